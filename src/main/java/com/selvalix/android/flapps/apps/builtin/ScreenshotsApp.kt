/*
 * Describes the screenshots entry. Every property is a getter that runs on each read, so the title
 * follows the current string resources, and actions is rebuilt from the media permission list each
 * time.
 */
package com.selvalix.android.flapps.apps.builtin

import android.content.Context
import com.selvalix.android.flapps.AppDescriptor
import unnamed.AppWindow
import com.selvalix.android.flapps.Permissions
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.ScreenshotApp

class ScreenshotsApp(context: Context) : AppDescriptor(context) {

    override val appId: String?
        get() = "screenshots"

    override val title: String?
        get() = context.getString(R.string.app_screenshots)

    override val imageResId: Int
        get() = R.drawable.ico_screenshots

    override val drawableResId: Int
        get() = R.drawable.dico_screenshots

    override val actions: List<String>?
        get() = Permissions.getMediaPermissions()

    override val isAvailable: Boolean
        get() = false

    override val category: Int
        get() = 64

    /**
     * Returns a new ScreenshotApp on each call, and this descriptor keeps no reference to it.
     */
    override fun createHolder(): AppWindow? {
        return ScreenshotApp()
    }

}
