/*
 * One listener class serves three owners, each cast from owner according to kind. Kind 0 consumes
 * every event but acts only when the finger lifts. Kind 1 tracks one gesture through fields kept
 * on the bubble. Kind 4 consumes only the outside touch it acts on, and any other kind lets every
 * event pass.
 */
package unnamed;

import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * A touch listener for several owners; kind picks the owner. Kind 0: a tap on the camera preview
 * (CameraApp) focuses and meters there, and the camera chooses for itself again after 3 s
 * (focusResetRunnable). Kind 1: a tap on a BrowserBubbleView
 * starts its next animation (none, particles, blink, in turn); a drag is no tap. Kind 4: a window
 * menu (WindowMenuAdapter) closes on a touch outside it.
 */
public final class TouchListener implements View.OnTouchListener {
    public final byte kind;
    public final Object owner;

    public TouchListener(byte kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.kind) {
            case 0: {
                CameraApp app = (CameraApp) this.owner;
                // Events are consumed even when nothing happens; focus moves only on a lifted
                // finger with a camera open.
                if (event.getActionMasked() != MotionEvent.ACTION_UP || app.camera == null) {
                    return true;
                }
                try {
                    // The pending reset is cancelled first, so a second tap within 3 s moves the
                    // reset to 3 s after that tap rather than leaving two queued.
                    app.handler.removeCallbacks(app.focusResetRunnable);
                    Camera.Parameters p = app.camera.getParameters();
                    // A single area with weight 1000, the top of the Camera.Area range, is used
                    // for both focusing and metering.
                    List<Camera.Area> areas = Collections.singletonList(new Camera.Area(app.getFocusArea(event.getX(), event.getY()), 1000));
                    // Areas are set only when the camera reports that it takes at least one of
                    // that kind.
                    if (p.getMaxNumFocusAreas() > 0) {
                        p.setFocusAreas(areas);
                    }
                    if (p.getMaxNumMeteringAreas() > 0) {
                        p.setMeteringAreas(areas);
                    }
                    app.camera.setParameters(p);
                    app.camera.autoFocus(new AutoFocusListener((byte) 0));
                    app.handler.postDelayed(app.focusResetRunnable, 3000);
                } catch (Exception ignored) {
                }
                // A camera error leaves the tap without effect, but the event is still consumed.
                return true;
            }
            case 1: {
                BrowserBubbleView bubble = (BrowserBubbleView) this.owner;
                BubbleTouchView touch = bubble.touchView;
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        bubble.touchStartX = event.getX();
                        bubble.touchStartY = event.getY();
                        bubble.dragging = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        // A move farther than sizeSmall pixels from the press point marks the
                        // gesture as a drag until the next press. For example, 3 px across and 4
                        // px down is a distance of 5 px.
                        if (Math.hypot(event.getX() - bubble.touchStartX, event.getY() - bubble.touchStartY) > bubble.sizeSmall) {
                            bubble.dragging = true;
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!bubble.dragging) {
                            // Modes cycle 0, 1, 2, 0. From mode 2, (2 + 1) % 3 gives 0, which sets
                            // nothing up and only redraws.
                            touch.settings.mode = (byte) ((touch.settings.mode + 1) % 3);
                            if (touch.settings.mode == 1) {
                                // Eight particles, 45 degrees apart, each living 30 updates.
                                touch.particles = new java.util.ArrayList<>();
                                for (int i = 0; i < 8; i++) {
                                    // The particle angles run 0, 45, and so on up to 315.
                                    touch.particles.add(new BubbleTouchView.Particle(touch, i * 45, 30));
                                }
                                touch.maxSize = 4;
                                touch.particleDelay = 0;
                            } else if (touch.settings.mode == 2) {
                                touch.blinkCount = 3;
                                touch.alpha = 0f;
                                touch.fadingIn = true;
                            }
                            bubble.postRedraw();
                        }
                        return true;
                    default:
                        // Other actions are not consumed, so they reach the view.
                        return false;
                }
            }
            case 4: {
                WindowMenuAdapter menu = (WindowMenuAdapter) this.owner;
                // Only a touch outside an open menu is consumed; everything else goes on to the
                // views.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE && menu.shown) {
                    menu.hide();
                    return true;
                }
                return false;
            }
            default:
                return false;
        }
    }
}
