/*
 * Builds the settings screen from the settings XML, then looks up each entry by key and attaches
 * change or click listeners, most of them wrapped in PreferenceActionListener. Entries are hidden
 * depending on API level, freeform support, available languages and privacy-option status. A
 * tester category is added only when a marker folder exists in the shared Documents directory, and
 * the version entry gets a device report assembled once at creation. onCreatePreferences must run
 * first because it assigns pf; onResume then binds to FloatingService and registers
 * preferenceListener, and onPause undoes both and sends the service a start command.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Messenger

import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup

import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.android.flapps.activities.preferences.FaSeekBarPreference
import com.selvalix.tools.log.FaLog

import java.io.File
import java.util.Locale

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Set in onCreatePreferences from the preference manager; onResume and onPause use it, so they
     * rely on that having run first.
     */
    lateinit var pf: SharedPreferences
    var miniconLimit: Int = 7

    /**
     * Folder name looked for inside the public Documents directory to turn on the tester category,
     * which testerTitle labels.
     */
    val testerFolder = "floatingapps-tester"
    val testerTitle = "Tester tools"


    /**
     * Holds the result of bindService in onResume; onPause unbinds only when it is true, because
     * unbinding a connection that was never bound throws.
     */
    var bound: Boolean = false
    var messenger: Messenger? = null
    val handler = Handler()
    /**
     * Both objects are created with the fragment and reused across every resume and pause, so the
     * same connection and listener are bound or registered and later released.
     */
    val serviceConnection = ServiceBinder(1, this)
    val preferenceListener = PrefChangeListener(this, 2)

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    fun findPreference(key: String): Preference {
        // Narrows the library's nullable lookup to non-null; a key missing from the inflated
        // screen throws a NullPointerException here, so every key used below must exist in the
        // settings XML.
        return super.findPreference<Preference>(key)!!
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        Preferences.get(requireActivity(), "Settings")
        Preferences.get(requireActivity(), "General")

        // Drops the cached AppSettings before AppSettings.getInstance() is called further down.
        AppSettings.instance = null
        AppSettings.init(requireActivity())

        // preferences

        pf = preferenceManager.sharedPreferences!!

        // Must come before any findPreference call, since the lookups only see entries inflated
        // from this resource.
        addPreferencesFromResource(R.xml.settings)

        val languageUtils = LanguageAndHashUtils.INSTANCE

        // EVENTS: general -------------------------------------------------------------------------------------------------

        val pr1 = findPreference("general_enabled")
        pr1.setChangeListener(SettingHandler(20))

        // EVENTS: general, appearance -------------------------------------------------------------------------------------

        val appearance = findPreference("general_appearance") as ListPreference
        // With nothing stored the list falls back to "system", and the summary then shows the
        // label of whichever value is active.
        if (appearance.value == null) {
            appearance.value = "system"
        }
        appearance.summary = appearance.entry
        appearance.onPreferenceChangeListener = PreferenceActionListener(SettingHandler(21), 5)

        // EVENTS: general, language ---------------------------------------------------------------------------------------

        val languages = languageUtils.loadLanguages(requireContext())

        // Without any loadable language, both language entries are removed instead of showing an
        // empty list.
        if (languages.isNotEmpty()) {

            // the language stored in the settings, if it is still available
            val saved = try {
                // Any failure while reading is logged and treated as no stored language.
                Preferences.get(requireContext(), "Settings").getString("general_language", "")
            } catch (e: Throwable) {
                FaLog.warn("Cannot read the chosen language.", e)
                null
            }
            // A stored tag is kept only when findLanguage resolves it; null, empty or unresolved
            // tags become null, for example a tag of a language no longer listed.
            val savedTag = if (!saved.isNullOrEmpty()) languageUtils.findLanguage(requireContext(), saved)?.tag else null

            val myLanguage = languageUtils.findLanguage(requireContext(), savedTag)
            val language = findPreference("general_language") as ListPreference
            // Names and tags are collected in the same order from the same list, so entry i and
            // value i describe the same language, and the value saved on selection is the tag.
            var langArray = ArrayList<String>(languages.size)
            for (e in languages) langArray.add(e.localizedName)
            language.setEntries(langArray.toTypedArray())
            langArray = ArrayList<String>(languages.size)
            for (e in languages) langArray.add(e.tag)
            language.entryValues = langArray.toTypedArray()
            // The summary shows the resolved language's localized name, or stays blank when
            // nothing resolves.
            language.summary = myLanguage?.localizedName ?: ""
            // Language changes go to an ActionHandler that receives the full language list and
            // this fragment.
            language.onPreferenceChangeListener = PreferenceActionListener(ActionHandler(languages, this, 3), 5)

            val languageHelp = findPreference("general_language_help") as Preference
            languageHelp.title = languageHelp.context.getString(R.string.menu_translate)
            languageHelp.summary = languageHelp.context.getString(R.string.translate_title)
            // The help entry uses PrivacyFormClickListener with 0, while the privacy entry further
            // down uses it with 1.
            languageHelp.onPreferenceClickListener = PrivacyFormClickListener(this, 0)
        } else {
            // These removals expect both language entries to sit directly inside general_category.
            val generalCategory = findPreference("general_category") as PreferenceGroup
            generalCategory.removePreference(findPreference("general_language"))
            generalCategory.removePreference(findPreference("general_language_help"))
        }

        // EVENTS: minicon -------------------------------------------------------------------------------------------------

        val bubbles = findPreference("minicon_bubbles")
        bubbles.setChangeListener(BubblesListener(this, 1))

        // Sets the state of the dependent minicon entries from the stored bubbles setting before the
        // remaining listeners are attached.
        applyMiniconLock(this, AppSettings.getInstance().minimizeToBubble)

        val pr4 = findPreference("minicon_bubbles_close_icon")
        pr4.setChangeListener(SettingHandler(22))

        val miniconLock = findPreference("minicon_lock")
        miniconLock.setChangeListener(SettingHandler(23))

        val miniconAlwaysActives = findPreference("minicon_always_actives")
        miniconAlwaysActives.setChangeListener(SettingHandler(24))

        val miniconTransparency = findPreference("minicon_transparency") as FaSeekBarPreference
        miniconTransparency.onPreferenceChangeListener = PreferenceActionListener(SettingHandler(25), 4)
        // The range is set before the value; the stored int is read with 97 as the default, so
        // with nothing stored the 0 to 100 bar shows 97.
        miniconTransparency.min = 0
        miniconTransparency.max = 100
        miniconTransparency.value = miniconTransparency.sharedPreferences!!.getInt(miniconTransparency.key, 97)

        val miniconSize = findPreference("minicon_size") as FaSeekBarPreference
        miniconSize.onPreferenceChangeListener = PreferenceActionListener(SettingHandler(26), 4)
        // Size accepts 5 to 200 and starts at 60 when nothing is stored.
        miniconSize.min = 5
        miniconSize.max = 200
        miniconSize.value = miniconSize.sharedPreferences!!.getInt(miniconSize.key, 60)

        // EVENTS: windows - behaviour -------------------------------------------------------------------------------------

        val pr5 = findPreference("general_notification")
        pr5.setChangeListener(SettingHandler(11))

        // The notification entry stays only when freeform is unsupported and the device is below
        // API 26; for example API 25 without freeform keeps it, while any API 26 device loses it.
        if (WindowLauncher.isFreeformSupported(requireContext())) {
            val c = findPreference("winset_category") as PreferenceCategory
            c.removePreference(pr5)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val c = findPreference("winset_category") as PreferenceCategory
            c.removePreference(pr5)
        }

        val pr6 = findPreference("winset_maxicon")
        pr6.setChangeListener(SettingHandler(12))

        val pr7 = findPreference("winset_semitrans")
        pr7.setChangeListener(SettingHandler(13))

        val pr8 = findPreference("winset_normal_action_mode")
        pr8.setChangeListener(SettingHandler(14))

        val winsetHWAudio = findPreference("winset_hw_audio")
        winsetHWAudio.setChangeListener(SettingHandler(15))

        val winsetWakelocks = findPreference("winset_wakelocks")
        winsetWakelocks.setChangeListener(SettingHandler(16))

        val winsetAnimations = findPreference("winset_animations")
        winsetAnimations.setChangeListener(SettingHandler(17))

        val winsetNoborder = findPreference("winset_noborder")
        winsetNoborder.setChangeListener(SettingHandler(18))

        val pr81 = findPreference("winset_minishares")
        pr81.setChangeListener(SettingHandler(19))

        // EVENTS: windows - screen resolution -----------------------------------------------------------------------------

        val pr9 = findPreference("screen_auto")
        // The automatic screen resolution entry is removed on every device, so pr9 is never shown.
        val c = findPreference("winset_category") as PreferenceCategory
        c.removePreference(pr9)

        // EVENTS: windows - freeform --------------------------------------------------------------------------------------

        val freeform = findPreference("winset_freeform")
        // The listener is attached before the API check; below API 24 the entry is removed, so the
        // listener only takes effect from Android 7 on.
        freeform.onPreferenceChangeListener = PreferenceActionListener(BubblesListener(this, 0), 5)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            val cat06 = findPreference("winset_category") as PreferenceCategory
            cat06.removePreference(freeform)
        }

        // Only the three known mode strings get a version label; any other value, including none,
        // shows the default text.
        freeform.summary = when (AppSettings.getInstance().freeformMode) {
            "android7" -> "Android 7"
            "android8" -> "Android 8"
            "android9" -> "Android 9"
            else -> requireActivity().getString(R.string.common_default)
        }

        // EVENTS: about ---------------------------------------------------------------------------------------------------

        val other = findPreference("other_version")
        // If the app's own package cannot be found, the summary switches to the unknown-version
        // text.
        try {
            other.summary = requireActivity().getString(R.string.main_m_version, requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0).versionName)
        } catch (e: PackageManager.NameNotFoundException) {
            other.summary = requireActivity().getString(R.string.main_m_version_uknown)
        }

        // device details handed to the click listener of the version entry
        val infoContext = requireActivity()
        // The report is built once here, so its Timestamp line records when the screen was
        // created, not when the entry is clicked.
        val info = StringBuilder("Id: " + DeviceIdProvider(infoContext, 0).deviceId() + "\n")
        try {
            info.append("Version: " + infoContext.packageManager.getPackageInfo(infoContext.packageName, 0).versionName + "\n")
        } catch (e: PackageManager.NameNotFoundException) {
            info.append("Version: N/A\n")
        }
        // ABIs are joined with a comma placed only before non-first items, for example "arm64-v8a,
        // armeabi-v7a"; a null array leaves the field empty.
        val abis = StringBuilder()
        val supportedAbis: Array<String>? = Build.SUPPORTED_ABIS
        if (supportedAbis != null) {
            for (abi in supportedAbis) {
                if (abis.length > 0) {
                    abis.append(", ")
                }
                abis.append(abi)
            }
        }
        val displayMetrics = infoContext.resources.displayMetrics
        info.append("Android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n")
            .append("Manufacturer: " + Build.MANUFACTURER + "\n")
            .append("Model: " + Build.MODEL + "\n")
            .append("Brand: " + Build.BRAND + "\n")
            .append("Product: " + Build.PRODUCT + "\n")
            .append("Device: " + Build.DEVICE + "\n")
            .append("Display: " + displayMetrics.widthPixels + "x" + displayMetrics.heightPixels + " (" + displayMetrics.xdpi + ", " + displayMetrics.ydpi + ")\n")
            .append("Hardware: " + Build.HARDWARE + "\n")
            .append("ABIS: " + abis.toString() + "\n")
            .append("Locale: " + Locale.getDefault().toString() + "\n")
            .append("Internal: gpFree-4.27.0\n")
            .append("Package: " + infoContext.packageName + "\n")
        // Origin stays "---" only when the lookup throws; a null installer result is printed as
        // the text null by the string concatenation below.
        var origin: String? = "---"
        try {
            origin = infoContext.packageManager.getInstallerPackageName(infoContext.packageName)
        } catch (e: Exception) {
        }
        info.append("Origin: " + origin + "\n")
            .append("Timestamp: " + System.currentTimeMillis())
        // The listener receives the finished report as a fixed string.
        other.onPreferenceClickListener = DeviceInfoClickListener(this, other, info.toString())

        val privacyOptions = findPreference("other_privacy_options")
        val hostActivity = requireActivity()
        val privacyOptionsAvailable = try {
            // The entry is shown only when privacy options are required. A read failure hides it.
            com.google.android.ump.UserMessagingPlatform.getConsentInformation(hostActivity).privacyOptionsRequirementStatus == com.google.android.ump.ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
        } catch (e: Throwable) {
            FaLog.warn("FAADS: Cannot read the privacy options state.", e)
            false
        }
        if (privacyOptionsAvailable) {
            privacyOptions.onPreferenceClickListener = PrivacyFormClickListener(this, 1)
        } else {
            // If the entry has no parent the removal is skipped.
            privacyOptions.parent?.removePreference(privacyOptions)
        }

        val other2 = findPreference("other_licenses")
        other2.onPreferenceClickListener = BookmarkDialogListener(this, other2, 7)

        // tester features

        val foldername = try {
            // Only an existing directory counts; a file with that name or any exception during the
            // check leaves the tester tools hidden.
            val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), testerFolder)
            folder.isDirectory
        } catch (e: java.lang.Exception) {
            FaLog.warn("Cannot look for the folder of the tester.", e)
            false
        }

        // The tester category is added only when the host is ActivityMain, and it is appended
        // after all entries from the XML.
        if (foldername) {
            (activity as? ActivityMain)?.let { activity ->
                val protesterScreen = PreferenceCategory(requireContext(), null)
                protesterScreen.layoutResource = R.layout.pref_category
                protesterScreen.title = testerTitle
                protesterScreen.isIconSpaceReserved = false
                preferenceManager.preferenceScreen.addPreference(protesterScreen)

                val btnConsumeAll = Preference(requireContext(), null)
                btnConsumeAll.layoutResource = R.layout.pref_normal
                btnConsumeAll.title = "Consume all purchases"
                btnConsumeAll.summary = "Purchases are consumed only, nothing else changes. Restart the application before you look at the result or buy again."
                btnConsumeAll.isIconSpaceReserved = false
                btnConsumeAll.onPreferenceClickListener = PreferenceListener(25, activity)
                protesterScreen.addPreference(btnConsumeAll)
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    companion object {

        @JvmStatic
        fun Preference.setChangeListener(function: Function2<*, *, *>) {
            // Shortcut that wraps a handler in PreferenceActionListener with 3; entries given an
            // explicit wrapper pass 4 or 5 instead.
            onPreferenceChangeListener = PreferenceActionListener(function, 3)
        }

        @JvmStatic
        fun applyMiniconLock(ds: SettingsFragment, localLimit: Boolean) {
            // Exactly one side is enabled: with localLimit true the lock, always-active,
            // transparency and size entries are disabled and only the bubble close icon is
            // enabled, and false reverses each flag.
            if (localLimit) {
                ds.findPreference("minicon_lock").isEnabled = false
                ds.findPreference("minicon_always_actives").isEnabled = false
                ds.findPreference("minicon_transparency").isEnabled = false
                ds.findPreference("minicon_size").isEnabled = false
                ds.findPreference("minicon_bubbles_close_icon").isEnabled = true
            } else {
                ds.findPreference("minicon_lock").isEnabled = true
                ds.findPreference("minicon_always_actives").isEnabled = true
                ds.findPreference("minicon_transparency").isEnabled = true
                ds.findPreference("minicon_size").isEnabled = true
                ds.findPreference("minicon_bubbles_close_icon").isEnabled = false
            }

        }
    }

    override fun onPause() {
        super.onPause()
        // Unbinds only after a successful bind, then sends the service the start command; bound
        // keeps its value until onResume sets it again on the next bind.
        if (bound) {
            requireActivity().unbindService(serviceConnection)
            ServiceLauncher.sendCommand(requireActivity(), "start")
        }
        // Mirrors the registration in onResume, so preference changes are observed only while the
        // fragment is resumed.
        pf.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onResume() {
        super.onResume()
        Intent(requireActivity(), FloatingService::class.java).let {
            // BIND_AUTO_CREATE creates the service if it is not running; the returned flag tells
            // onPause whether unbinding is needed.
            bound = requireActivity().bindService(it, serviceConnection, Context.BIND_AUTO_CREATE)
        }
        pf.registerOnSharedPreferenceChangeListener(preferenceListener)
    }

}
