/*
 * Reports whether a session is active and exposes its LoaderState.
 */
package unnamed;

public interface Session {
	public boolean isActive();
	LoaderState getState();
}
