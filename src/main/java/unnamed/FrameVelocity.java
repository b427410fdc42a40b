/*
 * Sets a View's frame content velocity and does nothing on platforms that lack that method.
 */
package unnamed;

import android.view.View;

public abstract class FrameVelocity {
    public static void setFrameVelocity(View view, float f) {
        try {
            view.setFrameContentVelocity(f);
        } catch (LinkageError unused) {
        }
    }
}
