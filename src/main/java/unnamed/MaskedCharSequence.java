/*
 * Reports the wrapped text's length but never its characters; subSequence wraps the matching slice
 * so that slices stay masked.
 */
package unnamed;

/** Shows every character of the wrapped text as an asterisk. */
public final class MaskedCharSequence implements CharSequence {
    /**
     * Must be set before length or subSequence is called; it is the only state.
     */
    public CharSequence delegate;

    @Override
    public final int length() {
        return delegate.length();
    }

    @Override
    public final char charAt(int index) {
        return '*';
    }

    @Override
    public final CharSequence subSequence(int start, int end) {
        MaskedCharSequence masked = new MaskedCharSequence();
        masked.delegate = delegate.subSequence(start, end);
        return masked;
    }
}
