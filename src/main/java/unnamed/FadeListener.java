package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Kind 2: the end of an action mode view's fade-out (MediaSessionHolder.onActionModeDestroyed).
 * The view is hidden, its popup closed (or its parent's insets refreshed), the mode killed and the
 * fade dropped, then the sub-decor's insets are refreshed.
 */
public final class FadeListener extends ViewPropertyAnimatorListenerAdapter {
    private final byte kind;
    private final MediaSessionHolder holder;

    public FadeListener(byte kind, MediaSessionHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(View view) {
        switch (this.kind) {
            case 2:
                Object delegate = this.holder.secondary;
                ActionBarContextView modeView = (ActionBarContextView) Reflect.get(delegate, "mActionModeView");
                modeView.setVisibility(View.GONE);
                PopupWindow popup = (PopupWindow) Reflect.get(delegate, "mActionModePopup");
                if (popup != null) {
                    popup.dismiss();
                } else if (modeView.getParent() instanceof View) {
                    ViewCompat.requestApplyInsets((View) modeView.getParent());
                }
                modeView.killMode();
                ((ViewPropertyAnimatorCompat) Reflect.get(delegate, "mFadeAnim")).setListener(null);
                Reflect.set(delegate, "mFadeAnim", null);
                ViewCompat.requestApplyInsets((ViewGroup) Reflect.get(delegate, "mSubDecor"));
                break;
            default:
                break;
        }
    }
}
