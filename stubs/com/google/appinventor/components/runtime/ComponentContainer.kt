// Stands in for App Inventor's runtime, which hosts the extension: only the members it calls.
package com.google.appinventor.components.runtime

import android.content.Context

interface ComponentContainer {
    fun `$form`(): Form

    fun `$context`(): Context
}
