/*
 * Builds and refreshes a welcome screen made of a status banner for the floating service, cards
 * for detected system problems, a block of quick-launch chips and grouped menu sections.
 * onCreateView inflates rootView and fills every part once. onResume tries to start the floating
 * service and rebuilds the status, problems and sections, so changes made in system settings show
 * when the user comes back. Every view is reached through findView on rootView, so rootView must
 * be assigned before any builder runs. Scroll offsets are stored in savedState by onPause and read
 * back by a runnable posted on creation.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog

class WelcomeFragment: Fragment() {


    /**
     * Assigned in onCreateView; any builder or findView call before that throws, because the
     * property is lateinit.
     */
    lateinit var rootView: View

    /**
     * A plain field of this fragment instance, so the stored scroll offsets last only as long as
     * the same fragment object.
     */
    val savedState: Bundle = Bundle()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must come before updateStatus, showProblems and the chip code, because all of them look
        // views up through findView on this root.
        rootView = inflater.inflate(R.layout.main_fragment_welcome, container, false)
        // Restore the scroll position saved in onPause
        // Posted so the scroll runs once the new view is attached and laid out, rather than
        // during inflation.
        rootView.post(ScrollRestoreRunnable(this, 1))

        updateStatus()
        showProblems()

        // ── Quick Access chips ────────────────────────────────────────────────
        val chipRows = listOf<LinearLayout>(
            findView(R.id.we_quick_row_1) as LinearLayout,
            findView(R.id.we_quick_row_2) as LinearLayout
        )
        // Clears any children the layout already holds, so the rows contain only the chips added
        // below.
        chipRows.forEach { it.removeAllViews() }

        // Shadows the inflater parameter with one built from the fragment's context.
        val inflater = LayoutInflater.from(requireContext())
        val quickItemDefs = listOf(
            QuickItem(R.string.app_browser,        R.drawable.ico_browser,  16, "browser"),
            QuickItem(R.string.app_addnote,        R.drawable.ico_note,     24, "quicknote"),
            QuickItem(R.string.app_calculator,     R.drawable.ico_calc,     24, "calculator"),
            QuickItem(R.string.app_youtube,        R.drawable.ico_youtube,  8,  "youtube"),
            QuickItem(R.string.app_game_gamezop,   R.drawable.ico_gamezop,  24, "game_gamezop"),
            QuickItem(R.string.app_applications,   R.drawable.ico_allapps,  24, "allapps")
        ).filter { it.visible }

        // Screens at least 600dp wide in their smallest dimension get 6 chips per row, others get
        // 3.
        val maxPerRow = if (resources.configuration.smallestScreenWidthDp >= 600) 6 else 3
        // Resolved once from the theme through the first row's context, and shared by every chip's
        // icon tint and background tint.
        val colAccent     = ColorStateList.valueOf(
            ThemeUtils.resolveColor(chipRows[0], R.attr.colorPrimary))
        val colBgTint     = ColorStateList.valueOf(
            ThemeUtils.resolveColor(chipRows[0], R.attr.colorPrimaryContainer))

        quickItemDefs.forEachIndexed { index, def ->
            val rowIndex = Math.min(index / maxPerRow, chipRows.size - 1)
            val row = chipRows[rowIndex]
            val chip = inflater.inflate(R.layout.fa_quick_launch_chip, row, false)

            chip.findViewById<ImageView>(R.id.fa_chip_icon).apply {
                setImageResource(def.iconRes)
                imageTintList     = colAccent
                backgroundTintList = colBgTint
            }
            chip.findViewById<TextView>(R.id.fa_chip_label).setText(def.titleRes)

            // Each chip gets its own listener that holds its QuickItem definition.
            chip.setOnClickListener(ItemClickListener(this, def, 19))
            row.addView(chip)
        }
        // Fill remaining slots in the last row with invisible spacers to keep columns aligned.
        val remainder = (maxPerRow - (quickItemDefs.size % maxPerRow)) % maxPerRow
        // Number of empty slots in the final chip row. With 5 visible items and 3 per row, (3 − 5
        // % 3) % 3 = 1 spacer. With 6 items, the outer modulo turns 3 − 0 into 0, so no spacers
        // are added.
        for (i in 0 until remainder) {
            val spacer = View(requireContext())
            // Zero width and weight 1, so each spacer takes a weighted share of the row's free
            // width without drawing anything.
            chipRows.last().addView(spacer, LinearLayout.LayoutParams(0, 1, 1f))
        }

        addSections()

        // Runs after the chips are built, so a saved hide preference removes the whole block at
        // once.
        updateQuickBlockVisibility()

        // The hide control gets its listener after the block's visibility has been applied from
        // the preference.
        findView(R.id.we_quick_hide).setOnClickListener(ActionClickListener7(1, this))

        return rootView
    }

    override fun onPause() {
        super.onPause()
        // Records the scroll offset of rootView itself; the runnable posted in onCreateView reads
        // these keys back.
        savedState.putInt("scrX", rootView.scrollX)
        savedState.putInt("scrY", rootView.scrollY)
    }

    override fun onResume() {
        super.onResume()

        // Any failure while deciding on or starting the service is only logged, so resuming the
        // screen never fails here.
        try {
            // try to start floating service
            if (isFloatingServiceEnabled()) {
                // The service is started only when the overlay permission is granted, even if the
                // setting enables it.
                if (Settings.canDrawOverlays(requireContext())) {
                    val i = Intent(requireContext(), FloatingService::class.java)
                    i.putExtra("APPID", "fa_enable")
                    ServiceLauncher.startService(requireContext(), i)
                }
            }
        } catch (e: Exception) {
            FaLog.warn("Cannot start the floating service.", e)
        }

        // Rebuilt on every resume because permissions and settings may have changed while the user
        // was in another screen, for example after openSettings.
        updateStatus()
        showProblems()
        addSections()
    }

    fun addSections() {
        val sections = findView(R.id.we_sections) as LinearLayout
        // Cleared first because this runs from both onCreateView and onResume; without it,
        // sections would pile up on each resume.
        sections.removeAllViews()
        val inflater = LayoutInflater.from(requireContext())
        // A failure to read the premium flag is treated as not premium.
        val isPremium: Boolean = try { AppSettings.getInstance().premium } catch (e: Exception) { false }
        // Ads show only for non-premium users without a purchase mark. If hasPurchaseMark throws,
        // the catch yields false and showAds becomes false.
        val showAds = !isPremium && try { !AppUtils2.hasPurchaseMark() } catch (e: Exception) { false }

        val sList = listOf(
            Section(R.string.we_2_title, R.color.fa_section_windows, listOf(
                MenuItem2(R.string.menu_apps,      R.string.we_2_1, R.drawable.menu_apps, true, MenuClickListener(this, 16)),
                MenuItem2(R.string.menu_myapps,    R.string.we_2_2, R.drawable.menu_myapps, true, MenuClickListener(this, 3)),
                MenuItem2(R.string.menu_freeform,  R.string.we_2_3, R.drawable.ico_actives, !isPremium, MenuClickListener(this, 4))
            )),
            Section(R.string.we_3_title, R.color.fa_section_access, listOf(
                MenuItem2(R.string.settings_ficon_title, R.string.we_3_1, R.drawable.all_qli, true, MenuClickListener(this, 5)),
                MenuItem2(R.string.settings_fmenu_title, R.string.we_3_2, R.drawable.all_fm, true, MenuClickListener(this, 6)),
                MenuItem2(R.string.buddy_menu_item,      R.string.we_3_3, R.drawable.menu_buddy, !isPremium, MenuClickListener(this, 7))
            )),
            Section(R.string.we_4_title, R.color.fa_section_setup, listOf(
                MenuItem2(R.string.menu_settings, R.string.we_4_3, R.drawable.menu_settings, true, MenuClickListener(this, 8)),
                MenuItem2(R.string.menu_theme,    R.string.we_4_1, R.drawable.menu_theme, true, MenuClickListener(this, 9)),
                MenuItem2(R.string.menu_storage,  R.string.we_4_2, R.drawable.icon_file_save, true, MenuClickListener(this, 10)),
                MenuItem2(R.string.menu_backup,   R.string.we_5_1, R.drawable.menu_backup, true, MenuClickListener(this, 11))
            )),
            Section(R.string.we_6_title, R.color.fa_section_purchase, listOf(
                MenuItem2(R.string.menu_buy, R.string.we_6_1, R.drawable.icon_no_ads, showAds, MenuClickListener(this, 17))
            )),
            Section(R.string.we_7_title, R.color.fa_section_support, listOf(
                MenuItem2(R.string.menu_news,  R.string.we_7_1, R.drawable.menu_news, !isPremium, MenuClickListener(this, 18)),
                MenuItem2(R.string.menu_tutorial, R.string.we_7_3, R.drawable.menu_tutorial, !isPremium, MenuClickListener(this, 19)),
                MenuItem2(R.string.menu_youtube,  R.string.menu_followus, R.drawable.menu_youtube, !isPremium, MenuClickListener(this, 0)),
                MenuItem2(R.string.menu_facebook, R.string.menu_followus, R.drawable.menu_facebook, !isPremium, MenuClickListener(this, 1)),
                MenuItem2(R.string.menu_help,     R.string.we_7_2, R.drawable.menu_help, !isPremium, MenuClickListener(this, 2))
            ))
        )

        // Sections are rendered in list order, and within a section only the rows whose visible
        // flag is true are inflated.
        sList.forEach { section ->
            val anyRowVisible = section.rows.any { row -> row.visible }
            // A section with no visible rows is skipped, header included. For example, the
            // purchase section disappears when showAds is false, and the support section
            // disappears for premium users.
            if (!anyRowVisible) return@forEach

            val sectionView = inflater.inflate(R.layout.fa_welcome_section, sections, false)
            sectionView.findViewById<TextView>(R.id.fa_header_title).setText(section.titleRes)
            val sectionContainer = sectionView.findViewById<LinearLayout>(R.id.fa_section_container)

            // One accent per section, taken from its color resource and applied to each row's rail
            // and icon.
            val colAccent = ColorStateList.valueOf(requireContext().getColor(section.color))

            section.rows.forEach { row ->
                if (row.visible) {
                    val rowView = inflater.inflate(R.layout.fa_list_row, sectionContainer, false)
                    rowView.findViewById<View>(R.id.fa_row_rail).backgroundTintList = colAccent
                    rowView.findViewById<ImageView>(R.id.fa_row_icon).apply {
                        setImageResource(row.iconRes)
                        imageTintList = colAccent
                    }
                    rowView.findViewById<TextView>(R.id.fa_row_title).setText(row.titleRes)
                    rowView.findViewById<TextView>(R.id.fa_row_support).apply {
                        setText(row.supportRes)
                        visibility = View.VISIBLE
                    }
                    rowView.setOnClickListener(RowClickListener(29, row))
                    sectionContainer.addView(rowView)
                }
            }
            sections.addView(sectionView)
        }
    }

    fun getUserSerial(): String {
        // Returns an empty string when the user service is unavailable.
        val userManager = requireContext().getSystemService(Context.USER_SERVICE) ?: return ""
        return try {
            // Reflection calls the static Process.myUserHandle; the empty argument arrays match
            // its no-parameter signature.
            val myUserHandleMethod = Process::class.java.getMethod("myUserHandle", *arrayOfNulls<Class<*>>(0))
            val myUserHandle = myUserHandleMethod.invoke(Process::class.java, *arrayOfNulls<Any>(0))
            // The method is looked up with the handle's runtime class as its parameter type. A
            // null handle or a non-Long result throws, and the catch below turns that into an
            // empty string.
            val getSerialNumberForUser = userManager.javaClass.getMethod("getSerialNumberForUser", myUserHandle!!.javaClass)
            val returnVal = getSerialNumberForUser.invoke(userManager, myUserHandle)
            (returnVal as Long).toString()
        } catch (e: Exception) {
            ""
        }
    }

    fun isFloatingServiceEnabled(): Boolean {
        return try {
            // Calls Preferences.reset on "Settings" before Preferences.get reads from it.
            Preferences.reset(requireContext(), "Settings")
            val settings = Preferences.get(requireContext(), "Settings")
            // Defaults to enabled when the key has never been written.
            settings.getBoolean("general_enabled", true)
        } catch (e: Exception) {
            FaLog.warn("Cannot read the state of the floating service.", e)
            // A failed read also counts as enabled, so updateStatus and onResume treat the service
            // as on.
            true
        }
    }

    /** Opens a settings screen, optionally for this package; shows a toast when that fails. */
    fun openSettings(action: String, usePackageUri: Boolean) {
        try {
            val intent = Intent(action)
            if (usePackageUri) {
                // Adds a package: URI with this app's package name, for settings screens that
                // target a single app.
                intent.data = Uri.parse("package:" + requireContext().packageName)
            }
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            // Any failure, such as no activity handling the action, ends in a long toast instead
            // of a crash.
            Toast.makeText(requireContext(), "Opening settings has failed. Please do the change manually.", Toast.LENGTH_LONG).show()
        }
    }

    // ── Problems card ─────────────────────────────────────────────────────────

    fun showProblems() {
        val container = findView(R.id.we_problems) as LinearLayout
        container.removeAllViews()

        // Each check below runs in its own run block, where return@run skips adding that problem.
        val problems = mutableListOf<Problem>()

        // Any exception while checking for a problem counts as no problem.

        // Battery optimization
        run {
            try {
                // When no PowerManager is available, the check ends without reporting a problem.
                val pm = requireContext().getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return@run
                if (pm.isIgnoringBatteryOptimizations(requireContext().packageName)) return@run
            } catch (e: Exception) {
                return@run
            }
            problems.add(Problem(
                R.string.we_battery_optimizations_title,
                R.string.we_battery_optimizations_text,
                buttonAction = MenuClickListener(this, 12)
            ))
        }

        // Background data restriction
        run {
            try {
                val connectivityManager = requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // Checked before restrictBackgroundStatus is read, since that property needs API
                // 24. The cast on the line above is still inside the try.
                if (Build.VERSION.SDK_INT < 24) return@run
                if (connectivityManager.restrictBackgroundStatus != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) return@run
            } catch (e: Exception) {
                return@run
            }
            problems.add(Problem(
                R.string.we_bgrdata_title,
                R.string.we_bgrdata_text,
                buttonAction = MenuClickListener(this, 13)
            ))
        }

        // Huawei system manager
        run {
            try {
                val prefs = Preferences.get(requireContext(), "General")
                // A stored true under this key means the user already dismissed the card, so it is
                // not shown again.
                if (prefs.getBoolean("DETECTOR_HUAWEI", false)) {
                    return@run
                }

                val intent = Intent()
                intent.setClassName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"
                )
                // The card appears only when the named system-manager activity resolves on this
                // device.
                val pkgs = requireContext().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (pkgs.size <= 0) return@run
            } catch (e: Exception) {
                return@run
            }

            // Positional arguments: title, text, rail color, button text, button action, checkbox
            // text and checkbox key. The two checks above pass only title, text and a named
            // buttonAction.
            problems.add(Problem(
                R.string.detector_huawei_title,
                R.string.detector_huawei_text,
                R.color.fa_state_blocked,
                R.string.detector_huawei_open,
                MenuClickListener(this, 14),
                R.string.detector_huawei_done,
                "DETECTOR_HUAWEI"
            ))
        }

        // The section title is hidden when no check found a problem, so an empty card list leaves
        // no heading.
        findView(R.id.we_problems_title).visibility = if (problems.isEmpty()) View.GONE else View.VISIBLE

        // Render each problem as a fa_problem_card row.
        val cardInflater = LayoutInflater.from(requireContext())
        problems.forEach { p ->
            val card = cardInflater.inflate(R.layout.fa_problem_card, container, false)

            card.findViewById<View>(R.id.fa_problem_rail)
                .backgroundTintList = ColorStateList.valueOf(requireContext().getColor(p.color))
            card.findViewById<TextView>(R.id.fa_problem_title).setText(p.title)
            card.findViewById<TextView>(R.id.fa_problem_text).setText(p.text)

            val button = card.findViewById<MaterialButton>(R.id.fa_problem_button)
            // The button appears only for problems that have an action.
            if (p.buttonAction != null) {
                button.visibility = View.VISIBLE
                button.setText(p.buttonText)
                button.setOnClickListener(ActionClickListener7(0, p))
            } else {
                button.visibility = View.GONE
            }

            val checkbox = card.findViewById<CheckBox>(R.id.fa_problem_checkbox)
            // The dismiss checkbox appears only for problems with a preference key. It starts
            // unchecked each time the card is built, and its handler receives the problem and the
            // checkbox.
            if (p.checkboxKey != null) {
                checkbox.visibility = View.VISIBLE
                checkbox.setText(p.checkboxText)
                checkbox.isChecked = false
                checkbox.setOnClickListener(ClickHandler(this, p, checkbox, 12))
            } else {
                checkbox.visibility = View.GONE
            }

            container.addView(card)
        }
    }

    /**
     * Hides / shows the Quick Access block depending on the saved preference
     * (WELCOME_HIDE_NEW_TO_FA).
     */
    fun updateQuickBlockVisibility() {
        val general = Preferences.get(requireContext(), "General")
        // Defaults to showing the block when the preference is absent.
        val hide = general.getBoolean("WELCOME_HIDE_NEW_TO_FA", false)
        findView(R.id.we_quick_block).visibility = if (hide) View.GONE else View.VISIBLE
    }

    // ── Status banner ─────────────────────────────────────────────────────────

    fun updateStatus() {
        val titleView   = findView(R.id.fa_status_title) as TextView
        val supportView = findView(R.id.fa_status_support) as TextView
        val railView    = findView(R.id.fa_status_rail)
        val toggle      = findView(R.id.fa_status_switch) as MaterialSwitch

        val isServiceEnabled = isFloatingServiceEnabled()
        val hasOverlayPerm   = Settings.canDrawOverlays(requireContext())

        // A missing overlay permission takes priority: the banner shows the blocked state even
        // when the service setting is on. Otherwise the setting picks running or stopped.
        val colorRes = when {
            !hasOverlayPerm -> R.color.fa_state_blocked
            isServiceEnabled -> R.color.fa_state_running
            else -> R.color.fa_state_stopped
        }
        railView.backgroundTintList = ColorStateList.valueOf(requireContext().getColor(colorRes))

        when {
            !hasOverlayPerm -> {
                titleView.setText(R.string.we_status_blocked)
                supportView.setText(R.string.we_status_blocked_support)
            }
            isServiceEnabled -> {
                titleView.setText(R.string.we_status_running)
                supportView.setText(R.string.we_status_running_support)
            }
            else -> {
                titleView.setText(R.string.we_status_stopped)
                supportView.setText(R.string.we_status_stopped_support)
            }
        }

        // Detach the listener before setting the checked state so it does not
        // fire for this programmatic change.
        toggle.isSaveEnabled = false
        toggle.setOnCheckedChangeListener(null)
        // Checked only when the service is enabled and overlay permission is granted. Disabling
        // view state saving stops the switch from later restoring an old checked value over this
        // one.
        toggle.isChecked = isServiceEnabled && hasOverlayPerm
        toggle.setOnCheckedChangeListener(ServiceSwitchListener(
            hasOverlayPerm, toggle, this))

        // The card's listener receives the permission state computed here, so it is rebound on
        // each refresh.
        findView(R.id.fa_status_card).setOnClickListener(OverlayPermissionClickListener(
            hasOverlayPerm, this))
    }

    fun findView(id: Int):View {
        // Every lookup is scoped to rootView, so views outside this fragment's layout are not
        // found.
        return rootView.findViewById<View>(id)
    }

}
