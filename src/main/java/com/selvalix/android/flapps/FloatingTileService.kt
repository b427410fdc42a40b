/*
 * Mirrors the app's enabled setting in a Quick Settings tile. When listening starts or the tile is
 * added, the tile shows AppSettings' enabled value as active or inactive, and a click flips that
 * value. Each of these three callbacks calls AppSettings.init before it reads the shared instance.
 * A click writes the new value under general_enabled in the Settings preferences, commits with a
 * FileResultTask, and then updates the in-memory instance and the tile, in that order.
 */
package com.selvalix.android.flapps

import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService

import com.selvalix.tools.log.FaLog

import unnamed.AppSettings
import unnamed.FileResultTask
import unnamed.Preferences
import unnamed.PreferencesEditor

class FloatingTileService : TileService() {

    override fun onClick() {
        FaLog.info("TILE: OnClick")
        // The tile callbacks act only from API 24 on, and only after checking that qsTile is not
        // null.
        if (Build.VERSION.SDK_INT >= 24) {
            if (qsTile != null) {
                try {
                    AppSettings.init(this)
                    // The new value is the inverse of the in-memory setting, not of the stored
                    // preference.
                    val state = !AppSettings.getInstance().enabled
                    val editor = PreferencesEditor(Preferences.get(this, "Settings"))
                    editor.putBoolean("general_enabled", state)
                    editor.commit(FileResultTask(5.toByte(), this, state))
                    // Set right after commit is called, so later reads in this process see the new
                    // state.
                    AppSettings.getInstance().enabled = state
                    qsTile.state = if (state) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
                    qsTile.updateTile()
                } catch (e: Exception) {
                    // Failures only print a stack trace; the tile keeps the state it showed
                    // before.
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreate() {
    }

    override fun onStartListening() {
        FaLog.info("TILE: OnStartListening")

        if (Build.VERSION.SDK_INT >= 24) {
            if (qsTile != null) {
                try {
                    AppSettings.init(this)
                    FaLog.info("TILE: State = {}", AppSettings.getInstance().enabled)
                    qsTile.state = if (AppSettings.getInstance().enabled) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
                    qsTile.updateTile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onStopListening() {
        FaLog.info("TILE: OnStopListenting")
    }

    override fun onTileAdded() {
        FaLog.info("TILE: OnTileAdded")

        if (Build.VERSION.SDK_INT >= 24) {
            if (qsTile != null) {
                try {
                    AppSettings.init(this)
                    qsTile.state = if (AppSettings.getInstance().enabled) Tile.STATE_ACTIVE else Tile.STATE_INACTIVE
                    qsTile.updateTile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onTileRemoved() {
        FaLog.info("TILE: OnTileRemoved")
    }

    companion object {
        const val defaultValue = 0
    }
}
