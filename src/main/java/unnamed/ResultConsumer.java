/*
 * Casts each result to wt and passes it to the persister, together with the view state's extra
 * string as read at call time.
 */
package unnamed;

public final class ResultConsumer implements ValueCallback2
{
	public final Persister saver;
	public final ViewState state;
	public ResultConsumer(ViewState state, Persister saver)
	{
		this.saver = saver;
		this.state = state;
	}

	@Override
	public final void accept(final Object result)
	{
		final wt outcome = (wt) result;
        final String intentExtra = state.extra;
        saver.save(outcome, intentExtra);
    }
}
