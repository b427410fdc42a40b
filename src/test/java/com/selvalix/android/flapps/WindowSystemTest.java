package com.selvalix.android.flapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import unnamed.ActivesPanel;
import unnamed.FloatingWindow;
import unnamed.FolderStatus;
import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class WindowSystemTest {

    /** Starts FloatingService with APPID/APPDATA as the app's launchers do, past the first run. */
    static FloatingWindow open(String appId, String data) {
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FloatingService.class)
                .putExtra("APPID", appId).putExtra("APPDATA", data);
        org.robolectric.android.controller.ServiceController<FloatingService> service =
                Robolectric.buildService(FloatingService.class, intent).create();
        // The data folder the tutorial's folder choice leaves tested READY (onCreate's reload clears it).
        StorageUtils.cachedStatus = FolderStatus.READY;
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return (FloatingWindow) ActivesPanel.windows.get(ActivesPanel.windows.size() - 1);
    }

    @Test
    public void anIntentToTheServiceOpensAWindow() {
        FloatingWindow window = open("notes", null);
        assertEquals(1, ActivesPanel.windows.size());
        assertEquals("notes", window.config.app.getHeader().getAppId());
        assertTrue(window.addedToManager);
        assertTrue(window.rootView.isAttachedToWindow());
    }
}
