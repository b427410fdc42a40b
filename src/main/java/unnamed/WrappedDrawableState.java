/*
 * Constant state that wraps a platform VectorDrawable's state, so every new drawable comes back
 * inside a VectorDrawableImpl. Theme and configuration queries go straight to the wrapped state.
 * Each newDrawable variant asks the wrapped state for a fresh drawable with the same arguments and
 * stores it in a new wrapper. The wrapped state must produce VectorDrawable instances, or the cast
 * fails.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

public final class WrappedDrawableState extends Drawable.ConstantState {
    public final Drawable.ConstantState wrapped;

    public WrappedDrawableState(Drawable.ConstantState constantState) {
        this.wrapped = constantState;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final boolean canApplyTheme() {
        return this.wrapped.canApplyTheme();
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public int getChangingConfigurations() {
        return this.wrapped.getChangingConfigurations();
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        VectorDrawableImpl vectorDrawableImpl = new VectorDrawableImpl();
        // Each call creates a fresh wrapper, so drawables made from this state never share a
        // wrapper object.
        vectorDrawableImpl.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable();
        return vectorDrawableImpl;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources) {
        VectorDrawableImpl vectorDrawableImpl = new VectorDrawableImpl();
        vectorDrawableImpl.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable(resources);
        return vectorDrawableImpl;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable(Resources resources, Resources.Theme theme) {
        VectorDrawableImpl vectorDrawableImpl = new VectorDrawableImpl();
        vectorDrawableImpl.vectorDrawable = (VectorDrawable) this.wrapped.newDrawable(resources, theme);
        return vectorDrawableImpl;
    }
}
