/*
 * Runs one action chosen by kind, casting target to the type that action needs, so a kind paired
 * with the wrong target fails with ClassCastException only when the runnable runs. Kinds 0 to 20
 * have their own branches, and any other value runs the emoji loader's loadInternal. Several
 * branches read, write or call private members of library classes through Reflect by name, so they
 * need those members to exist at runtime. Kind 3 can post itself again 500 ms later, and kind 5
 * hands its work to loadEmojiFont.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.pdf.PdfRenderer
import android.os.Trace
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.TypefaceCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.os.TraceCompat
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.emoji2.text.MetadataRepo
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.material.color.MaterialColors
import com.google.android.material.navigation.NavigationView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.selvalix.android.flapps.FloatingService
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.QLAddAction
import com.selvalix.android.flapps.activities.QLFAShortcut
import com.selvalix.android.flapps.design.Theme
import com.selvalix.tools.log.FaLog
import java.io.File
import java.util.Objects

/**
 * kind picks the branch in run and target is the object that branch casts and acts on; both are
 * fixed when the runnable is built.
 */
class DispatchRunnable(
    val kind: Byte,
    val target: Any,
) : Runnable {

    override fun run() {
        when (kind.toInt()) {
            0 -> (target as AnchoredPopupHelper).show()
            // Kind 1 only shows the failure toast with the BookmarkManager's context; nothing is
            // retried.
            1 -> Toast.makeText((target as BookmarkManager).context, "Error occurred while saving bookmark!", Toast.LENGTH_SHORT).show()
            2 -> {
                val fileListAdapter = target as FileListAdapter
                fileListAdapter.updateState()
                fileListAdapter.browser.updateProgress()
                fileListAdapter.browser.updatePathText()
            }
            3 -> {
                // Kind 3 refreshes the floating windows; each FloatingService field read here may
                // be null, and that step is then skipped.
                val task = target as FloatingServiceTask
                // Launcher failures are swallowed on their own so that the menu and its handle still
                // refresh.
                try {
                    FloatingService.floatingIcon?.updatePositions()
                } catch (cause: Exception) {
                    // ignored
                }
                try {
                    FloatingService.floatingMenu?.updateVisibility()
                    FloatingService.floatingMenu?.menuWindow?.refresh()
                    // Only when the rotation changed are event 18 posted and a second refresh
                    // scheduled 500 ms later.
                    if ((task.service as FloatingService).isRotationChanged) {
                        // With the rotation changed, every ActivesPanel window lays out again and
                        // this same task goes back on the service handler, so the branch runs once
                        // more 500 ms later and keeps repeating while isRotationChanged stays
                        // true.
                        ActivesPanel.forEachWindow { window -> window.refreshLayout() }
                        (task.service as FloatingService).handler.postDelayed(DispatchRunnable(3.toByte(), task), 500L)
                    }
                    // The overlay view and its manager are read and used while holding the
                    // BlueLightFilter lock; a failed relayout is only logged and does not stop the
                    // branch.
                    synchronized(BlueLightFilter.INSTANCE) {
                        val filterView = BlueLightFilter.overlayView
                        if (filterView != null) {
                            val viewManager = BlueLightFilter.overlayManager
                            if (viewManager != null) {
                                try {
                                    viewManager.updateViewLayout(filterView, BlueLightFilter.createLayoutParams())
                                } catch (cause: Exception) {
                                    FaLog.warn("Cannot refresh the blue light filter.", cause)
                                }
                            }
                        }
                    }
                } catch (cause: Exception) {
                    // ignored
                }
            }
            // Kind 4 casts the holder's primary to StateListener and tells it that its state
            // changed.
            4 -> ((target as MediaSessionHolder).primary as StateListener).notifyChanged()
            5 -> loadEmojiFont()
            6 -> {
                val fragment = target as Fragment
                // Kind 6 restores the fragment's saved-state registry from its private saved
                // bundle, which may be null and is passed on as is, then sets that field to null.
                val controller = Reflect.get(fragment, "mSavedStateRegistryController") as androidx.savedstate.SavedStateRegistryController
                val savedState = Reflect.get(fragment, "mSavedFragmentState") as android.os.Bundle?
                controller.performRestore(savedState)
                Reflect.set(fragment, "mSavedFragmentState", null)
            }
            7 -> {
                val fragment = target as BackupFragment
                // Kind 7 fills the backup screen: spinner hidden, content shown, icons tinted with
                // colorPrimary and colorOnSurface, and the three type check boxes bound with their
                // key strings.
                val color = MaterialColors.getColor(fragment.requireView(), R.attr.colorPrimary)
                fragment.requireView().findViewById<TextView>(R.id.bck2_dn_name).text = fragment.deviceName
                fragment.requireView().findViewById<View>(R.id.bck2_progress).visibility = View.GONE
                fragment.requireView().findViewById<View>(R.id.bck2_content).visibility = View.VISIBLE
                val mode = PorterDuff.Mode.SRC_IN
                fragment.requireView().findViewById<ImageView>(R.id.bck2_dn_icon).setColorFilter(color, mode)
                val editIcon = fragment.requireView().findViewById<ImageView>(R.id.bck2_dn_edit)
                editIcon.setColorFilter(MaterialColors.getColor(editIcon, R.attr.colorOnSurface), mode)
                // BackupClickListener takes an action index: 0 for the name edit icon, 1 for
                // backup, 2 for restore.
                editIcon.setOnClickListener(BackupClickListener(fragment, 0))
                BackupFragment.bindTypeCheckBox(fragment, fragment.requireView().findViewById<View>(R.id.bck2_type_photos) as CheckBox, "BCK2_TYPE_PHOTOS")
                BackupFragment.bindTypeCheckBox(fragment, fragment.requireView().findViewById<View>(R.id.bck2_type_videos) as CheckBox, "BCK2_TYPE_VIDEOS")
                BackupFragment.bindTypeCheckBox(fragment, fragment.requireView().findViewById<View>(R.id.bck2_type_recordings) as CheckBox, "BCK2_TYPE_RECORDINGS")
                fragment.requireView().findViewById<View>(R.id.bck2_card_name).visibility = View.GONE
                fragment.requireView().findViewById<View>(R.id.bck2_backup).setOnClickListener(BackupClickListener(fragment, 1))
                fragment.requireView().findViewById<View>(R.id.bck2_restore2).setOnClickListener(BackupClickListener(fragment, 2))
            }
            8 -> {
                // Kind 8 walks the FragmentManager's private listener list and throws
                // NullPointerException at the first null entry.
                for (listener in Reflect.get(target as FragmentManager, "mBackStackChangeListeners") as ArrayList<*>) {
                    // every entry must be non-null
                    Objects.requireNonNull(listener)
                }
            }
            9 -> ((target as DeferredAction2).target as MyAppsFragment).refreshView()
            10 -> {
                val bookmarks = target as Bookmarks
                // Kind 10 hands data and context, both cast to NavigationView, to the callback
                // taken from source; a null source makes the branch do nothing.
                val callback = bookmarks.source as NavigationSwitchCallback?
                callback?.onSwitch(bookmarks.data as NavigationView, bookmarks.context as NavigationView, true)
            }
            11 -> {
                val mediaSessionHolder = target as MediaSessionHolder
                // Kind 11 calls createNoMediaFile for both folders only when the data folder is
                // ready; if the first call throws, the second is skipped and the error is logged.
                if (StorageUtils.isDataFolderReady(mediaSessionHolder.primary as Context)) {
                    try {
                        mediaSessionHolder.createNoMediaFile("buddy-list")
                        mediaSessionHolder.createNoMediaFile("bookmarks")
                    } catch (cause: Exception) {
                        FaLog.warn("Cannot add .nomedia file.", cause)
                    }
                }
            }
            12 -> {
                val appForegroundMonitor = target as ProcessLifecycleOwner
                // Kind 12 runs the lifecycle owner's private pause check before its stop check.
                Reflect.call(appForegroundMonitor, "dispatchPauseIfNeeded")
                Reflect.call(appForegroundMonitor, "dispatchStopIfNeeded")
            }
            13 -> {
                val action = target as QLAddAction
                // Kind 13 shows a dialog that back presses and outside touches cannot cancel; its
                // OK button is handled by MultiActionClickListener with action 4.
                val builder = AlertDialog.Builder(action, R.style.MyDialog)
                builder.setCancelable(false)
                builder.setTitle(R.string.uno_title)
                builder.setMessage(R.string.uno_text)
                builder.setPositiveButton(R.string.common_ok, MultiActionClickListener(4, action))
                builder.show()
            }
            // Kind 14 runs the shortcut selector's click listener directly through callOnClick.
            14 -> (target as QLFAShortcut).findViewById<View>(R.id.shortcutSelector).callOnClick()
            15 -> (target as ScreenRenderer).update()
            16 -> {
                // Kind 16 continues a side sheet's settling; the tracker's posted flag is cleared
                // before any new step is requested.
                val tracker = Reflect.get(target as SideSheetBehavior<*>, "stateSettlingTracker")
                Reflect.set(tracker, "isContinueSettlingRunnablePosted", false)
                val behavior = target as SideSheetBehavior<*>
                val dragHelper = Reflect.call(behavior, "getViewDragHelper") as androidx.customview.widget.ViewDragHelper?
                // Settling continues while the drag helper still moves. Otherwise the target state
                // is applied only while the behavior is settling (state 2).
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    Reflect.call(tracker, "continueSettlingToState", Reflect.get(tracker, "targetState"))
                } else if (behavior.state == 2) {
                    Reflect.call(behavior, "setStateInternal", Reflect.get(tracker, "targetState"))
                }
            }
            // Kind 17 asks the input field to lay out again; with no EditText attached nothing
            // happens.
            17 -> (target as TextInputLayout).editText?.requestLayout()
            // Kind 18 hands the theme file to Theme.loadOrCached; the result is not kept here.
            18 -> Theme.loadOrCached(target as File)
            19 -> {
                // Kind 19 closes the service's PdfRenderer when a holder exists; any error from
                // close is dropped.
                val pdfHolder = (target as DocumentService).pdfHolder
                if (pdfHolder != null) {
                    try {
                        (pdfHolder.renderer as PdfRenderer).close()
                    } catch (cause: Exception) {
                        // ignored
                    }
                }
            }
            20 -> {
                val bubble = target as FloatingBubble
                // The pending flag is cleared before the long click fires, so listeners run by
                // performLongClick already see it false.
                bubble.longClickPending = false
                bubble.bubbleView.performLongClick()
            }
            else -> {
                // Negative kinds and kinds above 20 all land here.
                val metadataRepo = target as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                Reflect.call(metadataRepo, "loadInternal")
            }
        }
    }

    /**
     * Fetches the emoji font and builds its MetadataRepo, then reports to the loader's callback:
     * onLoaded on success, onFailed with the thrown error otherwise, and cleanUp runs on both
     * paths.
     */
    private fun loadEmojiFont() {
        val emojiFontRequest = target as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
        synchronized(Reflect.get(emojiFontRequest, "mLock")) {
            // With no callback there is nobody to report to, so the font is not fetched at all.
            if ((Reflect.get(emojiFontRequest, "mCallback") as androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback?) == null) {
                return
            }
        }
        try {
            val fontInfo = Reflect.call(emojiFontRequest, "retrieveFontInfo") as androidx.core.provider.FontsContractCompat.FontInfo
            val resultCode = fontInfo.resultCode
            // Code 2 only takes and releases mLock with an empty block, then reaches the check
            // below, which throws for it as for every code other than 0.
            if (resultCode == 2) {
                synchronized(Reflect.get(emojiFontRequest, "mLock")) {}
            }
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
            }
            // Each beginSection is matched by an endSection on both the normal and the throwing
            // path, innermost first; the outer section spans building the typeface, mapping the
            // font and creating the repo.
            val metadataRepo = try {
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = (Reflect.get(emojiFontRequest, "mContext") as Context)
                val fonts = arrayOf(fontInfo)
                TraceCompat.beginSection("TypefaceCompat.createFromFontInfo")
                val typeface = try {
                    TypefaceCompat.createFromFontInfo(context, null, fonts, 0)
                } catch (cause: Throwable) {
                    Trace.endSection()
                    throw cause
                }
                Trace.endSection()
                // The font at fontInfo.uri is memory-mapped; a null buffer or a null typeface ends
                // the load as a failure.
                val byteBuffer = TypefaceCompatUtil.mmap((Reflect.get(emojiFontRequest, "mContext") as Context), null, fontInfo.uri)
                if (byteBuffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                val repo = try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    MetadataRepo.create(typeface, byteBuffer)
                } catch (cause: Throwable) {
                    Trace.endSection()
                    throw cause
                }
                Trace.endSection()
                repo
            } catch (cause: Throwable) {
                Trace.endSection()
                throw cause
            }
            Trace.endSection()
            // mCallback is read again under the lock instead of reusing the first check, so a
            // callback cleared in the meantime is skipped.
            synchronized(Reflect.get(emojiFontRequest, "mLock")) {
                val loaderCallback = (Reflect.get(emojiFontRequest, "mCallback") as androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback?)
                if (loaderCallback != null) {
                    loaderCallback.onLoaded(metadataRepo)
                }
            }
            Reflect.call(emojiFontRequest, "cleanUp")
        } catch (cause: Throwable) {
            synchronized(Reflect.get(emojiFontRequest, "mLock")) {
                val loaderCallback = (Reflect.get(emojiFontRequest, "mCallback") as androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback?)
                if (loaderCallback != null) {
                    loaderCallback.onFailed(cause)
                }
            }
            Reflect.call(emojiFontRequest, "cleanUp")
        }
    }
}
