package unnamed

/**
 * A panel's crash handler, picked by kind like AlertListener: it holds the panel it answers for
 * (FileManagerPanelApp hands itself in with kind 7).
 */
class CrashException(val kind: Byte, val target: Any?)
