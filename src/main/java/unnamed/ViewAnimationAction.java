/*
 * Applies each spring update by kind. Kind 0 sets a floating window's view scale, stored scale and
 * alpha, and can close it or post a delayed task. Any other kind sets a deleter view's fade alpha.
 * A target of the wrong type for its kind fails at the cast.
 */
package unnamed;

import android.view.View;

/**
 * Applies the spring's changes in value to the target's views.
 */
public final class ViewAnimationAction extends DragListener
{
	public final byte kind;

	//This is a FloatingWindow for kind 0, otherwise a DeleterView.
	public final Object target;

	public ViewAnimationAction(byte kind, Object target)
	{
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onSpringUpdate(SpringAnimator springAnimator)
	{
		switch (kind)
		{
			case 0:
			{
				DoublePair state = springAnimator.currentState;
				FloatingWindow window = (FloatingWindow) target;
				float value;

				ViewState2 viewState = window.config;
				View rootView = window.rootView;
				if (rootView != null)
				{
					// Scale is applied only above 0.1, so a collapsing view keeps its last scale
					// above that; AllAppsView windows are never scaled here.
					if (!(viewState.app instanceof AllAppsView)
							&& state.first > 0.1f)
					{
						rootView.setScaleY((float) state.first);
						window.rootView.setScaleX((float) state.first);
					}

					if (window.animatingIn)
					{
						if (!(viewState.app instanceof AllAppsView))
						{
							if (state.first > 0.95f)
							{
								window.updateBorderlessButtons();
							}
							window.scale = 1f;
						}
						else
						{
							value = (float) state.first;
							// Clamped to the range 0 to 1, so a spring overshoot to 1.08 stores 1.
							window.scale = value < 0 ? 0 : value > 1 ? 1 : value;
						}
					}
					else
					{
						// When not animating in, the stored scale lags the spring by 0.15 and is
						// clamped: 0.5 gives 0.35, and 0.15 or less gives 0.
						window.scale = Math.max(0, Math.min(1, (float) state.first - 0.15f));
					}

					window.updateAlpha();

					// Each flag is cleared before acting, so close or the delayed task runs once
					// per flag set even while later updates stay below 0.1.
					if (window.hasPendingSnap && state.first < 0.1f)
					{
						window.hasPendingSnap = false;
						window.close();
					}

					if (window.slidHidden && state.first < 0.1f)
					{
						window.slidHidden = false;
						window.rootView.postDelayed(new DelayedTask((byte) 11, this), 5L);
					}
				}
				break;
			}

			default:
			case 1:
			{
				// abs keeps the alpha from going negative when the spring overshoots below zero.
				float value = Math.abs((float) springAnimator.currentState.first);
				DeleterView deleter = (DeleterView) target;
				deleter.fadeView.setAlpha(value);
				break;
			}
		}
	}
}
