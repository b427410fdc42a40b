package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

import java.util.Timer;

/**
 * On press, a CallbackTask is scheduled after the system long-press timeout. On release, the timer
 * is cancelled and a click listener is installed.
 */
public final class RepeatTouchListener implements View.OnTouchListener {
    public final byte mode;
    public final AppWindow app;
    public final ImageButton button;
    public Timer timer;
    public final int longPressTimeout;
    public final int repeatInterval;
    public int currentDelay;
    /** Mode 2 (the text editor's arrows): the action run on a tap and again while held. */
    public View.OnClickListener action;
    /** Mode 2: the pending repeat while the button is held. */
    public Runnable repeat;

    public RepeatTouchListener(DialerPanel dialerPanel, ImageButton imageButton) {
        this.mode = 0;
        this.app = dialerPanel;
        this.button = imageButton;
        timer = null;
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        repeatInterval = 810;
        currentDelay = 810;
    }

    /**
     * Only down (0), up (1) and cancel (3) change state. Any pending timer is cancelled before a new
     * one is scheduled, so at most one is active. Each CallbackTask runs on its Timer's background
     * thread.
     * Returning false leaves the event unconsumed, so the view still handles it.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (mode) {
            case 0:
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    Timer timer = this.timer;
                    if (timer != null) {
                        timer.cancel();
                        this.timer = null;
                    }
                    // Every new press starts again from repeatInterval, 810.
                    this.currentDelay = this.repeatInterval;
                    Timer newTimer = new Timer();
                    this.timer = newTimer;
                    newTimer.schedule(new CallbackTask((byte) 1, this), this.longPressTimeout);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    Timer timer = this.timer;
                    if (timer != null) {
                        timer.cancel();
                        this.timer = null;
                    }
                    this.currentDelay = this.repeatInterval;
                    this.button.setOnClickListener(new ButtonClickListener(this.app, (byte) 2));
                }
                return false;
            case 2:
                // A tap runs the action once; held past the long-press timeout, it runs again
                // every repeatInterval ms on the main thread until the finger lifts.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    this.action.onClick(view);
                    this.repeat = new Runnable() {
                        @Override
                        public void run() {
                            RepeatTouchListener.this.action.onClick(view);
                            view.postDelayed(this, repeatInterval);
                        }
                    };
                    view.postDelayed(this.repeat, this.longPressTimeout);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    view.removeCallbacks(this.repeat);
                }
                return true;
            default:
                int action2 = motionEvent.getAction();
                if (action2 == MotionEvent.ACTION_DOWN) {
                    Timer timer = this.timer;
                    if (timer != null) {
                        timer.cancel();
                        this.timer = null;
                    }
                    this.currentDelay = this.repeatInterval;
                    Timer newTimer = new Timer();
                    this.timer = newTimer;
                    newTimer.schedule(new CallbackTask((byte) 2, this), this.longPressTimeout);
                } else if (action2 == MotionEvent.ACTION_UP || action2 == MotionEvent.ACTION_CANCEL) {
                    Timer timer = this.timer;
                    if (timer != null) {
                        timer.cancel();
                        this.timer = null;
                    }
                    this.currentDelay = this.repeatInterval;
                    // The cast to ActionHandler3 holds only for listeners built with the second
                    // constructor, which sets mode 1.
                    this.button.setOnClickListener(new RepeatClickListener(this, ((ActionHandler3) this.app).target));
                }
                return false;
        }
    }

    public RepeatTouchListener(ActionHandler3 actionHandler3, ImageButton imageButton) {
        this.mode = 1;
        this.app = actionHandler3;
        this.button = imageButton;
        timer = null;
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        repeatInterval = 810;
        currentDelay = 810;
    }

    public RepeatTouchListener(View.OnClickListener action) {
        this.mode = 2;
        this.app = null;
        this.button = null;
        this.action = action;
        longPressTimeout = ViewConfiguration.getLongPressTimeout();
        repeatInterval = 100;
        currentDelay = 100;
    }
}
