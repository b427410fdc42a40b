/*
 * Runs one of many timer-driven jobs chosen by the kind byte, and casts target to the type that
 * kind expects, so a kind paired with the wrong target fails with ClassCastException.
 * TimerTask.run executes on the Timer's background thread, so most branches only read state and
 * post a Runnable to one of the target's views, and widgets change on that view's thread. Several
 * branches keep progress in their target between ticks, such as remaining and last-tick
 * milliseconds, repeat delays and blink or particle counters. Some branches schedule further
 * CallbackTask instances, so one task can drive a chain of later ticks.
 */
package unnamed

import android.content.Context
import android.media.MediaPlayer
import android.os.Vibrator
import android.widget.ImageButton
import android.widget.TextView
import com.selvalix.android.flapps.R
import com.selvalix.android.flapps.activities.ActivityAd
import com.selvalix.tools.log.FaLog
import fa.FaTextView
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs

/**
 * kind selects the branch in run and target is cast to what that branch needs; any kind outside 0
 * to 18 falls to the last branch, which expects a FloatingBubble.
 */
class CallbackTask(@JvmField val kind: Byte, @JvmField val target: Any) : TimerTask() {
    override fun run() {
        when (kind) {
            0.toByte() -> {
                val v = target as ActivityAd
                v.finishAd(true)
            }
            1.toByte() -> {
                val v = target as RepeatTouchListener
                val h = v.app as DialerPanel
                val ss = h.numberField.text
                // Each tick drops the last character of the number; empty text is kept as it is,
                // so later ticks stop shortening without throwing.
                val ss2 = if (ss.isNotEmpty()) ss.subSequence(0, ss.length - 1) else ss
                val s = ss2.toString()
                // The shortened text is posted to the field's view so the change runs on its
                // thread rather than on the timer thread.
                h.numberField.post(MultiTaskRunnable(5, this, s, false))
                v.button.setOnClickListener(null)
                // The delay falls to a third of itself each tick until it is 30 or less, which
                // speeds up the repeat: 400 ms gives 133, then 44, then 14, and 14 stays for every
                // later tick.
                if (v.currentDelay > 30) {
                    v.currentDelay /= 3
                }
                try {
                    // Reschedules the same job on the listener's timer; if timer is null or
                    // already cancelled, the exception is swallowed and the repetition stops.
                    v.timer!!.schedule(CallbackTask(1, v), v.currentDelay.toLong())
                } catch (ignore: Exception) { }
            }
            2.toByte() -> {
                val v = target as RepeatTouchListener
                // Same repeat-delete loop as kind 1 for another host; here a null timer ends the
                // repetition without an exception, and the whole tick sits inside the try.
                val h = v.app as ActionHandler3
                try {
                    val ss = h.textView.text
                    val ss2 = if (ss.isNotEmpty()) ss.subSequence(0, ss.length - 1) else ss
                    h.textView.post(MultiTaskRunnable(5, this, ss2.toString(), false))
                    v.button.setOnClickListener(null)
                    if (v.currentDelay > 30) {
                        v.currentDelay /= 3
                    }
                    v.timer?.schedule(CallbackTask(2, v), v.currentDelay.toLong())
                } catch (ignore: Exception) { }
            }
            3.toByte() -> {
                // Unwraps a BridgeTask whose own target is a ViewHost, then posts a kind 12
                // BridgeTask built around this task to the host's view.
                val v = target as BridgeTask
                val h = v.target as ViewHost
                h.view.post(BridgeTask(12, this))
            }
            4.toByte() -> {  // repeats the countdown sound
                // target is the kind 5 task that started the ring loop, and that task's target is
                // the CountdownWindow, so the cast goes through two levels.
                val v = target as CallbackTask
                try {
                    val z = v.target as CountdownWindow
                    // MediaPlayer.create returns null when the sound cannot be prepared; that case
                    // is logged instead of played.
                    val mp = MediaPlayer.create(z.context, R.raw.ding)
                    if (mp == null) {
                        FaLog.warn("The sound of the countdown cannot be played.")
                    } else {
                        // Every tick creates a new player, so each player releases itself when
                        // playback ends or fails.
                        mp.setOnCompletionListener {
                            it?.release()
                        }
                        mp.setOnErrorListener { mp, _, _ ->
                            try {
                                mp?.release()
                            } catch (ignore: Exception) { }
                            false
                        }
                        mp.setVolume(1.0f, 1.0f)
                        mp.start()
                    }
                } catch (e: Exception) {
                    // nothing
                }
            }
            5.toByte() -> {  // updates the countdown fields
                val v = target as CountdownWindow
                val imageButtonStart: ImageButton = v.startButton
                val textViewMS: TextView = v.millisView
                val textViewMS2: FaTextView = v.secondsField
                val textViewS: FaTextView = v.minutesField
                val imageButtonStop: ImageButton = v.stopButton
                val textViewConfigured: FaTextView = v.hoursField
                val q = v

                // The split works on the absolute value and keeps the sign apart: -3,723,456 ms
                // gives diff 3,723,456, hrs 1, min 2 (123,456 / 60,000), sec 3 and ms 456, shown
                // as -01:02:03 with 456.
                val diff = abs(q.totalMillis)
                val negative = q.totalMillis < 0
                val hrs = diff.toInt() / 1000 / 60 / 60
                val min = (diff - hrs * (1000 * 60 * 60)).toInt() / 1000 / 60
                val sec = (diff - hrs * (1000 * 60 * 60) - min * (1000 * 60)).toInt() / 1000
                val ms = (diff - hrs * (1000 * 60 * 60) - min * (1000 * 60) - sec * 1000).toInt()

                val toHrs = "%02d".format(hrs)
                val toMin = "%02d".format(min)
                val toSec = "%02d".format(sec)
                val toMs = "%03d".format(ms)

                // description holds only hours, minutes and seconds, so the panel is notified only
                // when that string changes, about once a second rather than on every tick.
                q.description = (if (negative) "-" else "") + toHrs + ":" + toMin + ":" + toSec
                if (q.description != q.cachedText) {
                    q.cachedText = q.description
                    ActivesPanel.notifyChanged(false)
                }
                // The fields are compared with their current texts so that a post goes out only
                // for a field whose value differs.
                val textHrs = textViewConfigured.text.toString()
                val textMin = textViewS.text.toString()
                val textSec = textViewMS2.text.toString()
                val textMs = textViewMS.text.toString()
                if (toHrs != textHrs) {
                    // The last argument picks the field the TextSetRunnable writes: 0 hours, 2
                    // minutes, 1 seconds, 3 milliseconds.
                    textViewConfigured.post(TextSetRunnable(this, toHrs, 0.toByte()))
                }
                if (toMin != textMin) {
                    textViewS.post(TextSetRunnable(this, toMin, 2.toByte()))
                }
                if (toSec != textSec) {
                    textViewMS2.post(TextSetRunnable(this, toSec, 1.toByte()))
                }
                if (toMs != textMs) {
                    textViewMS.post(TextSetRunnable(this, toMs, 3.toByte()))
                }

                // A negative remaining time, the overrun after zero, selects CountdownUiRunnable
                // mode 1; zero or more selects mode 2.
                if (negative) {
                    textViewConfigured.post(CountdownUiRunnable(this, 1.toByte()))
                } else {
                    textViewConfigured.post(CountdownUiRunnable(this, 2.toByte()))
                }

                // The display above shows the value from the previous tick, and only now is the
                // elapsed wall time subtracted, so a late tick removes its full delay: totalMillis
                // 5,000, elapsedMillis 1,000 and now 1,120 give totalMillis 4,880 and
                // elapsedMillis 1,120.
                val delayDate = System.currentTimeMillis()
                val previous = q.totalMillis
                q.totalMillis = previous - (delayDate - q.elapsedMillis)
                q.elapsedMillis = delayDate

                // finished countdown
                if (q.totalMillis == 0L || (previous > 0 && q.totalMillis < 0)) {
                    // Finish handling runs only on the tick that reaches exactly 0 or crosses from
                    // positive to negative, because later overrun ticks have previous at or below
                    // 0. With both extraRing and sound set, any earlier ring timer is cancelled
                    // before a new one is made, so a single ring loop runs.
                    if (q.extraRing && q.sound) {
                        q.secondaryTimer?.cancel()
                        q.secondaryTimer = null

                        // update the buttons for the sound repeating
                        v.primaryButton.post(ButtonsUpdateRunnable(this, imageButtonStop, v.secondaryButton, imageButtonStart, v.primaryButton, 0.toByte()))
                        // set proper "on click" action to the modified button
                        v.primaryButton.setOnClickListener(ButtonsClickListener(this, v.primaryButton, imageButtonStop, v.secondaryButton, imageButtonStart))

                        // repeat sound signal every 3 seconds
                        q.secondaryTimer = Timer()
                        // The first ring comes after 3,000 ms and then one every 3,000 ms; the
                        // task wraps this kind 5 task, which kind 4 unwraps to reach the window.
                        q.secondaryTimer!!.scheduleAtFixedRate(CallbackTask(4, this), 3000, 3000)
                    }

                    if (q.vibrate) {
                        try {
                            val vibrator = q.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                            // The pattern starts at once and gives three 750 ms buzzes, each
                            // followed by 750 ms off; -1 means no repeat. Any exception here is
                            // swallowed.
                            vibrator.vibrate(longArrayOf(0, 750, 750, 750, 750, 750, 750), -1)
                        } catch (ignore: Exception) { }
                    }
                    if (q.sound) {
                        try {
                            // The finish sound plays once here; the ring loop above adds repeats
                            // from 3 s on.
                            val mp = MediaPlayer.create(q.context, R.raw.ding)
                            if (mp == null) {
                                FaLog.warn("The sound of the countdown cannot be played.")
                            } else {
                                mp.setOnCompletionListener {
                                    it?.release()
                                }
                                mp.setOnErrorListener { mp, _, _ ->
                                    try {
                                        mp?.release()
                                    } catch (ignore: Exception) { }
                                    false
                                }
                                mp.setVolume(1.0f, 1.0f)
                                mp.start()
                            }
                        } catch (e: Exception) {
                            // nothing
                        }
                    }
                    if (q.stopOnFinish) {
                        imageButtonStop.post(CountdownUiRunnable(this, 0.toByte()))
                    }
                }
            }
            // This branch, like kinds 7, 8, 9, 11, 13, 14 and 16, only posts a follow-up runnable
            // to the target's view; where that view is nullable, a missing view skips the post.
            6.toByte() -> {
                val v = target as ContactsAdapter
                val h = v.owner
                h.rootView.post(BridgeTask(20, this))
            }
            7.toByte() -> {
                val v = target as SysInfoApp
                v.rootView.post(BridgeTask(21, v))
            }
            8.toByte() -> {
                val v = target as ClockZonesWindow
                v.rootView?.post(BridgeTask(24, v))
            }
            9.toByte() -> {
                val h = target as ItemModelWithCompass
                val v = h.rootView
                v?.post(BridgeTask(25, h))
            }
            10.toByte() -> {
                val h = target as StatusWindow
                val xv = h.active
                val currentThread = h.contentView
                // An active status posts mode 0; otherwise it posts mode 1, makes pendingTitle the
                // title and notifies the panel.
                if (xv) {
                    currentThread.post(StatusRunnable(this, 0.toByte()))
                } else {
                    currentThread.post(StatusRunnable(this, 1.toByte()))
                    h.title = h.pendingTitle
                    ActivesPanel.notifyChanged(false)
                }
            }
            11.toByte() -> {
                val v = target as CameraApp
                v.rootView.post(CameraWindowListener(v, 2.toByte()))
            }
            12.toByte() -> {
                val v = target as BrowserBubbleView
                // touchView holds all blink and particle state; settings.mode picks which part
                // runs, and every tick ends with postRedraw.
                val cam = v.touchView
                // fade the alpha in and out while blinks remain
                if (cam.settings.mode.toInt() == 2) {
                    // With no blinks left, the view is held invisible.
                    if (cam.blinkCount == 0) {
                        cam.alpha = 0f
                    } else {
                        // Alpha moves 0.2 per tick: from 0 it climbs to 1.0, is clamped to 0.95
                        // and turns, counting one blink; it then falls through 0.75, 0.55, 0.35,
                        // 0.15 and -0.05, which is clamped to 0 before it fades in again.
                        cam.alpha = (cam.alpha + if (cam.fadingIn) {
                            0.2
                        } else {
                            -0.2
                        }).toFloat()
                        if (cam.fadingIn) {
                            if (cam.alpha >= 0.95) {
                                cam.alpha = 0.95f
                                cam.fadingIn = false
                                cam.toggled = !cam.toggled
                                cam.blinkCount = cam.blinkCount - 1
                            }
                        } else {
                            if (cam.alpha <= 0) {
                                cam.alpha = 0f
                                cam.fadingIn = true
                            }
                        }
                    }
                }

                // every tenth tick the particles get a new size and angle
                if (cam.settings.mode.toInt() == 1 && cam.particles != null && cam.particles!!.size != 0) {
                    // particleDelay counts down by one per tick from 10, and a reshuffle happens
                    // only on a tick that finds it at 0.
                    if (cam.particleDelay == 0) {
                        val random = Random()
                        for (i in cam.particles!!) {
                            // remainingSteps caps how many reshuffles each particle gets; a
                            // particle at 0 keeps its last size and angle.
                            if (i.remainingSteps > 0) {
                                // size lands in 1 to maxSize, and maxSize must be positive or
                                // nextInt throws; angle advances 10 to 19 degrees and wraps, so
                                // 355 plus 12 gives 7.
                                i.size = random.nextInt(i.owner.maxSize) + 1
                                i.angle = (i.angle + random.nextInt(10) + 10) % 360
                                i.remainingSteps = i.remainingSteps - 1
                            }
                        }
                        cam.particleDelay = 10
                    } else {
                        cam.particleDelay = cam.particleDelay - 1
                    }
                }
                v.postRedraw()
            }
            13.toByte() -> {
                val v = target as AudioHost
                v.contentView?.post(CommandRunnable(0, this))
            }
            14.toByte() -> {
                val v = target as TimeTrackerPanel
                v.rootView?.post(AppDispatchRunnable(13, this))
            }
            15.toByte() -> {
                val v = target as PomodoroModel
                val delayDate = System.currentTimeMillis()
                // The same wall-clock subtraction as in kind 5, so a late tick removes its whole
                // delay.
                v.remainingMillis = v.remainingMillis - (delayDate - v.lastTickMillis)
                v.lastTickMillis = delayDate
                if (v.remainingMillis > 0) {
                    val s = PomodoroModel.formatTime(v.remainingMillis)
                    v.contentView.post(SwitchRunnable(v, s, 11.toByte()))
                    v.updateTitle(s, false)
                } else {
                    v.remainingMillis = 0L
                    if (v.timer != null) {
                        v.timer!!.cancel()
                        v.timer = null
                    }
                    try {
                        val mp = MediaPlayer.create(v.context, R.raw.ding)
                        if (mp == null) {
                            FaLog.warn("The sound of the pomodoro cannot be played.")
                        } else {
                            mp.setOnCompletionListener(SoundCompletionListener())
                            mp.setOnErrorListener(SoundErrorListener())
                            mp.setVolume(1.0f, 1.0f)
                            mp.start()
                        }
                    } catch (ignore: Exception) { }
                    try {
                        val vibrator = v.context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                        vibrator.vibrate(longArrayOf(0, 750, 750, 750, 750, 750, 750), -1)
                    } catch (ignore: Exception) { }
                    // phase is read after finishPhase, so the new remaining time comes from
                    // whatever phase finishPhase leaves: a 25 minute phase gives 1,500,000 ms.
                    v.finishPhase()
                    v.remainingMillis = v.phaseMinutes(v.phase) * 60 * 1000L
                    v.paused = true
                    v.updateViews()
                    v.contentView.post(AppDispatchRunnable(15, v))
                }
            }
            16.toByte() -> {
                val v = target as BuddyListController
                v.view?.post(CommandRunnable(5, v))
            }
            17.toByte() -> {
                val v = target as AppListPopup
                // Posts only when the list is shown, has items, a sound is loaded and the popup is
                // not closing.
                if (v.listView != null && v.apps != null && v.mediaPlayer != null && !v.closing) {
                    v.listView!!.post(CommandRunnable(19, this))
                }
            }
            18.toByte() -> {
                val v = target as AudioPlayer
                v.mediaPlayer?.apply {
                    setVolume(v.volume)
                }
            }
            else -> {
                // This fallback branch for every other kind acts only when the bubble is not being
                // dragged.
                val h = target as FloatingBubble
                if (!h.isDragging) {
                    val longClickAction: String? = null
                    FaLog.info("LONG-CLICK: $longClickAction")

                    if (longClickAction == "BUBBLE_ACTION_KEYBOARD_GLOBAL" ||
                        longClickAction == "BUBBLE_POPUP_KEYBOARD_GLOBAL") {
                        h.bubbleView.post(GlobalKeyboardRunnable.instance)
                    }
                    if (h.app != null) {
                        h.bubbleView.post(DispatchRunnable(20, h))
                    }

                    // After the long click is handled, longClickTimer is cancelled and cleared so
                    // it runs no further tasks; errors from cancelling are ignored.
                    h.springScale.setEndValue(0.9)
                    h.longClickPending = true
                    try {
                        h.longClickTimer?.cancel()
                        h.longClickTimer = null
                    } catch (ignore: Exception) {
                    }
                }
            }
        }
    }
}
