/*
 * Checks both copy functions against a plain list and against collections whose size() is too
 * large or too small. It also checks the null end marker, allocation by component type and the
 * error for a null destination.
 */
package com.bravabex.bubbleslider.repack

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArrayTest {
    // A collection whose size disagrees with what its iterator yields.
    private fun sized(size: Int, vararg items: Any?) = object : AbstractCollection<Any?>() {
        override val size = size
        override fun iterator() = items.iterator()
    }

    @Test
    fun toArrayCopiesElements() {
        assertArrayEquals(arrayOf(1, 2, 3), toArray(listOf(1, 2, 3)))
    }

    @Test
    fun toArrayTrustsTheIteratorOverSize() {
        // Size 2 with four elements forces two growths; size 3 with one element forces a trim.
        assertArrayEquals(arrayOf(1, 2, 3, 4), toArray(sized(2, 1, 2, 3, 4)))
        assertArrayEquals(arrayOf(1), toArray(sized(3, 1)))
    }

    @Test
    fun toArrayWithFillsDestinationWithRoomAndEndsWithNull() {
        val destination = arrayOf<Any?>("x", "x", "x", "x")
        assertSame(destination, toArrayWith(listOf(1, 2), destination))
        // The null after 2 marks the end, and the last slot keeps its old "x".
        assertArrayEquals(arrayOf<Any?>(1, 2, null, "x"), destination)
    }

    @Test
    fun toArrayWithAllocatesOfDestinationTypeWhenTooSmall() {
        @Suppress("UNCHECKED_CAST")
        val destination = arrayOfNulls<String>(1) as Array<Any?>
        val result = toArrayWith(listOf("a", "b"), destination)
        assertArrayEquals(arrayOf("a", "b"), result)
        assertSame(String::class.java, result.javaClass.componentType)
        // destination is untouched and still null, because a new String array was allocated.
        assertNull(destination[0])
        // Starting from the caller's one-slot array, growth copies it, so the result is a new
        // array.
        assertArrayEquals(arrayOf(1, 2, 3), toArrayWith(sized(1, 1, 2, 3), arrayOfNulls(1)))
        assertArrayEquals(arrayOf(1), toArrayWith(sized(3, 1), arrayOfNulls(1)))
    }

    @Test(expected = NullPointerException::class)
    fun toArrayWithRejectsNullDestination() {
        toArrayWith(listOf(1), null)
    }
}
