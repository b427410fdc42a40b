/*
 * Base for an animation track that stores its type, duration, an optional interpolator and a
 * progress value set from outside; getInterpolatedProgress maps the stored progress through the
 * interpolator.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public abstract class AnimationTrack {

  public final int type;
  public final Interpolator interpolator;
  public float progress;
  public final long duration;

  public AnimationTrack(int type, Interpolator interpolator, long duration) {
    this.type = type;
    this.interpolator = interpolator;
    this.duration = duration;
  }

  public long getDuration() {
    return duration;
  }

  public float getInterpolatedProgress() {
    float current = this.progress;
    TimeInterpolator interpolator = this.interpolator;
    // With no interpolator the raw progress is returned, so 0.25 stays 0.25.
    return interpolator != null ? interpolator.getInterpolation(current) : current;
  }

  public int getType() {
    return type;
  }

  public void setProgress(float progress) {
    this.progress = progress;
  }

}
