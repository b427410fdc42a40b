/*
 * A ResultState built with 0 whose toString always returns SUCCESS.
 */
package unnamed;

public final class SuccessResult extends ResultState {
    @Override
    public final String toString() {
        return "SUCCESS";
    }

    public SuccessResult() {
        super(0);
    }
}
