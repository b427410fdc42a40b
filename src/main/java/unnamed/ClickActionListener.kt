/*
 * Handles view clicks by running one of many small actions, chosen by the byte type given at
 * construction. The source field holds the object that action works on and is cast to whatever
 * class that type expects. Most branches clear a filter field, open an anchored popup or dialog,
 * or close a window. Type 0 builds a device report and hands it to a send chooser, using formatRam
 * and formatSize to render the memory and storage figures. If type and source do not match, the
 * cast fails when the click happens, not when the listener is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout

import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityMain
import com.selvalix.android.flapps.apps.App25_Notes
import com.selvalix.android.flapps.apps.browser.FABrowser

import fa.FaButtonPanelWithLines

import java.util.Locale
import java.util.Objects

class ClickActionListener(val type: Byte, val source: Any) : View.OnClickListener {
    /**
     * Collects device facts into a text block, then opens a chooser for a send intent with that
     * text as its body. Source must be an ActivityMain; any other source throws before anything is
     * collected.
     */
    private fun reportProblem() {
        val main = source as ActivityMain
        ActivityMain.instance
        val info = StringBuilder()
        // Any exception while collecting stops the report at that point. Because the catch below
        // swallows it, the partial text gathered so far is still sent.
        try {
            info.append("Information about device:\n")
            info.append("  Id: " + DeviceIdProvider(main, 0).deviceId() + "\n")
            try {
                // A missing package entry only turns this one line into N/A; collection carries on
                // with the next fields.
                info.append("  Version: " + main.packageManager.getPackageInfo(main.packageName, 0).versionName + "\n")
            } catch (unused: PackageManager.NameNotFoundException) {
                info.append("  Version: N/A\n")
            }
            val abis = StringBuilder()
            // ABIs are joined with a comma placed only before the second and later entries, so
            // arm64-v8a and armeabi-v7a give "arm64-v8a, armeabi-v7a".
            if (Build.SUPPORTED_ABIS != null) {
                for (abi in Build.SUPPORTED_ABIS) {
                    if (abis.length > 0) {
                        abis.append(", ")
                    }
                    abis.append(abi)
                }
            }
            val displayMetrics = main.resources.displayMetrics
            val width = displayMetrics.widthPixels
            val height = displayMetrics.heightPixels
            val xdpi = displayMetrics.xdpi
            val ydpi = displayMetrics.ydpi
            info.append("  Android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")\n")
            info.append("  Manufacturer: " + Build.MANUFACTURER + "\n")
            info.append("  Model: " + Build.MODEL + "\n")
            info.append("  Brand: " + Build.BRAND + "\n")
            info.append("  Product: " + Build.PRODUCT + "\n")
            info.append("  Device: " + Build.DEVICE + "\n")
            val display = StringBuilder()
            display.append("  Display: ")
            display.append(width.toString() + "x" + height + " (" + xdpi + ", " + ydpi + ")")
            display.append("\n")
            info.append(display.toString())
            info.append("  Hardware: " + Build.HARDWARE + "\n")
            info.append("  RAM: " + formatRam(main) + "\n")
            val dataDirectory = Environment.getDataDirectory()
            val statFs = StatFs(dataDirectory.path)
            // Free bytes are block size times available blocks, both widened to Long first. For
            // example, 4096 times 1,000,000 blocks gives 4,096,000,000 instead of overflowing Int.
            val internalFree = statFs.blockSize.toLong() * statFs.availableBlocks.toLong()
            val dataDirectory2 = Environment.getDataDirectory()
            val statFs2 = StatFs(dataDirectory2.path)
            // Storage is shown as free / total, where total is block size times block count.
            info.append("  Internal storage: " + formatSize(internalFree) + " / " + formatSize(statFs2.blockSize.toLong() * statFs2.blockCount.toLong()) + "\n")
            val dataDirectory3 = Environment.getExternalStorageDirectory()
            val statFs3 = StatFs(dataDirectory3.path)
            val externalFree = statFs3.blockSize.toLong() * statFs3.availableBlocks.toLong()
            val dataDirectory4 = Environment.getExternalStorageDirectory()
            val statFs4 = StatFs(dataDirectory4.path)
            info.append("  External storage: " + formatSize(externalFree) + " / " + formatSize(statFs4.blockSize.toLong() * statFs4.blockCount.toLong()) + "\n")
            info.append("  ABIS: " + abis.toString() + "\n")
            info.append("  Locale: " + Locale.getDefault().toString() + "\n")
            info.append("  Internal: gpFree-4.27.0\n")
            info.append("  Package: " + main.packageName + "\n")
            val installer = StringBuilder()
            installer.append("  Installer: ")
            // If the installer lookup throws, "---" is used. A null result is appended by
            // StringBuilder as the text "null".
            installer.append(try {
                main.packageManager.getInstallerPackageName(main.packageName)
            } catch (ignore: Exception) {
                "---"
            })
            installer.append("\n")
            info.append(installer.toString())
            // The timestamp is the last line and has no trailing newline.
            info.append("  Timestamp: " + System.currentTimeMillis())
        } catch (ignore: Exception) {
        }
        val intent = Intent().setAction(Intent.ACTION_SEND)
        intent.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", main.packageName)
        intent.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", main.packageName)
        intent.addFlags(524288)
        // Unwrap context wrappers until the hosting activity is found
        var context: Context = main
        // Follows baseContext links until it reaches an Activity or a context that is not a
        // wrapper. The calling-activity extras are added only if the result is an Activity.
        while (true) {
            if (context !is Activity && context is ContextWrapper) {
                context = context.baseContext
            } else {
                break
            }
        }
        val activity: Activity? = context as? Activity
        if (activity != null) {
            val componentName = activity.componentName
            intent.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName)
            intent.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName)
        }
        // The message MIME type limits the chooser to apps that register for that type.
        intent.type = "message/rfc822"
        val recipients = ArrayList<String>()
        recipients.add("support@mail.example")
        intent.putExtra("android.intent.extra.SUBJECT", "Floating Apps - problem")
        // The user prompt and the blank lines after it come before the collected report, leaving
        // room for a description above it.
        intent.putExtra("android.intent.extra.TEXT", ("(To help us identify the problem, please describe step-by-step what you did and what happened. Thanks!)\n\n\n\n" + info.toString()) as CharSequence)
        val chooserTitle = main.getText(R.string.common_openwith)
        // Recipients are merged with any EXTRA_EMAIL already on the intent: the own list goes
        // first and existing entries are copied after it. With none existing, len is 0 and the
        // array holds only the own list.
        val existing = intent.getStringArrayExtra(Intent.EXTRA_EMAIL)
        val len = existing?.size ?: 0
        val emails = Array(recipients.size + len) { "" }
        recipients.toArray(emails)

        if (existing != null) {
            System.arraycopy(existing, 0, emails, recipients.size, len)
        }
        intent.putExtra("android.intent.extra.EMAIL", emails)
        intent.setAction(Intent.ACTION_SEND)
        // The stream extra and the clip data are removed, so the send carries only the subject,
        // text and recipients.
        intent.removeExtra(Intent.EXTRA_STREAM)
        intent.clipData = null
        intent.flags = intent.flags and 1.inv()
        // The send intent is wrapped in a chooser titled by common_openwith.
        main.startActivity(Intent.createChooser(intent, chooserTitle))
    }

    /** The device's total RAM as a readable size. */
    private fun formatRam(context: Context): String {
        // totalMem is read after ActivityManager fills the MemoryInfo, so the figure is the device
        // total, not the free amount.
        val memoryInfo = ActivityManager.MemoryInfo()
        (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(memoryInfo)
        return formatSize(memoryInfo.totalMem)
    }

    /** A byte count in B, KB, MB, GB or TB with one decimal, e.g. 1536 gives "1.5 KB". */
    private fun formatSize(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = bytes.toDouble()
        var unit = 0
        // Divides by 1024 until the value is under 1024 or the unit reaches TB. For example,
        // 5,368,709,120 bytes divided three times gives "5.0 GB", and 2048 TB stays "2048.0 TB".
        // Locale.US keeps the decimal separator a dot.
        while (value >= 1024.0 && unit < units.size - 1) {
            value /= 1024.0
            unit++
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit])
    }

    /**
     * Each branch casts source to the class its type expects. Types outside 0 to 28 fall to the
     * else branch, which expects a MenuItem2.
     */
    override fun onClick(view: View?) {
        when (type) {
            0.toByte() -> reportProblem()
            1.toByte() -> ((source as TaskRunner2).target as BookmarksApp).searchField.setText("")
            // Opens an AnchoredPopupHelper at the clicked view, with FilterPopupCallback 0 given
            // to the constructor and FilterPopupCallback 1 set as listener before show. Types 2
            // and 8 run this same code, and a null view makes requireNonNull throw.
            2.toByte() -> (source as MediaChooserPanel).let { panel ->
                AnchoredPopupHelper(panel, Objects.requireNonNull<View>(
                    view), FilterPopupCallback(panel, 0)).apply { listener = FilterPopupCallback(panel, 1) }.show()
            }
            3.toByte() -> (source as ImageViewerPanel).let { panel -> AnchoredPopupHelper(panel,
                Objects.requireNonNull<View>(view), FilterPopupCallback(panel, 0)).apply { listener = FilterPopupCallback(panel, 1) }.show() }
            4.toByte() -> (source as App25_Notes).filterInput.setText("")
            5.toByte() -> (source as BookmarkStore).filterInput.setText("")
            // The view's tag is turned into a TagHolder, with any existing plain tag kept under
            // DEFAULT. The holder replaces the tag on the view, so later clicks take the first
            // branch. Only an AppWindow value leads to closing its window and then calling
            // closeWindow on the adapter's model.
            6.toByte() -> (source as ActiveAppsAdapter).let { adapter ->
                // The clicked view carries its window in a tag holder
                val tagged: Any?
                if (view!!.tag is TagHolder) {
                    tagged = (view.tag as TagHolder).value()
                } else {
                    val tags = TagHolder()
                    val tag = view.tag
                    if (tag != null) {
                        tags.values.put("DEFAULT", tag)
                    }
                    view.tag = tags
                    tagged = tags.value()
                }
                (tagged as? AppWindow)?.let { appWindow -> appWindow.window.close(); adapter.appsModel.closeWindow() }
            }
            7.toByte() -> (source as AllAppsPage).listSource.launch()
            8.toByte() -> (source as MediaChooserPanel).let { panel ->
                AnchoredPopupHelper(panel, Objects.requireNonNull<View>(
                    view), FilterPopupCallback(panel, 0)).apply { listener = FilterPopupCallback(panel, 1) }.show()
            }
            9.toByte() -> (source as ClockZonesWindow).refresh()
            10.toByte() -> (source as ClearableFieldHolder).input.setText("")
            11.toByte() -> (source as RefreshableLayer).input.setText("")
            12.toByte() -> (source as ClipboardPage).filterField.setText("")
            13.toByte() -> (source as AppListFragment).filter.setText("")
            // The tracker is stopped before saving so the saved state includes the stop, and the
            // list is refreshed last to show it.
            14.toByte() -> (source as TimeTrackerAdapter).controller.let { controller -> controller.tracker.stop(); controller.saveTracker(); controller.refreshList() }
            15.toByte() -> (source as PasswordModel).clear()
            16.toByte() -> (source as BookmarkPickerPage).filterInput.setText("")
            // Nothing happens when the holder has no input. Otherwise afterClear runs only after
            // the text has been cleared.
            17.toByte() -> (source as TextInputHolder).let { holder ->
                val input = holder.input
                if (input != null) {
                    input.text?.clear()
                    holder.afterClear()
                }
            }
            // Fetches the icon click listener from source by reflection and forwards this click to
            // it with the same view.
            18.toByte() -> (Reflect.call(source, "getOnIconClickListener") as View.OnClickListener).onClick(view)
            19.toByte() -> FABrowser.resetWindow(source as AppWindow, view)
            // Source may be null here; the safe calls then do nothing, as they do when
            // closeListener is null.
            20.toByte() -> (source as FaButtonPanelWithLines?)?.closeListener?.invoke()
            // Asks whether to remove the current page's host. A URL with a host shows just the
            // host, and the full address is shown when there is no host or parsing throws.
            // LambdaSwitch 12 goes to SchedulerTask to run once the removal happens.
            21.toByte() -> {
                val entry = source as ThemedContext
                val context = entry.context
                val address = entry.currentUrl
                var name = address
                val onRemoved = LambdaSwitch(12, entry)
                try {
                    name = Uri.parse(address).host ?: address
                } catch (ignore: Exception) {}
                BookmarkDialogBuilder(context, entry, 1).apply {
                    setTitle(context.getString(R.string.adb_name))
                    message = context.getString(R.string.adb_remove_host, name)
                    listener = SchedulerTask(context, name, onRemoved, 0)
                    show()
                }
            }
            22.toByte() -> (source as OpenFileDialog).let { dialog ->
                AnchoredPopupHelper(dialog, Objects.requireNonNull<View>(
                    view), ViewPopupCallback(dialog, 0)).apply { listener = ViewPopupCallback(dialog, 1) }.show()
            }
            23.toByte() -> (source as FileSaverWindow).let { saver ->
                AnchoredPopupHelper(saver, Objects.requireNonNull<View>(
                    view), FilterPopupCallback(saver, 0)).apply { listener = FilterPopupCallback(saver, 1) }.show()
            }
            // Pending work runs only when the fragment's activity is an ActivityMain with a
            // non-null adRemoval; otherwise the click does nothing.
            24.toByte() -> {
                val activity = (source as MainFragmentBase).activity
                if (activity is ActivityMain) {
                    activity.adRemoval?.runPending()
                }
            }
            25.toByte() -> (source as FloatingMenuFragment).let { fragment ->
                ThemeDialogBuilder(fragment.requireActivity()).
                showFilterDialog(fragment.helper, fragment.purpose,  AppListHandler(fragment, 2) as kotlin.jvm.functions.Function1<*, *>, AppListHandler(fragment, 3) as kotlin.jvm.functions.Function1<*, *>)
            }
            // Opens the system directory-tree picker; the chosen tree comes back to the fragment's
            // result callback under this request code.
            26.toByte() -> (source as StorageFragment).startActivityForResult(Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), 59707)
            27.toByte() -> (source as ThemeListFragment).let { fragment ->
                AlertDialogBuilder(fragment.requireActivity(), R.style.MyDialog).apply {
                    setTitle(R.string.themes_new_title)
                    val linearLayout = LinearLayout(fragment.requireActivity())
                    // Horizontal padding is 20 dp converted to pixels, so density 2.0 gives 40 px
                    // on the left and right and none on the top and bottom.
                    linearLayout.setPadding(
                        (fragment.resources.displayMetrics.density * 20.0f).toInt(),
                        0,
                        (fragment.resources.displayMetrics.density * 20.0f).toInt(),
                        0
                    )
                    val editText = EditText(fragment.requireActivity())
                    editText.setHint(R.string.themes_theme_name)
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height for the name field.
                    linearLayout.addView(editText, -1, -2)
                    (payload as AlertDialogParams).view = linearLayout
                    // The OK callback receives the EditText and the fragment so it can read the
                    // typed theme name when the button is pressed.
                    setPositiveButton(R.string.common_ok, ThemeNameCallback(editText, fragment, 2))
                    setNegativeButton(R.string.common_cancel, CancelCallback(10))
                    show()
                }
            }
            // Routes through the activity's back-press dispatcher, so any registered back
            // callbacks run before default handling.
            28.toByte() -> (source as ThemeEditorFragment).let { fragment -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed() }
            else -> (source as MenuItem2).action.invoke()
        }
    }
}
