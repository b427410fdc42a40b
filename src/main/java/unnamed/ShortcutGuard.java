package unnamed;

/**
 * Called by CompatUtils.createShortcut before it pins a shortcut through ShortcutManager (Android O
 * and later). That branch is already gated on the version there, so nothing is left to prepare.
 */
public final class ShortcutGuard {
    private ShortcutGuard() {
    }

    public static void ensureReady() {
    }
}
