/*
 * Connects the platform's predictive-back callbacks to a BackHandler. Start and progress events
 * are each wrapped in an AnimatorController built from the BackEvent. Invoke always reaches the
 * handler, even after the owner's registration has been cleared.
 */
package unnamed;

import android.window.BackEvent;
import android.window.OnBackAnimationCallback;

/**
 * Forwards back callbacks to a handler. Cancel, progress and start events are only
 * forwarded while the owner has a registration.
 */
public final class BackCallbackAdapter implements OnBackAnimationCallback
{
	public final BackCallbackHost owner;
	public final BackHandler handler;

	public BackCallbackAdapter(BackCallbackHost owner, BackHandler handler)
	{
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onBackCancelled()
	{
		if (owner.registration != null)
		{
			handler.handleBackCancelled();
		}
	}

	@Override
	public void onBackInvoked()
	{
		handler.handleBackInvoked();
	}

	@Override
	public void onBackProgressed(BackEvent backEvent)
	{
		if (owner.registration != null)
		{
			// A new controller is built for every event, so the handler gets no controller shared
			// between successive progress calls.
			AnimatorController controller = new AnimatorController(backEvent);
			handler.handleBackProgressed(controller);
		}
	}

	@Override
	public void onBackStarted(BackEvent backEvent)
	{
		if (owner.registration != null)
		{
			AnimatorController controller = new AnimatorController(backEvent);
			handler.handleBackStarted(controller);
		}
	}
}
