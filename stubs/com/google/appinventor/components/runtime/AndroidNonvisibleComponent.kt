// Stands in for App Inventor's runtime, which hosts the extension: only the members it calls.
package com.google.appinventor.components.runtime

open class AndroidNonvisibleComponent(val form: Form)
