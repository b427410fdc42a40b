/*
 * Holds the arguments of one deferred job and performs that job when run. Each constructor fills
 * the five slots in its own order, and run() casts them back in that same order before acting. The
 * jobs are: replacing one text match in an editor, writing bookmarks and posting the result to the
 * main thread, placing a popup menu, writing a prefs store and then posting a callback, deleting
 * files, adding colour handles in a theme editor, and queueing a runnable.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import com.selvalix.android.flapps.R
import com.selvalix.tools.log.FaLog
import fa.FaEditText
import fa.FaSeekBar
import kotlin.jvm.internal.Ref

/**
 * This is one Runnable with five untyped slots. kind picks the branch in run() and fixes what each
 * slot must hold. The typed constructors set kinds 0 to 3. Kinds 4, 5 and any other value are
 * reachable only through the general constructor (kind 21 queues a runnable on an AdLoadHandler).
 */
class DeferredAction : java.lang.Runnable {

    /**
     * run() reads this on every call to choose its branch. The slots must hold the types that
     * branch casts to, or the cast throws before any work is done.
     */
    val kind: Byte

    /**
     * The slot order is not the parameter order. For example, kind 2 keeps the popup in third and
     * the view in fourth, and run() reads them from those slots.
     */
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?
    val fifth: Any?

    constructor(popup : AnchoredPopupHelper?, offsetX : Ref.IntRef?, view : View, offsetY : Ref.IntRef?, menu : WindowMenuAdapter) {
        // The slot assignments here mirror the reads in branch 2. If one is moved, branch 2 must
        // be changed to match.
        this.kind = 2
        this.third = popup
        this.first = offsetX
        this.fourth = view
        this.second = offsetY
        this.fifth = menu
    }

    constructor(client : PrefsProviderClient, name : kotlin.String?, data : ByteArray?, set : LinkedHashSet<*>, callback : java.lang.Runnable) {
        // The name and data slots may be null. They are handed to writeStore unchanged.
        this.kind = 3
        this.first = client
        this.fourth = name
        this.second = data
        this.third = set
        this.fifth = callback
    }

    constructor(context : Context, source : BookmarkSource?, data : kotlin.String, bookmarks : Bookmarks, listener : SaveListener?) {
        // The listener may be null. In that case the write still happens, but no result is posted.
        this.kind = 1
        this.first = context
        this.second = source
        this.fourth = data
        this.third = bookmarks
        this.fifth = listener
    }

    constructor(first : Any?, second : Any?, third : Any?, fourth : Any?, fifth : Any?, kind : Byte){
        // The caller must pass a kind whose branch expects exactly this slot order. No check is
        // made here.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    constructor(start : Ref.IntRef?, editor : TextEditorApp, text : kotlin.String?, replacement : kotlin.String?, end : Ref.IntRef?) {
        // The start and end boxes are mutable Ref.IntRef objects that are read only inside run().
        // A value stored into them after construction but before run() is therefore the one used.
        this.kind = 0
        this.first = start
        this.third = editor
        this.fourth = text
        this.fifth = replacement
        this.second = end
    }

