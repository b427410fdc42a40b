/*
 * Describes the text editor entry with id textedit and category 60. It requests the same media
 * permission list as the screenshots entry, and because isAvailable is not overridden, the base
 * class value applies.
 */
package com.selvalix.android.flapps.apps.builtin

import android.content.Context
import com.selvalix.android.flapps.AppDescriptor
import unnamed.AppWindow
import com.selvalix.android.flapps.Permissions
import com.selvalix.android.flapps.R
import unnamed.TextEditorApp

class TextEditApp(context: Context) : AppDescriptor(context) {

    override val appId: String?
        get() = "textedit"

    override val title: String?
        get() = context.getString(R.string.app_textedit)

    override val imageResId: Int
        get() = R.drawable.ico_textedit

    override val drawableResId: Int
        get() = R.drawable.dico_textedit

    override val actions: List<String>?
        get() = Permissions.getMediaPermissions()

    override val category: Int
        get() = 60

    /**
     * Each call constructs a separate TextEditorApp window, so callers own the instance they
     * receive.
     */
    override fun createHolder(): AppWindow? {
        return TextEditorApp()
    }

}
