package unnamed

/**
 * A panel's confirmation handler, picked by kind like AlertListener: it holds the panel it answers
 * for (FileManagerPanelApp hands itself in with kind 9).
 */
class ConfirmListener(val kind: Byte, val target: Any?)
