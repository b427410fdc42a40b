package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.activities.ActivityAd;
import com.selvalix.android.flapps.activities.ActivityMain;
import com.selvalix.android.flapps.activities.ActivitySplash;
import com.selvalix.android.flapps.activities.QLRestart;

import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Each test starts from its own app's stores.
        FreshProcess.stores();
    }

    @After
    public void tearDown() {
        BillingClient.setPurchasesForTest(null);
    }

    @Test
    public void theFifthLaunchWaitsForAnAppOpenAdAndWithNoFillOpensTheMainScreenAndCrashesAskForARestart() {
        AdController.initialized = false;
        AdController.lastShownAt = 0L;
        AppHelpers.appCenterInstalled = false;
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        new PreferencesEditor(Preferences.get(app, "Ads")).putInt(4, "appopen_count").save(true);
        try {
            Thread.setDefaultUncaughtExceptionHandler(null);
            ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
            // Crash reporting is in place from the splash on.
            Thread.UncaughtExceptionHandler crashes = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(crashes instanceof CrashHandler);

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            assertEquals(5, Preferences.get(app, "Ads").getInt("appopen_count", 0));
            // The ad service reports no fill: the splash goes on at once, not after its 4 s wait.
            assertEquals(ActivityMain.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());

            // A crash asks for the process to be brought back.
            crashes.uncaughtException(Thread.currentThread(), new IllegalStateException("test"));
            assertEquals(QLRestart.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void aWindowOpenedFromOutsideTheMainScreenWaitsForTheAdActivityOnItsTurn() {
        ShadowSettings.setCanDrawOverlays(true);
        new PreferencesEditor(Preferences.get(app, "Menu")).putInt(0, "remaining").save(true);
        int open = ActivesPanel.windows.size();
        Intent intent = new Intent(app, FloatingService.class).putExtra("APPID", "notes");
        org.robolectric.android.controller.ServiceController<FloatingService> service =
                Robolectric.buildService(FloatingService.class, intent).create();
        // The data folder the tutorial's folder choice leaves tested READY.
        StorageUtils.cachedStatus = FolderStatus.READY;
        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // An unpaid user's turn: the ad activity comes first and the window waits.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityAd.class.getName(), shown.getComponent().getClassName());
        assertEquals(open, ActivesPanel.windows.size());

        ActivityAd ad = Robolectric.buildActivity(ActivityAd.class, shown).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // No ad was had: the counter comes back at 1 and the window opens after all.
        assertEquals(1, Preferences.get(app, "Menu").getInt("remaining", -1));
        assertEquals(open + 1, ActivesPanel.windows.size());
        assertTrue(ad.isFinishing());
    }

    @Test
    public void theMainScreensBannerFindsNoAdAndRemoveAdsEndsUnpaidEvenWithAnUnverifiedPurchase() throws Exception {
        // A purchase whose signature no key can check, as a test alone may set it.
        BillingClient.setPurchasesForTest(Collections.singletonList(
                new Purchase("{\"productId\":\"remove\",\"purchaseState\":0,\"purchaseToken\":\"t\"}", "c2ln")));
        ActivityController<ActivityMain> controller = Robolectric.buildActivity(ActivityMain.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ActivityMain main = controller.get();
        // The banner was asked for and, with no fill, its area is hidden.
        assertNotNull(main.getAdHandle());
        assertEquals(View.GONE, main.findViewById(R.id.mainAdViewInMobi).getVisibility());
        MenuItem removeAds = main.getNavigationView().getMenu().findItem(R.id.menu_removeads);

        main.onNavigationItemSelected(removeAds);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppSettings.getInstance().premium);
        assertTrue(removeAds.isVisible());
    }
}
