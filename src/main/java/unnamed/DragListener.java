package unnamed;

/**
 * Spring listener that ignores updates; subclasses override what they need.
 */
public abstract class DragListener implements SpringListener {
    @Override
    public void onSpringUpdate(SpringAnimator spring) {
    }
}
