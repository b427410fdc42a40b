/*
 * Rolls a die or flips a coin in a small floating window. getView builds a caption, a large result
 * line and two buttons. Each button calls throwFaces, which schedules eight random faces on the
 * shared timer and posts each one to the result view on the UI thread. destroy cancels that timer.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvalix.android.flapps.R;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The dice and coin app ("dice-coin"): rolls a six-sided die or flips a coin. The result shows
 * in large text (largeTextSize sp) under a small caption (smallTextSize sp); a few random faces
 * flash by on the timer before it settles. padding is in dp.
 */
public final class DiceAndCoinPlugin extends AppWindow {
    /**
     * timer, displayMetrics, padding and the two text sizes are not set here. They must be in
     * place before getView or throwFaces run, because getMetrics fills displayMetrics in place and
     * throwFaces schedules on timer.
     */
    public Timer timer;
    public DisplayMetrics displayMetrics;
    public int padding;
    public float largeTextSize;
    public float smallTextSize;
    public TextView resultView;
    public TextView captionView;
    private final Random random = new Random();

    @Override
    public final WindowSettings getSettings() {
        return new WindowSettings(220, 220, true);
    }

    @Override
    public final void destroy() {
        // Cancelling drops any faces still waiting, so nothing touches the views after the window
        // is gone; a cancelled Timer accepts no new tasks.
        timer.cancel();
    }

    @Override
    public final View getView() {
        Context context = getContext();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        // Converts dp to pixels and truncates: padding 16 at density 2.0 gives 32 px on every
        // side.
        int pad = (int) (padding * displayMetrics.density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);

        captionView = new TextView(context);
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, smallTextSize);
        captionView.setGravity(Gravity.CENTER);
        captionView.setText(R.string.app_dicecoin_hint);
        root.addView(captionView);

        resultView = new TextView(context);
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, largeTextSize);
        resultView.setGravity(Gravity.CENTER);
        resultView.setPadding(0, pad, 0, pad);
        root.addView(resultView);

        Button roll = new Button(context);
        roll.setText(R.string.app_dicecoin_roll);
        // Six faces gives random indexes 0 to 5, which show as 1 to 6.
        roll.setOnClickListener(v -> throwFaces(R.string.app_dicecoin_roll, 6));
        root.addView(roll);

        Button flip = new Button(context);
        flip.setText(R.string.app_dicecoin_flip);
        // Two faces gives index 0 or 1, shown as heads or tails by faceText.
        flip.setOnClickListener(v -> throwFaces(R.string.app_dicecoin_flip, 2));
        root.addView(flip);
        return root;
    }

    /** Shows eight random faces 80 ms apart; the last one stays. */
    private void throwFaces(final int caption, final int faces) {
        captionView.setText(caption);
        final View view = resultView;
        // The delays are 0, 80, …, 560 ms; the face drawn at 560 ms is the one left showing.
        for (int i = 0; i < 8; i++) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    final String face = faceText(faces, random.nextInt(faces));
                    // The task runs on the Timer's own thread, so the text is set through post,
                    // which runs it on the view's UI thread.
                    view.post(() -> resultView.setText(face));
                }
            }, i * 80L);
        }
    }

    /**
     * For a coin, 0 is heads and anything else tails; for a die the index is shifted by one, so
     * index 3 shows "4".
     */
    private String faceText(int faces, int index) {
        if (faces == 2) {
            return getContext().getString(index == 0 ? R.string.app_dicecoin_heads : R.string.app_dicecoin_tails);
        }
        return String.valueOf(index + 1);
    }
}
