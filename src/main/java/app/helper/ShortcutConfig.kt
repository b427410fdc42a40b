/*
 * Holds what ShortcutCreator uses for one shortcut: id, label, launch intent and icon sources,
 * where colour 0 means untinted.
 */
package app.helper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable

data class ShortcutConfig(
    val context: Context,
    val id: String,
    val name: String,
    val imageDrawable: Drawable?,
    val imageBitmap: Bitmap?,
    val imageDrawableColor: Int,
    val intent: Intent
)
