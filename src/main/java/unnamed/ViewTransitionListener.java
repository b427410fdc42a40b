/*
 * Keeps a view visible while a transition runs and applies the target visibility when the forward
 * animation ends, unless the animation was canceled. Layout on the parent is suppressed from
 * construction until pause or the forward end. Resume suppresses layout again and makes the view
 * visible. The suppression flag and the canceled flag are shared by the transition and animator
 * callbacks.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class ViewTransitionListener extends AnimatorListenerAdapter implements TransitionListener
{
	public final View view;
	public final int visibility;
	public final ViewGroup parent;
	public final boolean suppressAllowed;

	public boolean canceled = false;
	public boolean layoutSuppressed;

	public ViewTransitionListener(View view, int visibility)
	{
		this.view = view;
		this.visibility = visibility;
		// The parent is captured once, so suppression and invalidation keep targeting it; a parent
		// that is not a ViewGroup throws ClassCastException.
		parent = (ViewGroup) view.getParent();
		suppressAllowed = true;
		suppressLayout(true);
	}

	@Override
	public void onAnimationStart(Animator animation)
	{
	}

	@Override
	public void onTransitionStartReverse(Transition transition)
	{
		throw null;
	}

	@Override
	public void onTransitionEndReverse(Transition transition)
	{
		throw null;
	}

	@Override
	public void onTransitionStart(Transition transition)
	{

	}

	@Override
	public void onTransitionEnd(Transition transition)
	{
		transition.A(this);
	}

	@Override
	public void onTransitionResume()
	{
		suppressLayout(true);
		if (!canceled)
		{
			// 0 is View.VISIBLE.
			ViewUtils.setTransitionVisibility(view, 0);
		}
	}

	@Override
	public void onTransitionCancel(Transition transition)
	{
	}

	@Override
	public void onTransitionPause()
	{
		suppressLayout(false);
		if (!canceled)
		{
			ViewUtils.setTransitionVisibility(view, visibility);
		}
	}

	// Suppresses or resumes layout of the parent, only when the state actually changes
	public void suppressLayout(boolean suppress)
	{
		// layoutSuppressed records the last state applied, so a repeated call with the same value
		// does not call ViewGroupUtils again.
		if (suppressAllowed && layoutSuppressed != suppress && parent != null)
		{
			layoutSuppressed = suppress;
			ViewGroupUtils.suppressLayout(parent, suppress);
		}
	}

	// Animator stuff follows
	@Override
	public void onAnimationCancel(Animator animator)
	{
		// Once set, canceled blocks every later visibility change, but the forward end still
		// releases layout suppression.
		canceled = true;
	}

	@Override
	public void onAnimationEnd(Animator animator)
	{
		// An end without a direction is handled as a forward end.
		onAnimationEnd(animator, false);
	}

	@Override
	public void onAnimationRepeat(Animator animator)
	{
	}

	@Override
	public void onAnimationStart(Animator animator, boolean reverse)
	{
		if (reverse)
		{
			// A reverse start shows the view and invalidates the parent so it redraws.
			ViewUtils.setTransitionVisibility(view, 0);
			if (parent != null)
			{
				parent.invalidate();
			}
		}
	}

	@Override
	public void onAnimationEnd(Animator animator, boolean reverse)
	{
		// A reverse end changes nothing, leaving the visibility and suppression set earlier.
		if (!reverse)
		{
			if (!canceled)
			{
				ViewUtils.setTransitionVisibility(view, visibility);
				if (parent != null)
				{
					parent.invalidate();
				}
			}
			suppressLayout(false);
		}
	}
}
