/*
 * Copies a collection into an array that starts at size() elements, but the iterator decides the
 * final length. When the iterator runs past the array, the array grows by about half. When the
 * iterator runs short, the array is trimmed. toArray returns a new Object array, or a shared empty
 * one. toArrayWith reuses the caller's array when it is large enough and otherwise allocates one
 * of the same component type.
 */
package com.bravabex.bubbleslider.repack

import java.util.Arrays

/**
 * Shared by every empty result, so callers get the same instance each time.
 */
private val EMPTY_ARRAY = arrayOfNulls<Any>(0)

/**
 * Trusts the iterator over size(), so a collection whose size disagrees with what it yields still
 * gives every element.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        // A size of zero returns here without asking the iterator, even if the iterator would
        // yield elements.
        return EMPTY_ARRAY
    }
    val iterator = collection.iterator()
    // A non-zero size with an empty iterator still returns the shared empty array.
    if (!iterator.hasNext()) {
        return EMPTY_ARRAY
    }
    var destination = arrayOfNulls<Any>(size)
    var index = 0
    while (true) {
        val i = index + 1
        destination[index] = iterator.next()
        if (i >= destination.size) {
            if (!iterator.hasNext()) {
                return destination
            }
            // The collection yielded more elements than its size: grow by about half
            var newSize = (i * 3 + 1) ushr 1
            // ushr reads 3·i + 1 as unsigned, so the result stays about 1.5·i even past
            // Int.MAX_VALUE. Only for i above roughly 1.43 billion does it wrap to i or below, and
            // then the cap takes over.
            if (newSize <= i) {
                if (i < Int.MAX_VALUE - 2) {
                    newSize = Int.MAX_VALUE - 2
                } else {
                    throw OutOfMemoryError()
                }
            }
            // Worked example: size 2 with four elements is full at 2, grows to 3 and then to 5,
            // and the trim at the end returns 4.
            destination = Arrays.copyOf(destination, newSize)
        } else if (!iterator.hasNext()) {
            // Fewer elements than size were reported: the array is trimmed to the count actually
            // read.
            return Arrays.copyOf(destination, i)
        }
        index = i
    }
}

fun toArrayWith(collection: Collection<*>, destination: Array<Any?>?): Array<Any?> {
    if (destination == null) {
        throw NullPointerException()
    }
    val size = collection.size
    var index = 0
    // When the destination has room, a null at index 0 marks that no elements follow.
    if (size == 0) {
        if (destination.size > 0) {
            destination[0] = null
        }
        return destination
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (destination.size > 0) {
            destination[0] = null
        }
        return destination
    }
    var result = if (size <= destination.size) {
        destination
    } else {
        // Too small: a new array with the destination's component type is allocated, and the
        // caller's array is left untouched.
        java.lang.reflect.Array.newInstance(destination.javaClass.getComponentType(), size) as Array<Any?>
    }
    while (true) {
        val i = index + 1
        // Storing an element that is not of the array's component type throws ArrayStoreException.
        result[index] = iterator.next()
        if (i >= result.size) {
            // When the array is filled exactly, it is returned as it is, with no null marker,
            // since there is no slot after the last element.
            if (!iterator.hasNext()) {
                return result
            }
            // The collection yielded more elements than its size: grow by about half
            var newSize = (i * 3 + 1) ushr 1
            if (newSize <= i) {
                if (i < Int.MAX_VALUE - 2) {
                    newSize = Int.MAX_VALUE - 2
                } else {
                    throw OutOfMemoryError()
                }
            }
            // Once grown, result is no longer the caller's array, but the caller's array keeps the
            // elements already written into it.
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            if (result === destination) {
                // Mark the end of the elements in the caller's array
                destination[i] = null
                return destination
            }
            return Arrays.copyOf(result, i)
        }
        index = i
    }
}
