// Stands in for App Inventor's runtime, which hosts the extension: only the members it calls.
package com.google.appinventor.components.runtime

import android.app.Activity
import android.content.Context

/** A screen; the app maker's blocks handle its components' events by overriding dispatchEvent. */
open class Form : Activity(), ComponentContainer {
    override fun `$form`(): Form = this

    override fun `$context`(): Context = this

    open fun dispatchEvent(component: Any, eventName: String, args: Array<out Any?>): Boolean = false
}
