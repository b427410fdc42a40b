// Stand-in for the marker type of character sequences that ModeHandler.isMarkedSequence tests for; its library is not served here, so nothing carries the mark.
package unnamed;

public interface MarkedCharSequence extends CharSequence {
}
