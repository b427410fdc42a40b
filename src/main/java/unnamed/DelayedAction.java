package unnamed;

/**
 * An action run later, by kind: 20 hands a FloatingBubble that locked onto the trash to its trash
 * target, which closes its window.
 */
public final class DelayedAction implements Runnable {
    public final byte kind;
    public final Object target;

    public DelayedAction(byte kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 20) {
            FloatingBubble bubble = (FloatingBubble) target;
            if (bubble.trashTarget != null) {
                bubble.trashTarget.invoke(bubble);
            }
        }
    }
}
