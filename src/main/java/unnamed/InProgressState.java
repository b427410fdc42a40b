/*
 * Load state labelled IN_PROGRESS, passing 0 to LoadState's constructor.
 */
package unnamed;

public final class InProgressState extends LoadState {
    @Override
    public final String toString() {
        return "IN_PROGRESS";
    }

    public InProgressState() {
        super(0);
    }
}
