/*
 * Hosts the app's main screen, a drawer activity that starts ads, consent and app initialization
 * in onCreate and swaps content fragments into R.id.content. On each return to the foreground it
 * refreshes billing, menus, pending push data and the tutorial check. The companion instance field
 * points to the live activity between onCreate and onDestroy, and relaunched lets restartMain
 * start a new copy at most once per process. showHomeFragment pushes the home screen under the
 * back-stack name "main", and showFragment pops back to that entry; currentTag, menuFragment and
 * sectionFragment track what showFragment last committed. showInterstitial either runs the
 * requested action directly or hands it to an ad callback.
 */
package com.selvalix.android.flapps.activities

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import com.android.billingclient.api.BillingClient
import com.google.android.material.navigation.NavigationView
import com.google.android.ump.ConsentRequestParameters
import com.selvalix.tools.log.FaLog

import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean

import unnamed.AdBanner
import unnamed.AdConsentListener
import unnamed.AdController
import unnamed.AdLoadHandler
import unnamed.AdHolder
import unnamed.AdListener2
import unnamed.AdsManager
import unnamed.AdsViewFactory
import unnamed.AlertButtonAction
import unnamed.AlertDialogBuilder
import unnamed.AlertDialogParams
import unnamed.AppHelpers
import unnamed.AppInitializer
import unnamed.AppSettings
import unnamed.AppUtils2
import unnamed.BackCallbackHolder
import unnamed.BackupFragment
import unnamed.BaseDecoder
import unnamed.Bookmarks
import unnamed.CallbackAdapter
import unnamed.CallbackDispatcher
import unnamed.ConfigProvider
import unnamed.DelayedCheck
import unnamed.DismissListener
import unnamed.FMenuFragment
import unnamed.FileUtils
import unnamed.InterstitialAction
import unnamed.InterstitialAdLoader2
import unnamed.InterstitialEventListener
import unnamed.InterstitialHolder
import unnamed.InterstitialWrapper
import unnamed.MainFragmentBase
import unnamed.MultiTypeHolder
import unnamed.OptionsProvider
import unnamed.Preferences
import unnamed.PreferencesEditor
import unnamed.PreferencesRouter
import unnamed.PurchaseQueryCallback
import unnamed.SettingsCache
import unnamed.StorageFragment
import unnamed.TaggedHolder
import unnamed.TaskRunnable2
import unnamed.ThemeUtils
import unnamed.UiRunnable
import unnamed.UiUtils
import unnamed.WelcomeFragment

import com.selvalix.android.flapps.R

class ActivityMain : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {

    lateinit var drawerLayout: DrawerLayout
    lateinit var navigationView: NavigationView
    @JvmField var backCallbacks: BackCallbackHolder? = null

    /**
     * Read from R.bool.is_tablet in onCreate. When true, the home button does not open the drawer.
     * It is also passed to AdBanner.load.
     */
    @JvmField var isTablet = false

    /**
     * Simple class name of the fragment showFragment last put in R.id.content. An empty string
     * means the home screen. A repeated request for the same class is ignored.
     */
    @JvmField var currentTag: String = ""

    /**
     * Set by showHomeFragment once the home transaction is committed; nothing in this class clears
     * it.
     */
    @JvmField var mainFragmentAdded: Boolean = false

    /**
     * Its context is cast to AdLoadHandler in onResume and onDestroy to reach the billing
     * connector.
     */
    val bookmarks: Bookmarks = Bookmarks(this)

    /**
     * The fragments currently shown. onResume refreshes them, and showFragment resets the menu and
     * section ones when returning home.
     */
    @JvmField var menuFragment: MainFragmentBase? = null
    @JvmField var welcomeFragment: WelcomeFragment? = null
    @JvmField var sectionFragment: FMenuFragment? = null

    /**
     * Built in onResume when null and dropped in onDestroy. While it is null, the next onResume
     * builds it again and schedules another UiRunnable.
     */
    @JvmField var adRemoval: MultiTypeHolder? = null

    /**
     * Set true only by restartMain, just before finish().
     */
    @JvmField var finishing: Boolean = false

