package unnamed;

/**
 * Adds no members; it only tags FlowCollector implementers.
 */
public interface MarkerCallbacks extends kotlinx.coroutines.flow.FlowCollector {
}
