package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

/**
 * The touch view of a BrowserBubbleView. CallbackTask kind 12 advances its animation state every
 * tick: in mode 2 the view blinks (alpha fades in and out blinkCount times), in mode 1 its
 * particles get a new size and angle; BridgeTask kind 28 then redraws it.
 */
public final class BubbleTouchView extends View {

    /** The animation mode: 0 none, 1 particles, 2 blink. */
    public static final class Settings {
        public byte mode;
    }

    /** A dot circling the bubble centre for remainingSteps more updates. */
    public static final class Particle {
        public final BubbleTouchView owner;
        public int size;
        public int angle;
        public int remainingSteps;

        public Particle(BubbleTouchView owner, int angle, int remainingSteps) {
            this.owner = owner;
            this.size = 1;
            this.angle = angle;
            this.remainingSteps = remainingSteps;
        }
    }

    public final BrowserBubbleView owner;
    public final Settings settings = new Settings();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ArrayList<Particle> particles;
    public int maxSize = 1;
    public int particleDelay;
    public int blinkCount;
    // The blink's own alpha, applied to the paint when drawing (the view itself stays opaque, as
    // the ticks run off the UI thread).
    public float alpha = 1f;
    public boolean fadingIn = true;
    public boolean toggled;

    public BubbleTouchView(BrowserBubbleView owner, Context context) {
        super(context);
        this.owner = owner;
        this.paint.setColor(0xFF2196F3);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        this.paint.setAlpha(this.settings.mode == 2 ? (int) (this.alpha * 255) : 255);
        // Each blink peak toggles between the small and the large bubble size.
        canvas.drawCircle(cx, cy, this.toggled ? this.owner.sizeLarge : this.owner.sizeSmall, this.paint);
        if (this.settings.mode == 1 && this.particles != null) {
            float radius = this.owner.sizeLarge * 2f;
            for (Particle p : this.particles) {
                if (p.remainingSteps > 0) {
                    double a = Math.toRadians(p.angle);
                    canvas.drawCircle(cx + (float) (Math.cos(a) * radius), cy + (float) (Math.sin(a) * radius),
                            p.size * this.owner.displayMetrics.density, this.paint);
                }
            }
        }
    }
}
