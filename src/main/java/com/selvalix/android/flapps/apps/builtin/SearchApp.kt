/*
 * Describes the search entry. It uses one drawable for both icon properties, asks for media
 * permissions plus audio recording, and does not override isAvailable, so the base class supplies
 * that value.
 */
package com.selvalix.android.flapps.apps.builtin

import android.Manifest
import android.content.Context
import com.selvalix.android.flapps.AppDescriptor
import unnamed.AppWindow
import com.selvalix.android.flapps.Permissions
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.WebSearchApp

class SearchApp(context: Context) : AppDescriptor(context) {

    override val appId: String?
        get() = "search"

    override val title: String?
        get() = context.getString(R.string.common_search)

    override val imageResId: Int
        get() = R.drawable.ico_google

    override val drawableResId: Int
        get() = R.drawable.ico_google

    /**
     * Concatenation builds a new list with the media permissions first and RECORD_AUDIO last,
     * whatever getMediaPermissions returns.
     */
    override val actions: List<String>?
        get() = Permissions.getMediaPermissions() + listOf(Manifest.permission.RECORD_AUDIO)

    override val category: Int
        get() = 66

    /**
     * Each call creates a separate WebSearchApp window instance.
     */
    override fun createHolder(): AppWindow? {
        return WebSearchApp()
    }

}
