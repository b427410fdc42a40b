package unnamed;

/**
 * Adds no members; it only tags CoroutineScopeRef implementers.
 */
public interface MarkerCallbacks extends CoroutineScopeRef {
}
