/*
 * Runs an on-screen character as two overlay windows: one shows the current animation frame, and a
 * transparent view over it takes touches. An AliveState holds position, size, scale, alpha,
 * rotation and flip. Actions from the buddy's script wait in actionQueue, and step() advances the
 * current one each frame, copies its values into the state and pushes the state to both windows
 * through their layout params. The constructor only computes sizes; prepareViews or initCoords
 * fill the params before the windows are shown, and resume() starts the frame loop unless hidden.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import com.selvalix.android.flapps.alive.AliveBubbleView
import com.selvalix.android.flapps.alive.AliveService
import com.selvalix.android.flapps.alive.code.AliveAction
import com.selvalix.android.flapps.alive.code.AliveFutureAction
import com.selvalix.android.flapps.alive.code.AliveState
import com.selvalix.android.flapps.alive.code.AliveStepType
import com.selvalix.android.flapps.alive.fragment.BuddyRectangle
import com.selvalix.tools.log.FaLog

class BuddyController(val service: AliveService) {

    val windowManager: WindowManager
    val displayMetrics: DisplayMetrics
    val bubbleParams: WindowManager.LayoutParams
    val touchParams: WindowManager.LayoutParams
    val handler: ActionHandler
    val buddy: BuddyData
    val buddyView: AliveBubbleView
    val touchView: View
    /**
     * Box of the visible part of the current frame, as fractions of the frame, looked up each
     * frame in step(); while null, updateTouchParams leaves the touch window's params unchanged.
     */
    var buddyBounds: BuddyRectangle? = null
    val state: AliveState

    /**
     * Set by processNextAction; step() calls that first if this is still unset, so reading it
     * anywhere else before the first frame throws.
     */
    lateinit var currentAction: AliveAction

    /**
     * Pending actions from the script; the front one is taken next, and the script is asked for
     * more only once the queue is empty.
     */
    val actionQueue: ArrayList<AliveFutureAction> = ArrayList<AliveFutureAction>()

    /**
     * While true, step() leaves state.x and state.y to the touch handler, and the script is asked
     * for DRAGGING steps.
     */
    var isDragging: Boolean = false
    var isStaying: Boolean = false
    var dragOffsetX: Float = 0f
    var dragOffsetY: Float = 0f
    /** Hiding keeps both windows attached and only takes them off the screen. */
    var hidden: Boolean = false
        set(value) {
            field = value
            // GONE rather than INVISIBLE, so the touch view also stops getting touches while
            // hidden.
            val visibility = if (value) View.GONE else View.VISIBLE
            buddyView.visibility = visibility
            touchView.visibility = visibility
        }

    /** The frame loop that is running, if any; see [resume]. */
    var animation: BuddyInitRunnable? = null
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /** Decoded frames by their archive path; dropped when the screen size changes. */
    val cache: HashMap<String, Bitmap> = HashMap()

    var listener: OverlayMonitor? = null

    init {
        bubbleParams =
            WindowManager.LayoutParams(1, 1, 0, 0, 2003, 393496, PixelFormat.TRANSLUCENT)

        touchParams =
            WindowManager.LayoutParams(1, 1, 0, 0, 2003, 393480, PixelFormat.TRANSLUCENT)

        // Screen size is read once here; a later size change does not update the state.
        windowManager = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        this.buddyView = AliveBubbleView(service)

        this.touchView = View(service)
        this.touchView.setOnTouchListener(TouchHandler(0.toByte(), this))

        // The last three arguments are the screen width and height in pixels and the density;
        // updateBuddySize and initCoords read them back from the state.
        this.state = AliveState(
            0.0f,
            0.0f,
            0.0f,
            0.0f,
            1.0f,
            0.95f,
            1.0f,
            1.0f,
            0.0f,
            displayMetrics.widthPixels.toFloat(),
            displayMetrics.heightPixels.toFloat(),
            displayMetrics.density
        )

        handler = ActionHandler(this, Looper.getMainLooper(), 1.toByte())

        // From API 26 both windows get a different window type; the flags set above stay as they
        // are.
        if (Build.VERSION.SDK_INT >= 26) {
            bubbleParams.type = 2038
            touchParams.type = 2038
        }

        val prefs = Preferences.get(service, "Buddy")
        // The selected id falls back to "none" when unset; a failed or empty load leaves the view
        // without data and skips the sizing below.
        this.buddy = BuddyData(service, prefs.getString("selectedId", "none")!!)
        if (!this.buddy.loadFailed && !this.buddy.noData) {
            this.buddyView.setBuddyData(this.buddy)
            // With initial = true these only compute state values, because the windows are not
            // added yet.
            this.refreshSize(true)
            this.refreshTransparency(true)
        }
    }

    /**
     * The touch view gets the same scale, so its hit area grows and shrinks with the image.
     */
    fun applyScale() {
        buddyView.setScaleX(state.scale)
        buddyView.setScaleY(state.scale)
        touchView.setScaleX(state.scale)
        touchView.setScaleY(state.scale)
    }

    fun applyLayoutParams(resize: Boolean) {
        bubbleParams.x = state.x.toInt()
        bubbleParams.y = state.y.toInt()
        // Final window alpha is the user's base level times the action's alpha, e.g. 0.92 × 0.5 =
        // 0.46.
        bubbleParams.alpha = state.baseAlpha * state.alpha

        // Only a resize changes width, height and gravity; per-frame moves pass false.
        if (resize) {
            bubbleParams.width = state.w.toInt()
            bubbleParams.height = state.h.toInt()
            bubbleParams.gravity = 83
        }
    }

    fun updateTouchParams() {
        val bounds: BuddyRectangle? = this.buddyBounds
        if (bounds != null) {
            // With w = 200, x1 = 0.2 and x2 = 0.7 the hit box starts at state.x + 40 and is 100
            // wide; when flipped the frame is mirrored, so it starts at state.x + 200 × (1 − 0.7)
            // = state.x + 60 instead.
            if (this.state.flip.horizontal) {
                this.touchParams.x = (state.x + state.w * (1.0 - bounds.x2)).toInt()
                this.touchParams.width = (state.w * (bounds.x2.toDouble() - bounds.x1)).toInt()
                // Flip changes only x; y and height are computed the same way in both branches.
                this.touchParams.y = (state.y + state.h * (1.0 - bounds.y2)).toInt()
                this.touchParams.height = (state.h * (bounds.y2.toDouble() - bounds.y1)).toInt()
            } else {
                this.touchParams.x = (state.x + state.w * bounds.x1.toDouble()).toInt()
                this.touchParams.width = (state.w * (bounds.x2.toDouble() - bounds.x1)).toInt()
                this.touchParams.y = (state.y + state.h * (1.0 - bounds.y2)).toInt()
                this.touchParams.height = (state.h * (bounds.y2.toDouble() - bounds.y1)).toInt()
            }

            this.touchParams.gravity = 83
            this.touchParams.alpha = 1.0f
        }
    }

    fun updateBuddySize() {
        val buddyConfig = buddy.config
        // Height is 60 times size times density, and width follows the config's aspect ratio:
        // maxWidth 120, maxHeight 80, size 1.05 and density 2 give h = 126 px and w = 189 px.
        val buddyWidthRatio = buddyConfig.maxWidth.toFloat() / buddyConfig.maxHeight
        val originalSize = buddyWidthRatio * 60.0f * this.state.size
        this.state.w = originalSize * this.state.density
        this.state.h = 60.0f * this.state.size * this.state.density
    }

    fun processNextAction() {
        // Compute the next step, if the queue is empty.
        if (actionQueue.size == 0) {
            val type: AliveStepType
            if (isDragging) {
                type = AliveStepType.DRAGGING
            } else if (isStaying) {
                type = AliveStepType.STAYING
            } else {
                type = AliveStepType.NORMAL
            }

            val density = state.density
            // computeNextStep must leave at least one action in the queue, or first() below
            // throws.
            buddy.script!!.computeNextStep(actionQueue, state, density, type)
        }

        // Take the first action from the queue and remove it.
        currentAction = actionQueue.first().process(state)
        actionQueue.removeAt(0)
        FaLog.info("## CurrentAction: {}", currentAction)

        // If the action changes the parameters, apply them and continue with the next action.
        if (currentAction.phase.type == "changeParams") {
            state.x = currentAction.x.current
            state.y = currentAction.y.current
            state.rotation = currentAction.rotation.current
            state.alpha = currentAction.alpha.current
            state.scale = currentAction.scale.current

            applyScale()
            buddyView.setRotation(state.rotation)
            touchView.setRotation(state.rotation)
            updateLayout(false)

            // The recursion repeats until an action that is not changeParams becomes current, so a
            // run of parameter changes is applied within one call.
            processNextAction()
        }
    }

    fun refreshSize(initial: Boolean) {
        // The default 40 gives 0.25 + 40 / 50 = 1.05, which is then multiplied by the buddy's own
        // scale.
        state.size = 0.25f + Preferences.get(service, "Buddy").getInt("buddy_size", 40)
            .toFloat() / 50.0f
        state.size = state.size * buddy.config.scale
        // On later calls the new size is pushed to both windows at once.
        if (!initial) {
            this.updateBuddySize()
            this.updateLayout(true)
            this.updateTouchLayout()
        }
    }

    fun refreshTransparency(initial: Boolean) {
        // The default 90 gives 90 / 125 + 0.2 = 0.92, and a stored 0 gives 0.2.
        state.baseAlpha = Preferences.get(this.service, "Buddy")
            .getInt("buddy_transparency", 90).toFloat() / 125.0f + 0.2f
        if (!initial) {
            this.applyLayoutParams(false)
            this.updateLayout(true)
            this.updateTouchLayout()
        }
    }

    fun updateLayout(resize: Boolean) {
        // Any exception from the window manager, such as for a view that is not attached, is
        // dropped, while the params already hold the new values.
        try {
            this.applyLayoutParams(resize)
            this.windowManager.updateViewLayout(this.buddyView, this.bubbleParams)
        } catch (e: Exception) {
        }
    }

    fun updateTouchLayout() {
        try {
            this.updateTouchParams()
            this.windowManager.updateViewLayout(this.touchView, this.touchParams)
        } catch (e: Exception) {
        }
    }

    /** Sizes both windows for the current state before they are added. */
    fun prepareViews(resize: Boolean) {
        updateBuddySize()
        applyLayoutParams(resize)
        updateTouchParams()
    }

    /** Puts the buddy at the middle of the bottom edge (the windows use BOTTOM|LEFT gravity). */
    fun initCoords() {
        updateBuddySize()
        // A screen 1080 wide and w = 189 give x = 445.5; a buddy wider than the screen is pinned
        // at 0.
        state.x = Math.max(0f, (state.screenW - state.w) / 2f)
        state.y = 0f
    }

    /** Stops the running frame loop and starts a new one on the main thread, unless hidden. */
    fun resume() {
        animation?.stop()
        animation = null
        if (hidden) {
            return
        }
        val loop = BuddyInitRunnable(this, 1.toByte())
        animation = loop
        mainHandler.post(loop)
    }

    /**
     * One frame: advances the current action (taking the next one when it is done), moves the
     * windows and shows the phase's frame from the buddy's archive.
     */
    fun step() {
        // The first frame pulls an action lazily, so resume() can run before any action exists.
        if (!this::currentAction.isInitialized) {
            processNextAction()
        }
        val action = currentAction
        action.x.step(state, true)
        action.y.step(state, true)
        action.scale.step(state, false)
        action.alpha.step(state, false)
        action.rotation.step(state, false)
        action.timer.step(state)
        action.phase.counter.step(state)
        // While dragged, the finger places the buddy (TouchHandler kind 0).
        if (!isDragging) {
            state.x = action.x.current
            state.y = action.y.current
        }
        state.scale = action.scale.current
        state.alpha = action.alpha.current
        state.rotation = action.rotation.current
        state.flip = action.flip

        // Frames are found by counter value and phase type; a missing or undecodable entry is not
        // cached, keeps the previous image and is tried again next frame.
        val path = BuddyData.framePath(action.phase.counter.current, action.phase.type)
        var frame = cache[path]
        if (frame == null) {
            val bytes = buddy.gfxData[path]
            if (bytes != null) {
                frame = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                if (frame != null) {
                    cache[path] = frame
                }
            }
        }
        if (frame != null) {
            buddyView.setImageBitmap(frame)
        }
        // A horizontal flip is drawn by negating the X scale.
        buddyView.setScaleX(if (state.flip.horizontal) -state.scale else state.scale)
        buddyView.setRotation(state.rotation)
        // Bounds are looked up per frame path first, then per phase type; null when neither is
        // known.
        buddyBounds = buddy.sizes?.get(path) ?: buddy.sizes?.get(action.phase.type)
        updateLayout(false)
        updateTouchLayout()

        // Scale, alpha and rotation do not decide when an action ends; position, timer and frame
        // counter must all be finished.
        if (action.x.isFinished && action.y.isFinished && action.timer.isFinished && action.phase.counter.isFinished) {
            processNextAction()
        }
    }
}
