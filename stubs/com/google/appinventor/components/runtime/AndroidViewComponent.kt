// Stands in for App Inventor's runtime, which hosts the extension: only the members it calls.
package com.google.appinventor.components.runtime

import android.view.View

/** A visible component, such as an arrangement, wrapping its Android view. */
open class AndroidViewComponent(val view: View)
