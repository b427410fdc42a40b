/*
 * Describes the clipboard entry for the app catalog. It supplies a fixed id, a localized title,
 * two drawable icons and category code 65, and reports isAvailable as false. createHolder builds a
 * fresh ClipboardManagerApp window on every call, so no window is cached here.
 */
package com.selvalix.android.flapps.apps.builtin

import android.content.Context
import com.selvalix.android.flapps.AppDescriptor
import unnamed.AppWindow
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.ClipboardManagerApp

class ClipboardApp(context: Context) : AppDescriptor(context) {

    override val appId: String?
        get() = "clipboard"

    override val title: String?
        get() = context.getString(R.string.app_clipboard)

    override val imageResId: Int
        get() = R.drawable.ico_clipboard

    override val drawableResId: Int
        get() = R.drawable.dico_clipboard

    override val category: Int
        get() = 65

    override val isAvailable: Boolean
        get() = false

    override fun createHolder(): AppWindow? {
        return ClipboardManagerApp()
    }

}
