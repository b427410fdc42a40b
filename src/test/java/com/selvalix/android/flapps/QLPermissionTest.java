/*
 * Checks how QLPermission handles a permission result. When every requested permission is granted,
 * it starts a service that carries the original APPID and APPDATA. When one of two is denied, it
 * starts none. Both tests build the activity from the same request intent and call
 * onRequestPermissionsResult directly, which skips any system dialog.
 */
package com.selvalix.android.flapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selvalix.android.flapps.activities.QLPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QLPermissionTest {

    /**
     * The intent asks for dangerous permissions on behalf of the camera app. APPDATA holds the
     * payload expected back on the started service.
     */
    private static Intent request(String... permissions) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QLPermission.class);
        intent.putExtra("PERMISSION", "PermissionDangerous");
        intent.putExtra("PERMISSIONS", permissions);
        intent.putExtra("APPID", "camera");
        intent.putExtra("APPDATA", "front");
        return intent;
    }

    @Test
    public void grantedPermissionsOpenTheAppAgain() {
        Application app = RuntimeEnvironment.getApplication();
        QLPermission activity = Robolectric.buildActivity(QLPermission.class, request(Manifest.permission.CAMERA)).setup().get();
        activity.onRequestPermissionsResult(18, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("camera", started.getStringExtra("APPID"));
        assertEquals("front", started.getStringExtra("APPDATA"));
    }

    @Test
    public void aDeniedPermissionOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        QLPermission activity = Robolectric.buildActivity(QLPermission.class, request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)).setup().get();
        activity.onRequestPermissionsResult(18, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});

        // One denial among two permissions is enough for nothing to start, even though the other
        // was granted.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
