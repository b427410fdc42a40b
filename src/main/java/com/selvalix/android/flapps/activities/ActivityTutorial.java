/*
 * Runs the onboarding pager, whose pages are indexed 0 to 3, and a permission-only mode that shows
 * just the permissions layout. Progress depends on three checks: overlay drawing allowed, a data
 * folder ready, and notification permission, which is needed only on Android 13 and later. Page
 * fragments inflate a layout chosen by index, and the permissions layout is held in a static view
 * so the activity can redraw its ticks and buttons after permission results, resumes and folder
 * picks. A folder comes from the system document-tree chooser: onActivityResult takes a
 * persistable grant, sets testingFolder and queues a FolderSelectTask, and handleFolderSelection
 * either releases the grant and offers a retry or stores the URI. finish records completion,
 * except in permission-only mode, and hands any pending app ID to FloatingService.
 */
package com.selvalix.android.flapps.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selvalix.android.flapps.FloatingService;
import com.selvalix.android.flapps.R;
import com.selvalix.android.flapps.common.FaViewPager;
import com.selvalix.tools.log.FaLog;

import java.io.File;

import unnamed.AlertDialogBuilder;
import unnamed.AppHelpers;
import unnamed.AppUtils2;
import unnamed.BackCallbackHolder;
import unnamed.CancelCallback;
import androidx.core.view.WindowInsetsControllerCompat;
import unnamed.ExceptionUtils;
import unnamed.FolderRetryListener;
import unnamed.FolderSelectTask;
import unnamed.Preferences;
import unnamed.PreferencesEditor;
import unnamed.ServiceLauncher;
import unnamed.StorageUtils;
import unnamed.ThemeUtils;
import unnamed.ThreadPools;
import unnamed.TutorialButtonListener;
import unnamed.TutorialPageListener;
import androidx.core.view.ViewCompat;

public class ActivityTutorial extends AppCompatActivity {
    public static final int ZERO = 0;

    public FirebaseAnalytics analytics;
    public FaViewPager pager;

    public TutorialLayoutHelper pagerAdapter;

    /**
     * App ID from the launching intent's APPID extra, or from a later onNewIntent; finish starts
     * it in FloatingService only once the data folder is ready, and clears it first.
     */
    public String pendingAppId = null;
    /**
     * APPDATA extra sent along with pendingAppId; it is replaced only when a new intent carries an
     * APPID.
     */
    public String appData = null;
    /**
     * Read from the tutorialActivity.permissionOnly extra; when true, page 0 shows the permissions
     * layout, the navigation panel stays hidden until every grant is in, and finish leaves the
     * TUTORIAL flag untouched.
     */
    public boolean permissionOnly = false;

    // While the chosen folder is tested, a progress indicator is displayed.
    public boolean testingFolder = false;
    /**
     * Read from the TUTORIAL preference in onCreate; when true, the permissions page shows the
     * existing-folder text even if no store file is found.
     */
    public boolean tutorialDone = false;

    /**
     * A pager page whose layout depends on the public pageIndex field rather than an argument
     * bundle, so the creator must set it before the view is built; an index outside 0 to 3 yields
     * a null view.
     */
    public static class TutorialPageFragment extends Fragment {

        /**
         * Shared by every instance and overwritten by each inflate of the permissions layout;
         * refreshPermissionChecks returns at once while it is null.
         */
        public static ViewGroup permsPageView = null;
        public int pageIndex = 0;
        public TutorialPageFragment() {
            ActivityTutorial a = (ActivityTutorial) getActivity();
        }

        @Override
        public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ActivityTutorial a = (ActivityTutorial) getActivity();
            ViewGroup rootView = null;

