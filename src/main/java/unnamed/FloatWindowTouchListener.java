/*
 * Moves one of two floating overlay windows owned by a LauncherOverlay as the user drags it. On
 * DOWN a touch stream records its start point. Movement is ignored until it exceeds the edge size.
 * After that, the finger position is snapped to the screen edges, stored on the controller as a
 * 0–100 percentage, and used to reposition the window. Positions are saved on every tenth move and
 * once more on UP or CANCEL. The notify and launcher views keep separate lock flags, start points,
 * moved flags and counters, and every path returns false.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public final class FloatWindowTouchListener implements View.OnTouchListener {
    
    // 0 drags the notify view, any other value the launcher view
    public final byte mode;
    /**
     * Holds the state shared across events: window params, views and display metrics, plus the
     * drag start, moved flags, move counters and stored percentages.
     */
    public final LauncherOverlay controller;
    
    public FloatWindowTouchListener(LauncherOverlay controller, byte mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(mode) {
            case 0 -> {
                WindowManager.LayoutParams viewParams = controller.notifyParams;
                WindowManager windowManager = controller.windowManager;
                Context context = controller.context;
                DisplayMetrics displayMetrics = controller.displayMetrics;

                // A locked view returns before any bookkeeping, so no start point is recorded and
                // nothing moves or is saved.
                if (AppSettings.getInstance().miniconLocked) {
                    return false;
                }

                // DOWN resets the drag state for the new gesture. The moved flag stays false until
                // the threshold below is crossed.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    controller.downX = event.getRawX();
                    controller.downY = event.getRawY();
                    controller.moved = false;
                    controller.moveCount = 0;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    // Metrics are reread on every move, so a rotation or size change during the
                    // drag is reflected.
                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    // This is the larger of the horizontal and vertical offsets from the DOWN
                    // point; for example, offsets of 30 and 70 give 70.
                    float maxDragDist = Math.max(Math.abs(event.getRawX() - controller.downX), Math.abs(event.getRawY() - controller.downY));

                    // Once the threshold is crossed, moved stays true. Later small steps still
                    // follow the finger until the next DOWN.
                    if (maxDragDist > DimenUtil.edgeSize(context) || controller.moved) {
                        controller.moved = true;
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        int pointX;
                        int pointY;
                        // Near-edge snapping: with an edge size of 60, any x below 20 becomes 0.
                        if (rawX < DimenUtil.edgeSize(context)/3) {
                            rawX = 0;
                        }
                        // Near the far edge the view snaps to the full width. With width 1080,
                        // edge size 60 and notify size 100 the limit is 1080 - 20 - 100 = 960, so
                        // an x of 1000 becomes 1080.
                        if (rawX > displayMetrics.widthPixels - DimenUtil.edgeSize(context)/3 - AppSettings.getInstance().getNotifySize()) {
                            rawX = displayMetrics.widthPixels;
                        }
                        if (rawY < DimenUtil.edgeSize(context)/3) {
                            rawY = 0;
                        }
                        if (rawY > displayMetrics.heightPixels - DimenUtil.edgeSize(context)/3 - AppSettings.getInstance().getNotifySize()) {
                            rawY = displayMetrics.heightPixels;
                        }

                        // Converts to a percentage of the screen, truncated toward zero. An x of
                        // 540 on a 1080-wide screen gives 50, and a snapped 1080 gives 100.
                        pointX = (int) (rawX/(float) displayMetrics.widthPixels*100f);
                        pointY = (int) (rawY/(float) displayMetrics.heightPixels*100f);

                        // Guards the 0 to 100 range that the stored position is kept in.
                        if (pointX < 0) pointX = 0;
                        if (pointX > 100) pointX = 100;
                        if (pointY < 0) pointY = 0;
                        if (pointY > 100) pointY = 100;

                        controller.pointX = pointX;
                        controller.pointY = pointY;

                        // The window itself is placed at the snapped pixel position, not at the
                        // percentage.
                        viewParams.x = (int)rawX;
                        viewParams.y = (int)rawY;
                        controller.moveCount++;
                        // Saving only on every tenth move limits writes during a drag. The final
                        // position is still saved on UP or CANCEL.
                        if (controller.moveCount % 10 == 0) controller.savePointPosition();
                        // If the layout update throws, the error is dropped and the drag continues
                        // with the next event.
                        try {
                            windowManager.updateViewLayout(controller.notifyView, viewParams);
                        } catch (Exception ignored) {}
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // Only a gesture that actually passed the threshold saves, so a plain tap
                    // leaves the stored position unchanged.
                    if (controller.moved) controller.savePointPosition();
                }
                // Returning false leaves the event unconsumed, so other handlers on the view still
                // receive it.
                return false;
            }
            // Follows the same steps as the notify branch but uses the launcher params and view,
            // lockedB, the launcher size and the B drag fields. As a result the two windows never
            // share drag state.
            default -> {
                WindowManager.LayoutParams viewParams = controller.launcherParams;
                WindowManager windowManager = controller.windowManager;
                Context context = controller.context;
                DisplayMetrics displayMetrics = controller.displayMetrics;

                if (AppSettings.getInstance().lockedB) {
                    return false;
                }

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    controller.downXB = event.getRawX();
                    controller.downYB = event.getRawY();
                    controller.movedB = false;
                    controller.moveCountB = 0;
                }

                if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                    float maxDragDist = Math.max(Math.abs(event.getRawX() - controller.downXB), Math.abs(event.getRawY() - controller.downYB));

                    // Applies the same threshold rule using the launcher's own start point and
                    // moved flag.
                    if (maxDragDist > DimenUtil.edgeSize(context) || controller.movedB) {
                        controller.movedB = true;
                        float rawX = event.getRawX();
                        float rawY = event.getRawY();
                        int pointX;
                        int pointY;
                        if (rawX < DimenUtil.edgeSize(context)/3) {
                            rawX = 0;
                        }
                        // The far-edge limit here subtracts the launcher size instead of the
                        // notify size.
                        if (rawX > displayMetrics.widthPixels - DimenUtil.edgeSize(context)/3 - AppSettings.getInstance().getLauncherSize()) {
                            rawX = displayMetrics.widthPixels;
                        }
                        if (rawY < DimenUtil.edgeSize(context)/3) {
                            rawY = 0;
                        }
                        if (rawY > displayMetrics.heightPixels - DimenUtil.edgeSize(context)/3 - AppSettings.getInstance().getLauncherSize()) {
                            rawY = displayMetrics.heightPixels;
                        }

                        pointX = (int) (rawX/(float) displayMetrics.widthPixels*100f);
                        pointY = (int) (rawY/(float) displayMetrics.heightPixels*100f);

                        if (pointX < 0) pointX = 0;
                        if (pointX > 100) pointX = 100;
                        if (pointY < 0) pointY = 0;
                        if (pointY > 100) pointY = 100;

                        // Percentages go to launcherX and launcherY rather than pointX and pointY.
                        controller.launcherX = pointX;
                        controller.launcherY = pointY;

                        viewParams.x = (int)rawX;
                        viewParams.y = (int)rawY;
                        controller.moveCountB++;
                        // Uses the same tenth-move save rule with the launcher's own counter.
                        if (controller.moveCountB % 10 == 0) controller.saveLauncherPosition();
                        try {
                            windowManager.updateViewLayout(controller.launcherView, viewParams);
                        } catch (Exception ignored) {}
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // As in the notify branch, a tap that never crossed the threshold saves
                    // nothing.
                    if (controller.movedB) controller.saveLauncherPosition();
                }
                return false;
            }
        }

    }
}