    override fun run() {
        when(this.kind.toInt()) {

            0 -> {
                val start: Ref.IntRef = this.first as Ref.IntRef
                val editor: TextEditorApp = this.third as TextEditorApp
                val text: kotlin.String = this.fourth as kotlin.String
                val replacement: kotlin.String = this.fifth as kotlin.String
                val end: Ref.IntRef = this.second as Ref.IntRef
                // A start of -1 means there was no match. The editor is left untouched and only a
                // toast is shown.
                if (start.element == -1) {
                    Toast.makeText(editor.getContext(), R.string.app_textedit_no_matches, Toast.LENGTH_SHORT).show()
                    return
                }
                // The text before start and the text from end onwards surround the replacement.
                // With text "abcdef", start 2 and end 4, the pieces are "ab", the replacement and
                // "ef". An end index past the text length makes substring throw.
                editor.content = concat3(text.substring(0, start.element), replacement, text.substring(end.element))
                // With start 2 and replacement "XY", matchIndex becomes 4, which points just past
                // the inserted text.
                editor.matchIndex = replacement.length + start.element
                editor.modified = true
                // The content is reloaded and recovery is scheduled before the search runs again,
                // so the new search sees the updated content and matchIndex.
                editor.loadContent(editor.content, false)
                editor.scheduleRecovery(editor.content)
                editor.runSearchNow()
                // Each run replaces exactly one match, so the count shown is always 1.
                Toast.makeText(editor.getContext(), editor.getContext().getString(R.string.app_textedit_replaced_count, 1), Toast.LENGTH_SHORT).show()
                return
            }

            1 -> {
                val context: Context = this.first as Context
                val source: BookmarkSource = this.second as BookmarkSource
                val data: kotlin.String = this.fourth as kotlin.String
                val bookmarks: Bookmarks = this.third as Bookmarks
                val listener: SaveListener? = this.fifth as SaveListener?
                var written: Boolean
                // A write that returns false and a write that throws both leave written false.
                try {
                    written = Bookmarks.writeBookmarks(context, source.resolve(), data)
                } catch (e: Throwable){
                    FaLog.warn("Cannot write the bookmarks.", e)
                    written = false
                }
                // Icons are generated only after a successful write. If icon generation fails, it
                // is logged and the reported result stays true.
                if (written) {
                    try {
                        bookmarks.generateIcons(context)
                    } catch (e: Throwable) {
                        FaLog.warn("Cannot fetch the icons of the bookmarks.", e)
                    }
                }
                if (listener != null){
                    // The result is delivered to the listener through the main handler, not on the
                    // thread that ran this job.
                    UiUtils2.mainHandler.post(FileResultTask(3.toByte(), listener, written))
                }
                return
            }

            2 -> {
                val popup: AnchoredPopupHelper = this.third as AnchoredPopupHelper
                val offsetX: Ref.IntRef = this.first as Ref.IntRef
                val view: View = this.fourth as View
                val offsetY: Ref.IntRef = this.second as Ref.IntRef
                val menu: WindowMenuAdapter = this.fifth as WindowMenuAdapter
                val params : WindowManager.LayoutParams = menu.layoutParams
                val host : AppWindow = popup.host
                // With a host x of 100, offsetX 10, an anchor width of 60 and a view width of 40,
                // x is 100 + 10 + 10 = 120, which centres the view over the anchor. Integer
                // division drops any odd pixel.
                val x : Int = host.window.primaryLayoutParams.x + offsetX.element + (popup.anchor.width - view.width) / 2
                // While waiting for layout, the view is also centred vertically on the anchor.
                // Otherwise its top sits at host y plus offsetY.
                if (popup.waitingForLayout) {
                    val centeredY = host.window.primaryLayoutParams.y + offsetY.element + (popup.anchor.height - view.height) / 2
                    params.x = x
                    params.y = centeredY
                    // The menu is clamped to the screen only after both coordinates are set, so
                    // the clamp sees the final position.
                    menu.keepInsideScreen(true)
                    return
                }
                val y = host.window.primaryLayoutParams.y + offsetY.element
                params.x = x
                params.y = y
                menu.keepInsideScreen(true)

                return
            }

            3 -> {
                val client: PrefsProviderClient = this.first as PrefsProviderClient
                val name: kotlin.String? = this.fourth as kotlin.String?
                val data: ByteArray? = this.second as ByteArray?
                val set: LinkedHashSet<*> = this.third as LinkedHashSet<*>
                val callback: java.lang.Runnable = this.fifth as java.lang.Runnable
                val handler: Handler = client.handler
                // The finally block posts the callback to the client's handler whether writeStore
                // returns or throws. An exception still propagates after the post.
                try {
                    client.writeStore(name, data, set, true)
                    return
                }finally {
                    handler.post(callback)
                }
            }

            4 -> {
                val context: Context = this.first as Context
                val loader: FileLoader = this.second as FileLoader
                val appWindow: AppWindow = this.third as AppWindow
                val files: ArrayList<*> = this.fourth as ArrayList<*>
                val action: Action = this.fifth as Action
                try {
                    val options = OptionsProvider(action, files, 8.toByte())
                    val next = Bookmarks(options, appWindow, context, 10.toByte())
                    val operation = Bookmarks(context, loader, next)
                    // Deletion goes through performFileOperation with the DELETE type. The chained
                    // Bookmarks object built just above is passed in along with the files.
                    operation.performFileOperation(OperationType.DELETE, files, null, "")
                } catch (e: Exception) {
                    FaLog.warn("Cannot delete files.", e)
                    val title = context.getString(R.string.app_fileman_copy)
                    val message = context.getString(R.string.app_fileman_error_text)
                    ProgressManager.showError(title, message)
                    appWindow.window.handler.post(DialogTask(context, appWindow, 2.toByte()))
                }
                return
            }

            5 -> {
                val editor: ThemeEditorFragment = this.first as ThemeEditorFragment
                val textEdit: FaEditText = this.second as FaEditText
                val hintEdit: FaEditText = this.third as FaEditText
                val seekBar: FaSeekBar = this.fourth as FaSeekBar
                val layout: FrameLayout = this.fifth as FrameLayout
                ThemeEditorFragment.recolorEdits(textEdit, editor, hintEdit, seekBar)
                // Offsets are in dp and are scaled by density. At density 2, the text handle sits
                // 36 px right of the edit's left edge.
                val textX: Float = ThemeEditorFragment.getLeftOffset(textEdit).toFloat() + 18.0F * editor.density
                val hintX: Float = ThemeEditorFragment.getLeftOffset(hintEdit).toFloat() + 18.0F * editor.density
                val activeX: Float = ThemeEditorFragment.getLeftOffset(seekBar).toFloat() + 20.0F * editor.density
                // The inactive-part handle is placed 20 dp in from the seek bar's right end, which
                // mirrors the active-part handle at the left end.
                val inactiveX: Float = (ThemeEditorFragment.getLeftOffset(seekBar) + seekBar.getWidth()).toFloat() - 20.0F * editor.density
                val handleSize: Float = 93.0F * editor.density
                val alignment: Alignment = Alignment.TOP
                // Each handle's lambda copies the theme with the picked colour c and then
                // recolours all three controls. The recolour is needed because a single colour
                // change can affect every control.
                editor.addEdgeHandle(layout,
                    textX, 0.0F, handleSize, alignment, editor.theme.appEditText, { c -> editor.theme = editor.theme.copy(appEditText = c); ThemeEditorFragment.recolorEdits(textEdit, editor, hintEdit, seekBar) })
                editor.addEdgeHandle(layout,
                    hintX, 0.0F, 93.0F * editor.density, alignment, editor.theme.appEditHint, { c -> editor.theme = editor.theme.copy(appEditHint = c); ThemeEditorFragment.recolorEdits(textEdit, editor, hintEdit, seekBar) })
                editor.addEdgeHandle(layout,
                    activeX, 0.0F, 93.0F * editor.density, alignment, editor.theme.appProgressBarActivePart, { c -> editor.theme = editor.theme.copy(appProgressBarActivePart = c); ThemeEditorFragment.recolorEdits(textEdit, editor, hintEdit, seekBar) })
                editor.addEdgeHandle(layout,
                    inactiveX, 0.0F, 93.0F * editor.density, alignment, editor.theme.appProgressBarInactivePart, { c -> editor.theme = editor.theme.copy(appProgressBarInactivePart = c); ThemeEditorFragment.recolorEdits(textEdit, editor, hintEdit, seekBar) })
            }

            21 -> {
                val queue: AdLoadHandler = this.first as AdLoadHandler
                val runnable: java.lang.Runnable = this.second as java.lang.Runnable
                // The third slot (false from AdLoadHandler.schedule) is not read here. The runnable
                // joins the end of the queue and starts at once when nothing else is running.
                @Suppress("UNCHECKED_CAST")
                (queue.owner as java.util.LinkedList<java.lang.Runnable>).add(runnable)
                queue.runNext()
                return
            }

            else -> {
                // This branch is taken for every kind without its own branch. It places border,
                // background and accent handles around the bubble.
                val editor: ThemeEditorFragment = this.first as ThemeEditorFragment
                val bubble: ImageView = this.second as ImageView
                val borderRef: Ref.ObjectRef<Any?> = this.third as Ref.ObjectRef<Any?>
                val layout: FrameLayout = this.fourth as FrameLayout
                val backgroundRef: Ref.ObjectRef<Any?> = this.fifth as Ref.ObjectRef<Any?>
                val left: Float = ThemeEditorFragment.getLeftOffset(bubble).toFloat()
                val density = editor.density
                // bubbleSize is in dp. It is multiplied by density wherever a pixel position is
                // needed.
                val bubbleSize: Float = editor.theme.bubbleSize.toFloat()
                val accentX = ThemeEditorFragment.getLeftOffset(bubble).toFloat() + editor.theme.bubbleSize * editor.density / 2.0F
                val centerY = ThemeEditorFragment.getTopOffset(bubble).toFloat() + editor.theme.bubbleSize * density / 2.0F
                // The border handle's x lies 3 dp minus 56 dp, that is 53 dp, left of the bubble's
                // left edge. At density 2 and a left of 100, x is 100 + 6 - 112 = -6. The returned
                // handle is stored in borderRef so the caller can reach it.
                borderRef.element = editor.addEdgeHandle(layout,
                    3.0F * density + left - density * 56.0F, centerY, 56.0F * density,
                    Alignment.LEFT, editor.theme.bubbleBorder, { c -> editor.theme = editor.theme.copy(bubbleBorder = c); ThemeEditorFragment.styleBubble(bubble, editor) })
                // The background handle starts 10 dp inside the bubble's right edge. It is stored
                // in backgroundRef.
                backgroundRef.element = editor.addEdgeHandle(layout,
                    bubbleSize * density + left - 10.0F * density, centerY, 56.0F * editor.density, Alignment.RIGHT, editor.theme.bubbleBackground, { c -> editor.theme = editor.theme.copy(bubbleBackground = c); ThemeEditorFragment.styleBubble(bubble, editor) })
                // The accent handle's x is the bubble's horizontal centre.
                editor.addEdgeHandle(layout,
                    accentX, 0.0F, centerY, Alignment.TOP, editor.theme.bubbleAccent, { c -> editor.theme = editor.theme.copy(bubbleAccent = c); ThemeEditorFragment.styleBubble(bubble, editor) })
            }
        }
    }
}