            // Page 0 is the permissions layout in permission-only mode and the first intro page
            // otherwise; in the full tutorial, page 2 is the permissions layout.
            if (pageIndex == 0) {
                if (a.permissionOnly) {
                    rootView = (ViewGroup) inflater.inflate(R.layout.main_tutorial_page_perms,
                            container, false);
                    permsPageView = rootView;
                    // Filled in straight after inflating; findViewById already works on the
                    // detached view.
                    refreshPermissionChecks((ActivityTutorial) getActivity());
                } else {
                    rootView = (ViewGroup) inflater.inflate(R.layout.main_tutorial_page_1,
                            container, false);
                }
            }
            if (pageIndex == 1) {
                rootView = (ViewGroup) inflater.inflate(R.layout.main_tutorial_page_2,
                        container, false);
            }
            if (pageIndex == 2) {
                rootView = (ViewGroup) inflater.inflate(R.layout.main_tutorial_page_perms,
                        container, false);
                permsPageView = rootView;
                refreshPermissionChecks((ActivityTutorial) getActivity());
            }
            if (pageIndex == 3) {
                rootView = (ViewGroup) inflater.inflate(R.layout.main_tutorial_page_4,
                        container, false);
            }
            return rootView;
        }

        /**
         * Redraws the permissions page from live checks: row 1 reflects both the data folder and
         * notification permission, row 2 the overlay permission, and the OK and not-OK lines need
         * both. Row 3's icon is only tinted, never switched.
         */
        public static void refreshPermissionChecks(ActivityTutorial a) {
            if (permsPageView == null) {
                return;
            }

            ImageView img1 = permsPageView.findViewById(R.id.tutorial_check_1);
            ImageView img2 = permsPageView.findViewById(R.id.tutorial_check_2);
            ImageView img3 = permsPageView.findViewById(R.id.tutorial_check_3);

            Button btn1 = permsPageView.findViewById(R.id.tutorial_button_1);
            Button btn2 = permsPageView.findViewById(R.id.tutorial_button_2);
            Button btn3 = permsPageView.findViewById(R.id.tutorial_button_3);

            TextView txtOk = permsPageView.findViewById(R.id.tutorial_ok);
            TextView txtNotOk = permsPageView.findViewById(R.id.tutorial_not_ok);

            TextView txt1 = permsPageView.findViewById(R.id.tutorial_permission_file_1);
            txt1.setText(R.string.tutorial_folder_title);
            TextView txt2 = permsPageView.findViewById(R.id.tutorial_permission_file_2);
            // The new-folder text appears only when no existing store was found and the tutorial
            // was never completed; a first run with no store file gets desc_new, and a run after
            // completion always gets desc_existing.
            String t = a.getString(!ActivityTutorial.hasExistingFolder() && !a.tutorialDone
                    ? R.string.tutorial_folder_desc_new : R.string.tutorial_folder_desc_existing);
            // Before Android 13 hasNotificationPermission returns true, so the notification note
            // is never appended there.
            if (!ActivityTutorial.hasNotificationPermission(a)) {
                t += "\n\n"
                        + a.getString(R.string.tutorial_perms_notif) + " "
                        + a.getString(R.string.tutorial_perms_notif_desc);
            }
            txt2.setText(t);

            // Button 1 is labelled as a grant request while notifications are missing and as the
            // folder button once they are granted.
            btn1.setText(ActivityTutorial.hasNotificationPermission(a)
                    ? R.string.tutorial_folder_button : R.string.tutorial_perms_grant);

            android.graphics.PorterDuff.Mode mode = android.graphics.PorterDuff.Mode.SRC_IN;
            // All three status icons get the same tint with SRC_IN, so only the icon's opaque
            // shape is coloured.
            img1.setColorFilter(0xFFC5EFF7, mode);
            img2.setColorFilter(0xFFC5EFF7, mode);
            img3.setColorFilter(0xFFC5EFF7, mode);

            if (Settings.canDrawOverlays(a)) {
                img2.setImageResource(R.drawable.icon_tick);
                btn2.setVisibility(View.GONE);
            } else {
                img2.setImageResource(R.drawable.icon_cancel);
                btn2.setVisibility(View.VISIBLE);
            }

            // Row 1 ticks only when the data folder is ready and notifications are allowed, so a
            // ready folder without notifications still shows the cancel icon.
            if (ActivityTutorial.hasAllPermissions(a)) {
                img1.setImageResource(R.drawable.icon_tick);
                btn1.setVisibility(View.GONE);
            } else {
                img1.setImageResource(R.drawable.icon_cancel);
                btn1.setVisibility(View.VISIBLE);
            }

            View prog1 = permsPageView.findViewById(R.id.tutorial_progress_1);
            if (prog1 != null) {
                // While a picked folder is being tested, button 1 turns INVISIBLE, which keeps its
                // space, and the progress view takes its place; this must run after the visibility
                // set above, or the button would reappear.
                if (a.testingFolder) {
                    btn1.setVisibility(View.INVISIBLE);
                    prog1.setVisibility(View.VISIBLE);
                } else {
                    prog1.setVisibility(View.GONE);
                }
            }

            if (Settings.canDrawOverlays(a) && ActivityTutorial.hasAllPermissions(a)) {
                txtOk.setVisibility(View.VISIBLE);
                txtNotOk.setVisibility(View.GONE);
            } else {
                txtOk.setVisibility(View.GONE);
                txtNotOk.setVisibility(View.VISIBLE);
            }

            View fullAccess = permsPageView.findViewById(R.id.tutorial_full_file_access);
            // The full-file-access row is hidden whenever the layout contains it.
            if (fullAccess != null) {
                fullAccess.setVisibility(View.GONE);
            }

            // New listeners are made on every refresh, each bound to the activity passed in.
            btn1.setOnClickListener(new PermissionClickListener(a));

            btn2.setOnClickListener(new OverlayPermissionClickListener(a));
        }

    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(ThemeUtils.wrapContext(base));
    }

    /** Called when finished. */
    @Override
    public final void finish() {
        // Tutorial finished.
        try {
            // Completion is written only for the full tutorial. A write failure is logged and does
            // not stop the activity from finishing.
            if (!permissionOnly) {
                Preferences gs = Preferences.get(this, "General");
                PreferencesEditor settings = new PreferencesEditor(gs);
                settings.putBoolean("TUTORIAL", true);
                settings.commit();
            }
        } catch (Exception | Error e) {
            FaLog.warn("Cannot write down that the tutorial is done.", e);
        }

        // If there is a pending app ID, then run it. Without waiting.
        try {
            // The pending app launches only when the data folder is ready; otherwise it is dropped
            // with the activity. The fields are cleared before the service starts, so a repeated
            // finish cannot launch it twice.
            if (pendingAppId != null && StorageUtils.isDataFolderReady(this)) {
                String aId = pendingAppId;
                String aDat = appData;
                pendingAppId = null;
                appData = null;
                Intent si = new Intent(this, FloatingService.class);
                si.putExtra("APPID", aId);
                si.putExtra("APPDATA", aDat);
                ServiceLauncher.startService(this, si);
            }
        } catch (Exception | Error e) {
            FaLog.warn("Cannot start {} after the folder was chosen.", pendingAppId, e);
        }

        // Reached even if both steps above fail, since each has its own catch.
        super.finish();
    }

    /**
     * Enables swiping and the forward controls only when the overlay check and hasAllPermissions
     * both pass. In permission-only mode the panel appears with Finish in place of Next and Prev
     * INVISIBLE, and is otherwise hidden entirely; in the full tutorial only Next is toggled.
     */
    public final void updatePageVisibility() {
        if (Settings.canDrawOverlays(this) && hasAllPermissions(this)) {
            pager.setPagingEnabled(true);

            if (permissionOnly) {
                findViewById(R.id.tutorial_panel).setVisibility(View.VISIBLE);
                findViewById(R.id.tutorialPrev).setVisibility(View.INVISIBLE);
                findViewById(R.id.tutorialNext).setVisibility(View.GONE);
                findViewById(R.id.tutorialFinish).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tutorialNext).setVisibility(View.VISIBLE);
            }

        } else {
            pager.setPagingEnabled(false);

            if (permissionOnly) {
                findViewById(R.id.tutorial_panel).setVisibility(View.GONE);
                findViewById(R.id.tutorialPrev).setVisibility(View.GONE);
                findViewById(R.id.tutorialNext).setVisibility(View.GONE);
                findViewById(R.id.tutorialFinish).setVisibility(View.GONE);
            } else {
                findViewById(R.id.tutorialNext).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles the result of checking a picked tree. When ready is false, it releases the grant,
     * redraws the page and offers a retry dialog; when true, it stores the URI. If the activity is
     * finishing or destroyed, the UI work is skipped and saveDataFolderUri gets null instead of a
     * follow-up task.
     */
    public final void handleFolderSelection(Uri uri, boolean ready) {
        // Cleared first, so the redraw below shows button 1 again instead of the progress view.
        testingFolder = false;

        boolean destroyed = isFinishing() || isDestroyed();

        if (!ready) {
            // Clear permission.
            try {
                // Gives back the persistable grant taken in onActivityResult; a failure, for
                // example when no grant was held, is ignored.
                this.getContentResolver().releasePersistableUriPermission(uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            } catch (Exception | Error ignored) {
            }

            if (!destroyed) {
                // Updates the progress to picture.
                TutorialPageFragment.refreshPermissionChecks(this);

                try {
                    AlertDialogBuilder b = new AlertDialogBuilder(this,
                            R.style.MyDialogLight);
                    b.setTitle(R.string.tutorial_folder_title);
                    b.setMessage(R.string.tutorial_folder_unusable);
                    b.setPositiveButton(R.string.tutorial_folder_button,
                            new FolderRetryListener(this, (byte) 0));
                    b.setNegativeButton(R.string.common_cancel,
                            new CancelCallback((byte) 2));
                    b.show();
                } catch (Exception | Error e) {
                    FaLog.warn("Cannot say that the folder {} is unusable.", uri, e);
                }
            }

            return;
        }

        // Store the URI.
        try {
            // With a live activity, a FolderSelectTask for the same URI is passed along with the
            // save; with a finishing one, null is passed.
            StorageUtils.saveDataFolderUri(this.getApplicationContext(), uri,
                    (destroyed) ? null
                            : new FolderSelectTask(this, uri, (byte) 1));

        } catch (Exception | Error e) {
            FaLog.warn("Cannot write down the folder {}.", uri, e);
        }
    }

    /**
     * Opens the system folder chooser, or says that there is none.
     */
    public static void openFolderChooser(ActivityTutorial a) {

        // Checks first that some activity can handle ACTION_OPEN_DOCUMENT_TREE; a failed lookup
        // counts the same as no handler and shows the info dialog.
        boolean ok = true;
        try {
            Intent ii = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            if (ii.resolveActivity(a.getPackageManager()) == null) {
                ok = false;
            }
        } catch (Exception | Error e) {
            FaLog.warn("Cannot ask for the folder chooser.", e);
            ok = false;
        }

        if (!ok) {
            AlertDialogBuilder b = new AlertDialogBuilder(a,
                    R.style.MyDialogLight);
            b.setTitle(R.string.tutorial_folder_title);
            b.setMessage(R.string.tutorial_folder_no_picker);
            b.setPositiveButton(R.string.common_ok,
                    new CancelCallback((byte) 1));
            b.show();

        } else {
            try {
                // Requests read, write and persistable flags so onActivityResult can take a
                // lasting read-write grant on the chosen tree.
                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

                Uri startUri = null;

                // We have prepared only Android 26+ to start from a defined document uri.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // Get the URI of the "Documents" folder on the primary storage.
                        startUri = DocumentsContract.buildDocumentUri(
                                "com.android.externalstorage.documents", "primary:Documents");
                    } catch (Exception | Error ignored) {
                    }
                }

                // EXTRA_INITIAL_URI is only a starting hint; without it the picker opens at its
                // default location.
                if (startUri != null) {
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, startUri);
                }

                // 59071 is the request code that onActivityResult matches; a launch failure is
                // only logged and the page stays as it was.
                a.startActivityForResult(intent, 59071);
            } catch (Exception | Error e) {
                FaLog.warn("Cannot open the folder chooser.", e);
            }
        }
    }

    public static void forgetNotificationAsk(ActivityTutorial a) {
        // If we have the permission and we have informed in the past
        // that the user should enable them, the preference "TUTORIAL_ASKED_NOTIFICATIONS"
        // should forgotten.
        try {
            if (hasNotificationPermission(a)) {
                Preferences gs = Preferences.get(
                        a, "General");
                // The key is removed only when it is set, which avoids a commit on every resume
                // and permission result.
                if (gs.getBoolean("TUTORIAL_ASKED_NOTIFICATIONS", false)) {
                    PreferencesEditor settings = new PreferencesEditor(gs);
                    settings.remove("TUTORIAL_ASKED_NOTIFICATIONS");
                    settings.commit();
                }
            }
        } catch (Exception | Error e) {
            FaLog.warn("Cannot forget the ask for the notification.", e);
        }
    }

    /**
     * The overlay permission is not part of this check; callers pair it with
     * Settings.canDrawOverlays.
     */
    public static boolean hasAllPermissions(AppCompatActivity ctx) {
        return StorageUtils.isDataFolderReady(ctx)
            && hasNotificationPermission(ctx);
    }

    /**
     * Below Android 13 notifications need no runtime grant, so the method returns true there.
     */
    public static boolean hasNotificationPermission(Context c) {

        // Notification on Android 13+.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return AppUtils2.checkPermissionStatus(c,
                    Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }

    /**
     * Looks for any of StorageUtils.STORE_NAMES inside Documents/Floating Apps on shared
     * storage. Any exception or error counts as not found.
     */
    public static boolean hasExistingFolder() {
        try {
            File appDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOCUMENTS),
                    "Floating Apps");
            // Returns true on the first store name that exists; an absent directory or an empty
            // STORE_NAMES gives false.
            if (appDir != null && appDir.exists()) {
                for (String note : StorageUtils.STORE_NAMES) {
                    File f = new File(appDir, note);
                    if (f.exists()) {
                        return true;
                    }
                }
            }

        } catch (Exception | Error ignored) {}
        return false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        FaLog.info("ON-ACTIVITY-RESULT: " + requestCode);

        // Only a successful pick that returns a tree URI is handled; cancels and other request
        // codes go straight to the delayed refresh.
        if (requestCode == 59071 && resultCode == RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri uri = data.getData();

                // Save the change.
                try {

                    // A persisted grant keeps access to the tree after a restart; if taking it
                    // fails, the URI is set to null and no test runs.
                    this.getContentResolver().takePersistableUriPermission(uri,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                } catch (Exception | Error e) {
                    FaLog.warn("Cannot keep the folder {}.", uri, e);
                    uri = null;
                }

                if (uri != null) {
                    // Update according to the testing.
                    testingFolder = true;
                    try {
                        TutorialPageFragment.refreshPermissionChecks(this);
                    } catch (Exception | Error e) {
                        FaLog.warn("Cannot show that the folder {} is being tested.", uri, e);
                    }

                    try {
                        // The test runs on the shared single-thread executor, so successive tests
                        // run one after another; if it cannot be queued, the folder is treated as
                        // unusable at once.
                        ThreadPools.singleThreadExecutor.execute(new FolderSelectTask(
                                this, uri, (byte) 0));
                    } catch (Exception | Error e) {
                        FaLog.warn("Cannot start the test of the folder {}.", uri, e);
                        handleFolderSelection(uri, false);
                    }
                }
            }
        }

        // Refresh after a short delay.
        pager.postDelayed(new TutorialDelayedStart(this), 500);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelpers.installAppCenter(getApplication(), this);
        try {
            // Analytics failures are ignored, so the tutorial still opens.
            analytics = FirebaseAnalytics.getInstance(this);
            Bundle bundle = new Bundle();
            analytics.logEvent("tutorial_begin", bundle);
        } catch (Exception ignored) { }

        setContentView(R.layout.main_tutorial);
        View decor = findViewById(android.R.id.content);
        if (decor != null) {
            // Light status-bar and navigation-bar icons are requested only on Android 15 and
            // later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                Window window = getWindow();
                View handle = decor;
                int sdk = Build.VERSION.SDK_INT;
                WindowInsetsControllerCompat controller;
                if (sdk >= 35) {
                    controller = new WindowInsetsControllerCompat(window, handle);
                } else if (sdk >= 30) {
                    controller = new WindowInsetsControllerCompat(window, handle);
                } else if (sdk >= 26) {
                    controller = new WindowInsetsControllerCompat(window, handle);
                } else {
                    controller = new WindowInsetsControllerCompat(window, handle);
                }
                controller.setAppearanceLightStatusBars(true);
                controller.setAppearanceLightNavigationBars(true);
            }

            ViewCompat.setOnApplyWindowInsetsListener(decor, new ExceptionUtils((byte) 29));
        }

        // Read before the adapter is set, because the page fragments check permissionOnly when
        // they inflate.
        permissionOnly = getIntent().getBooleanExtra("tutorialActivity.permissionOnly", false);

        try {
            // Tutorial done before?
            Preferences gs = Preferences.get(this, "General");
            // A missing or unreadable preference leaves tutorialDone false.
            tutorialDone = gs.getBoolean("TUTORIAL", false);

        } catch (Exception | Error e) {}

        // Both extras may be null; finish then launches nothing.
        pendingAppId = getIntent().getStringExtra("APPID");
        appData = getIntent().getStringExtra("APPDATA");

        pager = (FaViewPager) findViewById(R.id.pager);

        // Prepare the fragments.
        pagerAdapter = new TutorialLayoutHelper(this, this, getSupportFragmentManager());
        pager.addOnPageChangeListener(new TutorialPageListener((byte) 0, this));

        pager.setAdapter(pagerAdapter);

        getOnBackPressedDispatcher().addCallback(this, new BackCallbackHolder(this));

        // The full tutorial starts on page 0 with Prev invisible; permission-only mode hides every
        // control and lets updatePageVisibility show them once all grants are in place.
        if (!permissionOnly) {
            findViewById(R.id.tutorialPrev).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.tutorial_panel).setVisibility(View.GONE);
            findViewById(R.id.tutorialPrev).setVisibility(View.GONE);
            findViewById(R.id.tutorialNext).setVisibility(View.GONE);
            findViewById(R.id.tutorialFinish).setVisibility(View.GONE);
            updatePageVisibility();
        }

        findViewById(R.id.tutorialNext).setOnClickListener(new TutorialButtonListener(this, (byte) 0));
        findViewById(R.id.tutorialPrev).setOnClickListener(new TutorialButtonListener(this, (byte) 1));
        findViewById(R.id.tutorialFinish).setOnClickListener(new TutorialButtonListener(this, (byte) 2));

        TextView txt = (TextView) findViewById(R.id.tutorialProgress);
        // The label starts at page 1 of 4 and is hidden in permission-only mode.
        txt.setText("1 / 4");
        if (permissionOnly) {
            txt.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // The new intent replaces getIntent. The pending app changes only when it carries an
            // APPID, and APPDATA is then overwritten even when absent, becoming null.
            setIntent(intent);
            // Store the app ID from the intent. If present.
            String aId = intent.getStringExtra("APPID");
            if (aId != null) {
                pendingAppId = aId;
                appData = intent.getStringExtra("APPDATA");
            }
        } catch (Exception | Error e) {
            FaLog.warn("Cannot take over the new intent.", e);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every permission result, whatever its request code, clears the stale ask flag and
        // redraws the page and navigation.
        forgetNotificationAsk(this);

        // Just update...
        TutorialPageFragment.refreshPermissionChecks(this);

        // Update page visibility.
        updatePageVisibility();

        // If there is a newly allowed notification permission,
        // trying to also open a file manager.
        if (requestCode == 112) {
            // For request code 112, once notifications are granted but no folder is ready yet, the
            // folder picker opens at once without a second press of button 1.
            if (hasNotificationPermission(this)
                    && !StorageUtils.isDataFolderReady(this)) {
                ActivityTutorial.openFolderChooser(this);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Grants can change in Settings while the activity is paused, so the ask flag and the
        // permissions page are refreshed on every resume.
        forgetNotificationAsk(this);

        TutorialPageFragment.refreshPermissionChecks(this);

        // Grants can change while the activity is paused, so visibility is refreshed in
        // permission-only mode or on the permissions page, index 2.
        if (permissionOnly || (pager != null && pager.getCurrentItem() == 2)) {
            updatePageVisibility();
        }
    }
}
