/*
 * Provides a Quick Settings tile whose state is only ever set to active. A click sends the allapps
 * command through ServiceLauncher with no argument. All work is skipped below API 24 or while
 * qsTile is null, and failures only print a stack trace.
 */
package com.selvalix.android.flapps

import android.os.Build
import android.service.quicksettings.Tile
import android.service.quicksettings.TileService

import unnamed.ServiceLauncher

class FloatingTileServiceForApps : TileService() {

    override fun onClick() {
        if (Build.VERSION.SDK_INT >= 24) {
            if (qsTile != null) {
                try {
                    // A click changes neither the tile state nor any setting; it only sends the
                    // command.
                    ServiceLauncher.sendCommand(this, "allapps", null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreate() {
    }

    override fun onStartListening() {
        if (Build.VERSION.SDK_INT >= 24) {
            if (qsTile != null) {
                try {
                    qsTile.state = Tile.STATE_ACTIVE
                    qsTile.updateTile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onStopListening() {
    }

    override fun onTileAdded() {
        if (Build.VERSION.SDK_INT >= 24) {
            if (qsTile != null) {
                try {
                    qsTile.state = Tile.STATE_ACTIVE
                    qsTile.updateTile()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