    /**
     * When true, the next onResume skips checkTutorial once and clears the flag.
     */
    @JvmField var skipTutorialCheck: Boolean = false
    /**
     * Cleared by checkTutorial once the tutorial is done and no permission prompt is launched.
     */
    var firstLaunch: Boolean = true
    /**
     * Lets the permission-only tutorial be launched at most once per activity instance;
     * checkTutorial clears it the first time it does so.
     */
    var overlayPromptPending = true

    /**
     * Resources and theme for this activity come from the context returned by
     * ThemeUtils.wrapContext, not the raw base context.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ThemeUtils.wrapContext(newBase))
    }

    /**
     * Order matters: ads and consent start before the layout, and instance is published before
     * AppInitializer runs. If the layout cannot be inflated, restartMain replaces the activity
     * instead of leaving a half-built screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A failure in ad setup is only logged; the activity still starts.
        try {
            AdsManager.initialize(this)
            AdsManager.prepare()
            AdsManager.instance().start()
        } catch (e: Exception) {
            FaLog.warn("Ad initialization failed.", e)
        }
        AppHelpers.installAppCenter(application, this)

        // The consent request is made once per process. The flag is set before the request and
        // reset only if the request throws, so a later onCreate can try again.
        if (!AdController.consentRequested) {
            val ctx = applicationContext
            try {
                AdController.consentRequested = true
                AdController.consentForm(this).requestConsentInfoUpdate(
                    this,
                    ConsentRequestParameters.Builder().build(),
                    CallbackDispatcher(this, ctx, 0x1c),
                    AdConsentListener(ctx, 6)
                )
            } catch (t: Throwable) {
                AdController.consentRequested = false
                FaLog.warn("FAADS: Cannot ask for the consent.", t)
            }
        }

        isTablet = resources.getBoolean(R.bool.is_tablet)

        // Loads the AsyncTask class early; a failure is ignored.
        try {
            Class.forName("android.os.AsyncTask")
        } catch (t: Throwable) {
        }

        // Published for static access. onDestroy clears it only if it still points to this
        // activity, so a newer instance is not wiped out.
        instance = this

        // Starts app initialization with the "General" preferences and the local "myapps" file.
        AppInitializer(
            this,
            Preferences.get(this, "General"),
            FileUtils.getLocalFile(this, "myapps")
        ).start()

        // If inflation throws, restartMain finishes this activity and starts a fresh one, and the
        // rest of onCreate is skipped.
        try {
            setContentView(R.layout.main)
        } catch (t: Throwable) {
            FaLog.warn("The main screen cannot be built after the relaunch.", t)
            restartMain()
            return
        }

        val toolbarHost = findViewById<View>(R.id.toolbar)
        UiUtils.setupInsets(this, toolbarHost)

        // On a restore, the drawer background is cleared and the toolbar is shown at once, and the
        // posted TaskRunnable2 gets false instead of true.
        var startVisible = true
        if (savedInstanceState != null) {
            val dl = findViewById<View>(R.id.drawer_layout)
            dl?.setBackgroundColor(0)
            val tb = findViewById<View>(R.id.toolbar)
            tb?.visibility = View.VISIBLE
            startVisible = false
        }

        // The 1 ms delay runs the remaining setup after onCreate returns, through the current
        // thread's message queue.
        val h = Handler()
        h.postDelayed(TaskRunnable2(0, this, startVisible), 1L)
    }

    /**
     * Every preferences lookup on this activity goes through PreferencesRouter. Either the routed
     * name and mode go to the framework, or the router's own SharedPreferences is returned; in
     * that case it must be non-null, or the !! throws.
     */
    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences {
        val wr = PreferencesRouter.wrapPrefs(this, name, mode)
        return if (wr.isCallSuper) {
            super.getSharedPreferences(wr.name, wr.mode)
        } else {
            wr.sharedPrefs!!
        }
    }

