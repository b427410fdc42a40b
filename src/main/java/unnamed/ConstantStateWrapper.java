/*
 * Adapts one of two sources to Drawable.ConstantState; the constructor picks the source and
 * records it in mode. Mode 0 wraps a platform ConstantState and hands out each new drawable inside
 * a fresh DelegatingDrawable. Mode 1 holds a SharedStateDrawable and hands back that same instance
 * on every call.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class ConstantStateWrapper extends Drawable.ConstantState {
    /**
     * 0 when state is a Drawable.ConstantState, 1 when it is a SharedStateDrawable; every switch
     * casts state according to this value.
     */
    public final byte mode;

    public final Object state;

    public ConstantStateWrapper(Drawable.ConstantState constantState) {
        this.mode = (byte) 0;
        this.state = constantState;
    }

    @Override
    public final int getChangingConfigurations() {
        switch (this.mode) {
            case 0:
                return ((Drawable.ConstantState) this.state).getChangingConfigurations();
            default:
                // Mode 1 reports no configuration changes.
                return 0;
        }
    }

    @Override
    public final Drawable newDrawable() {
        switch (this.mode) {
            case 0:
                // The wrapper starts empty and is then given a drawable from the wrapped state, so
                // each call yields a separate wrapper around a separate inner drawable.
                DelegatingDrawable wrapperDrawable = new DelegatingDrawable(null, 0);
                Drawable newDrawable = ((Drawable.ConstantState) this.state).newDrawable();
                wrapperDrawable.delegate = newDrawable;
                // Routes the inner drawable's invalidate and scheduling requests to the wrapper's
                // callback object.
                newDrawable.setCallback(wrapperDrawable.callback);
                return wrapperDrawable;
            default:
                // No copy is made: every caller gets the same SharedStateDrawable and shares its
                // state.
                return (SharedStateDrawable) this.state;
        }
    }

    @Override
    public boolean canApplyTheme() {
        switch (this.mode) {
            case 0:
                return ((Drawable.ConstantState) this.state).canApplyTheme();
            default:
                // The base class answers false here.
                return super.canApplyTheme();
        }
    }

    @Override
    public Drawable newDrawable(Resources resources) {
        switch (mode) {
            case 0:
                DelegatingDrawable wrapper = new DelegatingDrawable(null, 0);
                Drawable newDrawable = ((Drawable.ConstantState) state).newDrawable(resources);
                wrapper.delegate = newDrawable;
                newDrawable.setCallback(wrapper.callback);
                return wrapper;
            default:
                // The base ConstantState ignores the resources and calls newDrawable(), so mode 1
                // again returns the shared instance; the themed overload falls through to this one
                // the same way.
                return super.newDrawable(resources);
        }
    }

    @Override
    public Drawable newDrawable(Resources resources, Resources.Theme theme) {
        switch (mode) {
            case 0:
                DelegatingDrawable wrapper = new DelegatingDrawable(null, 0);
                Drawable newDrawable = ((Drawable.ConstantState) state).newDrawable(resources, theme);
                wrapper.delegate = newDrawable;
                newDrawable.setCallback(wrapper.callback);
                return wrapper;
            default:
                return super.newDrawable(resources, theme);
        }
    }

    public ConstantStateWrapper(SharedStateDrawable drawable) {
        this.mode = (byte) 1;
        this.state = drawable;
    }
}
