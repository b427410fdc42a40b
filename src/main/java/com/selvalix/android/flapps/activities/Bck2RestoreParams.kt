/*
 * Carries everything a background restore needs, including the callback that receives its
 * OpResult.
 */
package com.selvalix.android.flapps.activities

import android.content.Context

import com.selvalix.android.flapps.apps.wf.files.FileItem

data class Bck2RestoreParams(
    val context: Context,
    val root: FileItem,
    val deviceName: String,
    val fileName: String,
    val response: (OpResult) -> Unit
)