    /**
     * Handles three request codes here. Backup and storage results are forwarded to the fragment
     * findFragment locates, and dropped if that fragment is gone. The install code starts a
     * package installer, and any other code goes to the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 8860) {
            val backup = findFragment(BackupFragment::class.java) as BackupFragment?
            if (backup != null) {
                backup.onActivityResult(requestCode, resultCode, data)
                return
            }
            return
        }
        if (requestCode == 59707) {
            val storage = findFragment(StorageFragment::class.java) as StorageFragment?
            if (storage != null) {
                storage.onActivityResult(requestCode, resultCode, data)
            }
            return
        }
        if (requestCode == 8870) {
            try {
                // The content URI is the package name plus a fixed provider suffix. Read
                // permission is granted so the installer can open it.
                val mirrorInstallIntent = Intent(Intent.ACTION_INSTALL_PACKAGE)
                    .setDataAndType(
                        Uri.parse(
                            "content://" +
                                    this.packageName +
                                    ".provider." +
                                    "lg" +
                                    "/"
                        ), "application/vnd.android.package-archive"
                    )
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(mirrorInstallIntent)
            } catch (e: Exception) {
                // Failure to start the installer is logged and shown as a long toast.
                FaLog.warn("Cannot install LG Mirror Drive.", e)
                Toast.makeText(
                    this,
                    "Cannot install LG Mirror Drive. Please verify that you are connected to the internet.",
                    Toast.LENGTH_LONG
                ).show()
            }
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Releases held resources in a fixed order before the framework teardown: the billing
     * connection, the ad-removal holder, the banner, any dialog kept in CallbackAdapter, then the
     * static instance.
     */
    override fun onDestroy() {
        val connector = bookmarks.context as AdLoadHandler
        try {
            // If the cast to BillingClient fails, the exception is only logged and the rest of
            // onDestroy still runs.
            val client = connector.state as BillingClient
            // The connection is closed only while its state is 2.
            val state = synchronized(client) { client.connectionState }
            if (state.toInt() == 2) {
                client.endConnection()
            }
        } catch (e: Exception) {
            FaLog.info("Cannot disconnect billing service.", e)
        }

        if (adRemoval != null) {
            adRemoval = null
        }

        val banner = adHandle
        banner?.dispose()

        // The static dialog field is cleared before dismissing, so it is empty even if dismiss
        // throws.
        val current = CallbackAdapter.currentDialog
        CallbackAdapter.currentDialog = null
        if (current != null) {
            try {
                current.dismiss()
            } catch (e: Exception) {
            }
        }

        if (instance === this) {
            instance = null
        }

        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // On phones the drawer is unlocked and its start-gravity view is opened. On tablets the
        // item is consumed with no action.
        if (item.itemId == android.R.id.home) {
            if (!isTablet) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                drawerLayout.openDrawer(Gravity.START)
                return true
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /** The drawer items are handled in TaggedHolder.onMenuItemSelected. */
    override fun onNavigationItemSelected(item: MenuItem): Boolean =
        TaggedHolder(0.toByte(), this).onMenuItemSelected(null, item)

    /**
     * Requests a garbage collection on every pause; any error is ignored.
     */
    override fun onPause() {
        super.onPause()
        try {
            System.gc()
        } catch (e: Exception) {
        }
    }

    /**
     * Runs on every return to the foreground. It queries billing, rebuilds ad and menu state,
     * clears push entries from the "Cloud" preferences and shows at most one pending push dialog.
     * It then checks the tutorial and hides the premium and file-access menu items as needed.
     */
    override fun onResume() {
        super.onResume()

        val bookmarks = this.bookmarks
        (bookmarks.context as AdLoadHandler).withBillingClient(
            false,
            PurchaseQueryCallback(0)
        )

        // The 1 s delayed UiRunnable is posted only when the holder is created, not on every
        // resume.
        if (adRemoval == null) {
            try {
                adRemoval = MultiTypeHolder(this, bookmarks)
                Handler().postDelayed(UiRunnable(this, 2), 1000)
            } catch (e: Exception) {
                FaLog.warn("Cannot remove ads - RemoveAds utility 2.", e)
            }
        }

        // The menu refresh and the home-section rebuild are each guarded, so a failure in one does
        // not skip the rest of onResume.
        try {
            val fragment = menuFragment
            fragment?.updateMenu()
        } catch (e: Exception) {
            FaLog.warn("Cannot remove ads - menu item.", e)
        }

        try {
            val welcome = welcomeFragment
            if (welcome != null) {
                try {
                    welcome.addSections()
                } catch (e: Exception) {
                    FaLog.warn("Cannot rebuild the home screen sections.", e)
                }
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot remove ads - menu item.", e)
        }

        AdController.refresh(this)

        // Each "pushHideId_" entry holds a notification id. An Int value, say 42, cancels
        // notification 42; a non-Int value is not cancelled, and the entry is removed either way.
        // Any exception ends the loop silently, leaving later entries for the next resume.
        val push = Preferences.get(this, "Cloud")
        try {
            val all = push.all as LinkedHashMap<String, *>
            for (key in all.keys) {
                if (key.startsWith("pushHideId_")) {
                    val notId = all.get(key)
                    if (notId is Int) {
                        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .cancel(notId)
                    }
                    val editor = PreferencesEditor(push)
                    editor.remove(key)
                    editor.commit()
                }
            }
        } catch (e: Exception) {
        }

        // The dialog appears once: the flag is written back to false right after show. Missing
        // strings fall back to placeholder text.
        val pushDialog = push.getBoolean("pushDialogShow", false)
        if (pushDialog) {
            val dialog = AlertDialogBuilder(this, R.style.MyDialog)
            val params = dialog.payload as AlertDialogParams
            params.title = push.getString(
                "pushDialogTitle",
                "Missing title"
            )
            params.message = push.getString(
                "pushDialogSubtitleLong",
                "Missing message"
            )
            val pushDialogId = push.getString("pushDialogId", "Unknown")

            dialog.setNegativeButton(
                R.string.common_close,
                DismissListener(2)
            )

            val pushDialogUrl = push.getString("pushDialogUrl", "-")
            val pushDialogButton = push.getString("pushDialogButton", "-")

            // "-" marks an unset value. The open button is added only when both the URL and the
            // label are stored; otherwise only the close button shows.
            if (pushDialogUrl != "-" && pushDialogButton != "-") {
                dialog.setPositiveButtonText(
                    pushDialogButton,
                    AlertButtonAction(this, pushDialogUrl, 0)
                )
            }

            dialog.show()
            val editor = PreferencesEditor(push)
            editor.putBoolean("pushDialogShow", false)
            editor.commit()
        }

        if (skipTutorialCheck) {
            skipTutorialCheck = false
        } else {
            checkTutorial()
        }

        // For premium users, the banner container and the remove-ads item are hidden on every
        // resume.
        if (AppSettings.getInstance().premium) {
            try {
                findViewById<View>(R.id.mainAdViewInMobi).visibility = View.GONE
                navigationView.menu.findItem(R.id.menu_removeads).isVisible = false
            } catch (e: Exception) {
                FaLog.warn("Cannot remove ads.", e)
            }
        }

        // The full-file-access item is hidden unconditionally.
        try {
            navigationView.menu.findItem(R.id.menu_full_file).isVisible = false
        } catch (e: Exception) {
            e.printStackTrace()
            FaLog.warn("Cannot adapt menu for file access.", e)
        }
    }

    /**
     * Requests a banner only until loadBanner has set bannerLoaded. A DelayedCheck is posted 10 ms
     * later and receives the same Handler.
     */
    override fun onStart() {
        super.onStart()

        if (!bannerLoaded) {
            loadBanner()
        }
        val h = Handler()
        h.postDelayed(DelayedCheck(this, h, 0), 10L)
    }

    /**
     * Looks first at the fragment in R.id.content, then at one tagged with the class's canonical
     * name, which is the tag showFragment uses. Returns null if neither is an instance of c.
     */
    fun findFragment(c: Class<*>): Fragment? {
        var fragment = supportFragmentManager.findFragmentById(R.id.content)
        if (c.isInstance(fragment)) {
            return c.cast(fragment) as Fragment
        }

        fragment = supportFragmentManager.findFragmentByTag(c.canonicalName)
        if (c.isInstance(fragment)) {
            return c.cast(fragment) as Fragment
        }

        return null
    }

    /**
     * Decides whether an ad comes before the requested action. A purchase mark skips ads entirely.
     * Otherwise an ad is tried only when the "interstitial_count" value is a multiple of 5: for
     * example, 0, 5 and 10 try one, while 6 to 9 run the action at once.
     */
    fun showInterstitial(uri: String?, name: String?) {
        var interstitialShown = false

        val launcher = InterstitialAction(this, uri, name, 0)

        val hasPurchase = AppUtils2.hasPurchaseMark()

        val holder = AdController.interstitialHolder

        if (hasPurchase) {
            launcher.invoke()
            return
        }

        val admobCount = AdController.count(this, "interstitial_count")

        val specialAd = admobCount % 5 != 0
        if (specialAd) {
            launcher.invoke()
            AdController.refresh(this)
            return
        }

        if (AdController.canShow(this)) {
            val ld = AdController.loader
            val ad = ld.interstitialAd
            // The ad is taken off the loader before showing, so it is used once. The launcher is
            // then reached through the content callback, and if show throws, that callback is
            // invoked directly.
            if (ad != null) {
                ld.interstitialAd = null
                val advListener = AtomicBoolean(false)

                val openCallback = OptionsProvider(
                    advListener,
                    launcher,
                    5
                )

                ad.setFullScreenContentCallback(
                    InterstitialEventListener(
                        openCallback,
                        ld,
                        this
                    )
                )

                AdController.markShown()
                try {
                    ad.show(this)
                } catch (t: Throwable) {
                    FaLog.warn("FAADS: Cannot show the interstitial.", t)
                    openCallback.invoke()
                }
                return
            }
        }

        // The fallback ad is used only if one is pending and holder.ready is set. Both are cleared
        // first, so it cannot be shown twice. If showing throws or returns false,
        // AdController.release is called.
        val appBrainInts = holder.pending as InterstitialHolder?
        if (appBrainInts != null && holder.ready) {
            holder.pending = null
            holder.ready = false

            AdController.markShown()
            try {
                val ssad = AdController.loader
                val ms = ConfigProvider.settings
                val skip = SettingsCache.getDouble("iskip", 0.0)
                val repl = appBrainInts.source.provide()
                repl as InterstitialWrapper
                interstitialShown = repl.show(
                    this,
                    null,
                    skip,
                    null
                )
            } catch (t: Throwable) {
                FaLog.warn("FAADS: Cannot show the AppBrain interstitial.", t)
            }

            if (!interstitialShown) {
                AdController.release()
            }
        }

        // After a fallback ad is shown, the action runs and the holder loads the next ad.
        // Otherwise, the action runs and ads are refreshed.
        if (interstitialShown) {
            launcher.invoke()
            holder.reload(this)
            return
        }

        launcher.invoke()
        AdController.refresh(this)
    }

    /**
     * Set once a banner request is made, so onStart does not request another.
     */
    var bannerLoaded = false
    /**
     * Disposed in onDestroy.
     */
    var adHandle: AdHolder? = null
    @JvmField var pendingValue: String? = null

    /**
     * Without the container view, nothing is requested and bannerLoaded stays false, so the next
     * onStart tries again.
     */
    fun loadBanner() {
        val layout: LinearLayout? = findViewById(R.id.mainAdViewInMobi)
        if (layout == null) {
            FaLog.warn(
                "The main screen has no container for the banner, no banner is asked for."
            )
            return
        }

        bannerLoaded = true
        AdBanner.load(this, 1523899955079L, layout, isTablet, AdListener2(1, this))
    }

    /**
     * Does nothing when BaseDecoder.canCommit refuses or c is already shown. It first pops back to
     * the "main" entry left by showHomeFragment, so section fragments do not pile up above home.
     * Asking for WelcomeFragment only does that pop and resets the tracking fields.
     */
    fun showFragment(c: Class<*>) {
        try {
            if (!BaseDecoder.canCommit(this)) {
                return
            }

            if (c.simpleName == currentTag) {
                return
            }

            supportFragmentManager.popBackStack("main", 0)

            val wc: String = WelcomeFragment::class.java.simpleName
            if (c.simpleName != wc) {
                currentTag = c.simpleName

                // c needs a public no-argument constructor; a failure here lands in the catch and
                // is only logged.
                val fragment = c.newInstance() as Fragment
                if (fragment is FMenuFragment) {
                    sectionFragment = fragment
                }
                if (fragment is MainFragmentBase) {
                    menuFragment = fragment
                }

                val vr = supportFragmentManager.beginTransaction()
                vr.setCustomAnimations(R.animator.frag_enter, R.animator.frag_exit, R.animator.pop_enter, R.animator.pop_exit)
                // The canonical class name is the tag findFragment looks up.
                vr.replace(R.id.content, fragment, c.canonicalName)
                vr.addToBackStack(null)
                vr.commit()
                return
            }

            currentTag = ""
            menuFragment = null
            sectionFragment = null
        } catch (e: Exception) {
            FaLog.warn("Cannot add fragment with animation.", e)
        }
    }

    /**
     * Replaces the content with a new WelcomeFragment under the back-stack name "main". If
     * BaseDecoder.canCommit refuses, or BaseDecoder.hasFragment does not confirm the fragment
     * afterwards, the activity is relaunched through restartMain.
     */
    fun showHomeFragment() {
        try {
            val fragment = WelcomeFragment::class.java.newInstance()
            if (fragment is WelcomeFragment) {
                welcomeFragment = fragment
            }

            val added = BaseDecoder.canCommit(this)
            if (!added) {
                restartMain()
                return
            }

            val vr = supportFragmentManager.beginTransaction()
            vr.replace(R.id.content, fragment, null)
            vr.addToBackStack("main")
            vr.commit()
            mainFragmentAdded = true

            val okay = BaseDecoder.hasFragment(supportFragmentManager, fragment)
            if (!okay) {
                welcomeFragment = null
                restartMain()
                return
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot add fragment without animation.", e)
        }
    }

    /**
     * Has three outcomes. If the "TUTORIAL" flag in "General" is false, the full tutorial starts.
     * Otherwise, if overlay permission or ActivityTutorial.hasAllPermissions is missing, the
     * permission-only tutorial starts once per instance. Otherwise firstLaunch is cleared.
     */
    fun checkTutorial() {
        val settings = Preferences.get(this, "General")
        val ok = settings.getBoolean("TUTORIAL", false)
        if (!ok) {
            val intent = Intent(this, ActivityTutorial::class.java)
            intent.putExtra("tutorialActivity.permissionOnly", false)
            startActivity(intent)
            return
        }

        // A failed check skips the permission prompt.
        val skipPrompt = try {
            ActivityTutorial::class.java.newInstance()
            Settings.canDrawOverlays(this) && ActivityTutorial.hasAllPermissions(this)
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }

        if (!skipPrompt && overlayPromptPending) {
            overlayPromptPending = false
            val intent = Intent(this, ActivityTutorial::class.java)
            intent.putExtra("tutorialActivity.permissionOnly", true)
            startActivity(intent)
            return
        }

        if (firstLaunch) {
            firstLaunch = false
        }
    }

    /**
     * Launch failures, such as no app for the URL, are logged instead of thrown.
     */
    fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(url))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
        } catch (e: Exception) {
            FaLog.warn("Cannot show URL.", e)
        }
    }

    /**
     * Unlike openUrl, failures here are not caught and reach the caller.
     */
    fun openUrlChooser(url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(url))
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(Intent.createChooser(intent, resources.getString(R.string.common_openwith)))
    }

    /**
     * Always finishes this activity, but starts a replacement only on the first call in the
     * process, since relaunched is never reset here.
     */
    fun restartMain() {
        finishing = true
        finish()

        if (relaunched) {
            return
        } else {
            relaunched = true
        }

        try {
            startActivity(Intent(this, ActivityMain::class.java))
        } catch (e: Exception) {
            FaLog.warn("The main screen cannot be started again.", e)
        }
    }

    companion object {
        @JvmField var instance: ActivityMain? = null

        @JvmField var pendingUrl: String? = null
        var relaunched = false
    }

    /**
     * color is a color resource id resolved with getColor. The icon is mutated first, so the tint
     * does not change other users of the same drawable. Missing items or icons are skipped.
     */
    fun tintMenuIcon(menuItem: Int, color: Int) {
        try {
            val menu = navigationView.menu
            val item = menu.findItem(menuItem)
            if (item != null) {
                if (item.icon != null) {
                    val d = item.icon.mutate()
                    d.setTintList(ColorStateList.valueOf(this.getColor(color)))
                    item.icon = d
                }
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot colour a drawer icon.", e)
        }

    }
}
