package unnamed;

/**
 * What a FloatingBubble does for its window when it is tapped open (closeTarget) or dropped on
 * the trash (trashTarget).
 */
public interface BubbleTarget {
    void invoke(FloatingBubble bubble);
}
