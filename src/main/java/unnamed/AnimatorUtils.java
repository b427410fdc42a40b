package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.util.Property;

public abstract class AnimatorUtils {

	/**
	 * Creates an ObjectAnimator for the given object, property and Path.
	 *
	 * @param target The object whose property is to be animated.
	 * @param property The property being animated.
	 * @param path The path along which the object should be animated.
	 * @return An {@link ObjectAnimator} animating the given property along the given path.
	 */
	public static <T, V> ObjectAnimator createPathAnimator(T target, Property<T, V> property, Path path) {
		// With a null converter, the property must take PointF values, which are the points read
		// from the Path.
		return ObjectAnimator.ofObject(target, property, null, path);
	}

}
