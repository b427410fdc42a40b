package com.selvalix.android.flapps.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.selvalix.android.flapps.FloatingService;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppUtils;
import unnamed.FileUtils;

@RunWith(RobolectricTestRunner.class)
public class QuickLaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent started() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(FloatingService.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private Intent fasLaunch(String type, String internal, String url) {
        Intent intent = new Intent(app, QLFALaunch.class).putExtra("fasType", type).putExtra("internal", internal);
        if (url != null) {
            intent.putExtra("url", url);
        }
        Robolectric.buildActivity(QLFALaunch.class, intent).create();
        return started();
    }

    @Test
    public void shortcutsAndIconsSendTheirCommandToTheFloatingService() {
        Robolectric.buildActivity(QLShortcut.class, new Intent(app, QLShortcut.class).putExtra("APPID", "notes").putExtra("APPDATA", "notes/a.txt")).create();
        Intent shortcut = started();
        assertEquals("notes", shortcut.getStringExtra("APPID"));
        assertEquals("notes/a.txt", shortcut.getStringExtra("APPDATA"));

        Robolectric.buildActivity(QLApp.class, new Intent(app, QLApp.class).putExtra("APPID", "calculator")).create();
        assertEquals("calculator", started().getStringExtra("APPID"));

        Intent browser = fasLaunch("floatingApp", "browser", "example.org");
        assertEquals("browser", browser.getStringExtra("APPID"));
        assertEquals("https://example.org", browser.getStringExtra("APPDATA"));
        assertNull(fasLaunch("myApp", "notes", "  ").getStringExtra("APPDATA"));
        assertEquals("fa_service_start", fasLaunch("tools", "09_startService", null).getStringExtra("APPID"));
        Intent tool = fasLaunch("tools", "05_closeAll", null);
        assertEquals("process_tool", tool.getStringExtra("APPID"));
        assertEquals("05_closeAll", tool.getStringExtra("APPDATA"));
    }

    @Test
    public void sharedTextBecomesANoteOpenedInQuickNote() throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND).setClass(app, QLNewNote.class).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "milk\neggs").putExtra(Intent.EXTRA_SUBJECT, "Shop\nlist");
        Robolectric.buildActivity(QLNewNote.class, send).setup();
        Intent note = started();
        assertEquals("quicknote", note.getStringExtra("APPID"));
        String name = note.getStringExtra("APPDATA").substring("notes/".length());
        assertEquals("Shop list\nmilk\neggs", AppUtils.readUtf8(FileUtils.createFile(app, "notes", name)));
    }

    /** Delivers a broadcast to the receivers the manifest declares for it, as Android does. */
    private void broadcast(Intent intent) throws Exception {
        for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(info.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
    }

    @Test
    public void receiversStartTheServiceAndRefreshItsMenu() throws Exception {
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals("start", started().getStringExtra("APPID"));

        broadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.example")));
        assertEquals("refresh_fmenu", started().getStringExtra("APPID"));
    }

    @Test
    public void restartAfterACrashRelaunchesTheServiceOnlyOnceIn15Seconds() {
        Intent restart = new Intent(app, QLRestart.class).putExtra("PROCESS", "com.selvalix.android.flapps:service");
        Robolectric.buildActivity(QLRestart.class, restart).create();
        assertEquals("start", started().getStringExtra("APPID"));
        Robolectric.buildActivity(QLRestart.class, restart).create();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
