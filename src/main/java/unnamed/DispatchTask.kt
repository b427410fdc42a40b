/*
 * Packs many unrelated small jobs into one Runnable: three untyped argument slots plus a type code
 * that run() switches on. Each branch casts the slots to the types it needs. Three constructors
 * fix the codes 9, 15 and 13, and the general one takes any code. Several branches work off the
 * main thread and send results back through a main-looper Handler, UiUtils2.mainHandler or
 * View.post. The scheduler, fragment and emoji branches reach private members of library classes
 * through Reflect. The file-level suppression lets the code use library declarations that are
 * internal to their modules.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PointF
import android.media.ExifInterface
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import androidx.emoji2.text.DefaultEmojiCompatConfig
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.EmojiCompatInitializer
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.fragment.app.DefaultSpecialEffectsController
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.apps.browser.FABrowser
import com.selvalix.tools.log.FaLog
import java.io.InputStream
import java.util.Objects
import java.util.concurrent.ThreadPoolExecutor
import kotlin.jvm.internal.Ref
import org.videolan.libvlc.MediaPlayer

internal class DispatchTask : Runnable {

    /**
     * What each slot holds depends on type; a wrong object fails with ClassCastException when
     * run() casts it.
     */
    val arg1: Any?
    val arg2: Any?
    val arg3: Any?
    // Selects which of the packed actions run() performs.
    val type: Byte
    /**
     * Set only by the scheduler constructor; for every other branch it is null, and the ?. calls
     * do nothing.
     */
    private var scheduleCallback: TransportScheduleCallback? = null

    /**
     * Callers must put the arguments in the order the branch for that code casts them.
     */
    constructor(arg1: Any?, arg2: Any?, arg3: Any?, type: Byte) {
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.type = type
    }

    constructor(arg1: DefaultScheduler, arg2: TransportContext, callback: TransportScheduleCallback, arg3: EventInternal) {
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.type = 9
        this.scheduleCallback = callback
    }

    /**
     * The window goes into arg2 and the context into arg3, reversed from the parameter order, to
     * match the casts in branch 15.
     */
    constructor(presenter: MediaSessionHolder, instance: Context, appWindow: AppWindow) {
        this.arg1 = presenter
        this.arg3 = instance
        this.arg2 = appWindow
        this.type = 15
    }

    /**
     * Filename in arg3, directory in arg1 and window in arg2, as branch 13 reads them.
     */
    constructor(closeable: String, state: FileDirectory, saverWindow: FileSaverWindow) {
        this.arg3 = closeable
        this.arg1 = state
        this.arg2 = saverWindow
        this.type = 13
    }

    override fun run() {
        // Any code outside 0 to 16 runs the PDF-opening branch in else.
        when (type.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val appSwitcherProxy = arg1 as MediaSessionHolder
                @Suppress("UNCHECKED_CAST")
                val appWindow = arg2 as AppWindow
                @Suppress("UNCHECKED_CAST")
                val packageName = arg3 as String

                try {
                    // The remaining count is saved as 10 before the ad preload is started with the
                    // show-app task and result dispatcher 0.
                    appSwitcherProxy.saveRemaining(10)
                    appSwitcherProxy.preloadAd(ShowAppTask(appWindow, packageName), ResultDispatcher(0, appSwitcherProxy))
                } catch (ex: Throwable) {
                    FaLog.info("ADSC-PRELOAD: Exception in threaded show app.", ex)
                    val handler = Handler(Looper.getMainLooper())
                    handler.post(SwitchRunnable(appSwitcherProxy, appWindow, packageName))
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = arg1 as ImageViewer
                @Suppress("UNCHECKED_CAST")
                val uri = arg2 as Uri
                @Suppress("UNCHECKED_CAST")
                val view = arg3 as SubsamplingScaleImageView

                var rotation = 0
                try {
                    val application = holder.getContext()
                    // use closes the stream. A null stream returns from run() itself, not just
                    // from the lambda, so nothing is posted.
                    application.contentResolver.openInputStream(uri).use { inputStream ->
                        if (inputStream == null) return

                        val exif = ExifInterface(inputStream)
                        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)

                        // Only the three pure rotations map to degrees, e.g. ORIENTATION_ROTATE_90
                        // gives 90. Flipped, transposed or unknown values give 0.
                        rotation = when (orientation) {
                            ExifInterface.ORIENTATION_NORMAL -> 0
                            ExifInterface.ORIENTATION_ROTATE_90 -> 90
                            ExifInterface.ORIENTATION_ROTATE_180 -> 180
                            ExifInterface.ORIENTATION_ROTATE_270 -> 270
                            else -> 0
                        }
                    }
                } catch (e: Exception) {
                    // A read failure leaves rotation at 0, so the image is shown without rotation.
                    FaLog.warn("Cannot read the orientation of the picture.", e)
                }

                if (rotation != 0) {
                    // Posted to the view's thread, and only when a rotation is needed.
                    view.post(DeferredAction3(view, rotation, 0))
                }
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = arg1 as ClearCallback
                @Suppress("UNCHECKED_CAST")
                val viewer = arg2 as SubsamplingScaleImageView
                @Suppress("UNCHECKED_CAST")
                val documentSource = arg3 as InputStream

                // Orientation and the window's rotation are set before the image, so the first
                // draw already uses them.
                viewer.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
                val pdfView = holder.target as PdfViewerWindow
                viewer.setRotation(pdfView.rotation)
                try {
                    viewer.setImage(ImageSource.bitmap(BitmapFactory.decodeStream(documentSource)))
                    // Restores the window's scale and centers at x 0 and the window's last touch
                    // y.
                    viewer.setScaleAndCenter(pdfView.scale, PointF(0.0f, pdfView.lastTouch.y))
                } finally {
                    // The stream is closed after decoding, also when setting the image fails. A close
                    // failure is ignored.
                    try {
                        // Closed in finally, so the stream is freed even when decoding or setImage
                        // throws.
                        documentSource.close()
                    } catch (ex: Exception) {
                        // Ignores
                    }
                }
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = arg1 as ClearCallback
                @Suppress("UNCHECKED_CAST")
                val viewer = arg2 as SubsamplingScaleImageView
                @Suppress("UNCHECKED_CAST")
                val image = arg3 as Bitmap

                viewer.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF)
                val pdfView = holder.target as PdfViewerWindow
                viewer.setRotation(pdfView.rotation)
                // Same setup as the stream branch, but the bitmap is already decoded and there is
                // no stream to close.
                viewer.setImage(ImageSource.bitmap(image))
                viewer.setScaleAndCenter(pdfView.scale, PointF(0.0f, pdfView.lastTouch.y))
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = arg1 as CallbackAdapter
                @Suppress("UNCHECKED_CAST")
                val target = arg2 as ByteArray
                @Suppress("UNCHECKED_CAST")
                val label = arg3 as String
                val window = holder.target as ConfigWriter
                // Writes the bytes under the label using the writer's own options.
                window.write(label, target, window.options)
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val count = arg1 as Ref.IntRef
                @Suppress("UNCHECKED_CAST")
                val editor = arg2 as TextEditorApp
                @Suppress("UNCHECKED_CAST")
                val replaced = arg3 as String

                // Text is replaced only when at least one match was found. It also marks the
                // editor modified, resets matchIndex, reloads the text and schedules a recovery
                // copy.
                if (count.element > 0) {
                    editor.content = replaced
                    editor.modified = true
                    editor.matchIndex = 0
                    editor.loadContent(replaced, false)
                    editor.scheduleRecovery(editor.content)
                }
                // The search rerun and the toast happen even with zero replacements. For example,
                // a count of 3 formats 3 into the message.
                editor.runSearchNow()
                Toast.makeText(editor.getContext(),
                        editor.getContext().getString(R.string.app_textedit_replaced_count, count.element),
                        Toast.LENGTH_LONG).show()
            }
            6 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = arg1 as ColorBinding
                @Suppress("UNCHECKED_CAST")
                val primaryColor = arg2 as ColorHolder
                @Suppress("UNCHECKED_CAST")
                val secondaryColor = arg3 as ColorHolder

                val cloner = holder.target
                // Both colors are copied onto the target, primary first.
                cloner.primary = primaryColor
                cloner.secondary = secondaryColor
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = arg1 as BookmarkSource
                @Suppress("UNCHECKED_CAST")
                val packageContext = arg2 as Context
                @Suppress("UNCHECKED_CAST")
                val callback = arg3 as BookmarkCallback2

                var target: Bookmarks? = null

                try {
                    var loaded: NoteFile? = holder.resolve()
                    // A missing file becomes null, so Bookmarks is built without a backing file.
                    if (loaded == null || !loaded.exists()) {
                        loaded = null
                    }

                    target = Bookmarks(packageContext, loaded)
                } catch (ex: Exception) {
                    FaLog.warn("Cannot read the bookmarks.", ex)
                } catch (ex: Error) {
                    FaLog.warn("Cannot read the bookmarks.", ex)
                }

                val allAppsProxy = target
                // The result, possibly null, goes to the callback on the main thread with code 17.
                UiUtils2.mainHandler.post(SwitchRunnable(callback, allAppsProxy, 17))
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = arg1 as ScreenshotOverlay
                val manager: ViewManager = holder.windowManager
                @Suppress("UNCHECKED_CAST")
                val contentView = arg2 as View
                @Suppress("UNCHECKED_CAST")
                val parent = arg3 as ViewGroup.LayoutParams

                try {
                    // Any previous overlay image is removed first. If removal throws, imageView
                    // keeps its old reference, because the null assignment comes after the call.
                    if (holder.imageView != null) {
                        try {
                            manager.removeView(holder.imageView)
                            holder.imageView = null
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                        }
                    }

                    if (holder.snapshot != null) {
                        holder.snapshot = null
                    }

                    // The snapshot uses the content view's current size. createBitmap throws for
                    // zero width or height, and the catch below prints it.
                    holder.snapshot = Bitmap.createBitmap(contentView.getWidth(), contentView.getHeight(), Bitmap.Config.ARGB_8888)
                    contentView.draw(Canvas(Objects.requireNonNull(holder.snapshot)))
                    val context = contentView.getContext()

                    holder.imageView = ImageView(context)
                    holder.imageView!!.setScaleType(ImageView.ScaleType.FIT_XY)
                    holder.imageView?.setImageBitmap(holder.snapshot)
                    // Scale and alpha are copied so the overlay looks like the view it replaces.
                    holder.imageView?.setScaleX(contentView.getScaleX())
                    holder.imageView?.setScaleY(contentView.getScaleY())
                    holder.imageView?.setAlpha(contentView.getAlpha())

                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                // The add step is in its own try, so it runs whatever happened above, and its
                // failure is only printed.
                try {
                    manager.addView(holder.imageView, parent)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            9 -> {
                @Suppress("UNCHECKED_CAST")
                val scheduler = arg1 as DefaultScheduler
                @Suppress("UNCHECKED_CAST")
                val event = arg2 as TransportContext
                val backendName = event.backendName
                @Suppress("UNCHECKED_CAST")
                val payload = arg3 as EventInternal
                // The scheduler's private static logger is read reflectively so messages go to the
                // same logger.
                val log = Reflect.getStatic("com.google.android.datatransport.runtime.scheduling.DefaultScheduler", "LOGGER") as java.util.logging.Logger
                try {
                    // The backend is looked up by the name carried in the transport context.
                    val factory = (Reflect.get(scheduler, "backendRegistry") as com.google.android.datatransport.runtime.backends.BackendRegistry).get(backendName)
                    if (factory == null) {
                        val msg = "Transport backend '$backendName' is not registered"
                        log.warning(msg)
                        // The error is passed to the callback, not thrown.
                        this.scheduleCallback?.onSchedule(IllegalArgumentException(msg))
                    } else {
                        val backend = (factory as TransportBackend).decorate(payload)
                        // Storing the event and scheduling work attempt 1 run together inside the
                        // guard's critical section.
                        val callback = com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?> { (Reflect.get(scheduler, "eventStore") as com.google.android.datatransport.runtime.scheduling.persistence.EventStore).persist(event, backend); (Reflect.get(scheduler, "workScheduler") as com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler).schedule(event, 1); null }
                        (Reflect.get(scheduler, "guard") as com.google.android.datatransport.runtime.synchronization.SynchronizationGuard).runCriticalSection(callback)
                        // A null argument reports success to the callback.
                        this.scheduleCallback?.onSchedule(null)
                    }
                } catch (e: Exception) {
                    // The message is logged, the event is dropped and the callback is told.
                    log.warning("Error scheduling event ${e.message}")
                    this.scheduleCallback?.onSchedule(e)
                }
            }
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val parent = arg1 as ViewGroup
                val view: View = arg2 as View
                @Suppress("UNCHECKED_CAST")
                val data = arg3 as DefaultSpecialEffectsController.AnimationInfo
                // The view transition is ended before the special effect is marked complete.
                parent.endViewTransition(view)
                val af = data
                Reflect.call(af, "completeSpecialEffect")
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val loader = arg1 as EmojiCompatInitializer.BackgroundDefaultLoader
                @Suppress("UNCHECKED_CAST")
                val callback = arg2 as EmojiCompat.MetadataRepoLoaderCallback
                @Suppress("UNCHECKED_CAST")
                val executor = arg3 as ThreadPoolExecutor

                try {
                    // Built from the loader's private context. A null config becomes an exception,
                    // which the catch reports.
                    val config = DefaultEmojiCompatConfig.create(Reflect.get(loader, "mContext") as Context)
                            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")

                    val emojiLoader = Reflect.get(config, "mMetadataLoader") as FontRequestEmojiCompatConfig.FontRequestMetadataLoader
                    // The loader gets the executor before load, so its work runs there.
                    // FontLoadCallback wraps the callback with the same executor.
                    emojiLoader.setExecutor(executor)
                    (Reflect.get(config, "mMetadataLoader") as EmojiCompat.MetadataRepoLoader).load(FontLoadCallback(callback, executor))
                } catch (thrown: Throwable) {
                    // Reports error and terminates the loading straight away if something goes wrong.
                    callback.onFailed(thrown)
                    // The executor is shut down after a failure, so no more loading runs on it.
                    executor.shutdown()
                }
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val toolbar = arg1 as RelativeLayout
                @Suppress("UNCHECKED_CAST")
                val back = arg2 as ImageButton
                @Suppress("UNCHECKED_CAST")
                val forward = arg3 as ImageButton

                // Hiding the toolbar and buttons is left entirely to the browser's helper.
                FABrowser.postHideAction(toolbar, back, forward)
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val filename = arg3 as String
                @Suppress("UNCHECKED_CAST")
                val appManager = arg1 as FileDirectory
                @Suppress("UNCHECKED_CAST")
                val saverWindow = arg2 as FileSaverWindow

                // ".txt" is added unless present: "notes" becomes "notes.txt", and "a.txt" is
                // kept.
                val fullName = if (!filename.endsWith(".txt")) "$filename.txt" else filename
                val existing = appManager.getChild(fullName)

                // An existing file is not written. An OverwriteTask is posted to the saver's view
                // so that case is handled on the UI thread.
                if (existing != null) {
                    val view = saverWindow.saver?.createView()
                    view?.post(OverwriteTask(saverWindow, existing, 0))
                } else {
                    var failed = false
                    try {
                        // If createFile returns null, !! throws, and the catch records it as a
                        // failure like any other exception.
                        saverWindow.saveTo(appManager.createFile(fullName)!!.openOutputStream())
                    } catch (ex: Exception) {
                        failed = true
                        FaLog.warn("Cannot create final file.", ex)
                    }

                    val view = saverWindow.saver?.createView()
                    // The failure flag travels in a BooleanRef with code 28. If saver is null,
                    // nothing is posted.
                    view?.post(SwitchRunnable(Ref.BooleanRef().apply { element = failed }, saverWindow, 28))
                }
            }
            14 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = arg1 as PlayerHolder
                @Suppress("UNCHECKED_CAST")
                val mediaPlayer = arg2 as MediaPlayer
                @Suppress("UNCHECKED_CAST")
                val fileDescriptor = arg3 as ParcelFileDescriptor
                // Releasing the player and descriptor is left to the holder.
                holder.release(mediaPlayer, fileDescriptor)
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = arg1 as MediaSessionHolder
                @Suppress("UNCHECKED_CAST")
                val source = arg2 as AppWindow
                @Suppress("UNCHECKED_CAST")
                val info = arg3 as Context

                val entry = holder.secondary as FileEntry
                val name = entry.targetName
                // A CopyItem is described as a folder, any other entry as a file, and the name is
                // formatted into the message.
                val msg: String = when (if (entry is CopyItem) FileType.FOLDER else FileType.FILE) {
                    FileType.FOLDER -> info.getString(R.string.app_fileman_dialog_folder, name)
                    FileType.FILE -> info.getString(R.string.app_fileman_dialog_file, name)
                    else -> {
                        // This shouldn't happen.
                        ErrorLogger.report()
                        return
                    }
                }

                val dialog = AppDeleteDialog(info, source)
                dialog.setTitle(info.getString(R.string.app_filebrowser))
                dialog.text = msg
                // Listener code 21 carries the holder to the delete handler.
                dialog.listener = DispatchAdapter(21, holder)
                dialog.show()
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val holder = arg1 as BookmarkManager
                @Suppress("UNCHECKED_CAST")
                val toolbarProvider = arg2 as AppWindow
                @Suppress("UNCHECKED_CAST")
                val toolbar = arg3 as FileBrowser

                val context = holder.context
                val items = holder.bookmarks

                // Built with mode 0 and no selection or edit target, so it opens for managing the
                // whole bookmark list.
                val dialog = BookmarkDialogBuilder(context, toolbarProvider, (0).toByte())
                dialog.selection = null
                dialog.editTarget = null
                dialog.ownerContext = context
                dialog.bookmarks = items
                dialog.setTitle(holder.context.getString(R.string.app_fileman_bookmarks_manage))
                // The listener uses code 4 with the holder and the file browser.
                dialog.listener = BookmarkDialogListener(holder, toolbar, 4)
                dialog.show()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val opener = arg1 as PdfOpener
                @Suppress("UNCHECKED_CAST")
                val source = arg2 as PdfSource
                @Suppress("UNCHECKED_CAST")
                val callback = arg3 as ClearCallback

                try {
                    opener.open(source)
                } catch (ex: Exception) {
                    FaLog.warn("Cannot open the PDF.", ex)
                    // Opening failures are logged and the callback is cleared. Success leaves the
                    // callback untouched.
                    callback.clear()
                }
            }
        }
    }

}
