// Stands in for App Inventor's runtime, which hosts the extension: only the members it calls.
package com.google.appinventor.components.runtime

object EventDispatcher {
    /** Hands the event to the screen that holds the component; true when a handler took it. */
    @JvmStatic
    fun dispatchEvent(component: AndroidNonvisibleComponent, eventName: String, vararg args: Any?): Boolean =
        component.form.dispatchEvent(component, eventName, args)
}
