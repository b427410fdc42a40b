/*
 * Turns a ShortcutConfig into a home-screen shortcut. It first settles on an icon bitmap. On API
 * 26+ it then asks ShortcutManager to pin a shortcut built from that bitmap. Older versions
 * instead send the legacy launcher install broadcast carrying the same label, intent and bitmap.
 */
package app.helper

import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

object ShortcutCreator {

    fun createShortcut(config: ShortcutConfig) {
        // A supplied bitmap wins; otherwise the drawable is converted, and a null drawable gives
        // null (a pinned shortcut then takes ai_main). If conversion throws, the bundled ai_main
        // drawable is decoded instead.
        val bitmap = config.imageBitmap ?: try {
            FaLog.info("BITMAP COLOR: {}", config.imageDrawableColor)
            // Colour 0 selects the plain conversion, and any non-zero colour is passed to
            // toColoredBitmap.
            if (config.imageDrawableColor == 0) {
                config.imageDrawable?.toBitmap()
            } else {
                config.imageDrawable?.toColoredBitmap(config.imageDrawableColor)
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot get bitmap from drawable.", e)
            BitmapFactory.decodeResource(config.context.resources, R.drawable.ai_main)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val shortcutManager = config.context.getSystemService(ShortcutManager::class.java)
            // The id gets a "sfa_" prefix, so config id "notes" becomes shortcut id "sfa_notes".
            // The same config id always maps to the same shortcut id.
            val builder = ShortcutInfo.Builder(config.context, "sfa_${config.id}")
            val shortcutInfo = builder.setShortLabel(config.name)
                .setLongLabel(config.name)
                .setIcon(Icon.createWithBitmap(bitmap ?: BitmapFactory.decodeResource(config.context.resources, R.drawable.ai_main)))
                .setIntent(config.intent)
                .build()
            // With a null IntentSender, no callback reports whether the user accepted the pin
            // request.
            shortcutManager.requestPinShortcut(shortcutInfo, null)
        } else {
            val shortcutIntent = Intent()
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, config.intent)
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, config.name)
            // On this path a null bitmap is passed through as is, so the broadcast then carries no
            // icon bitmap.
            shortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap)
            shortcutIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
            config.context.sendBroadcast(shortcutIntent)
        }
    }
}
