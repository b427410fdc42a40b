// Stand-in for the protobuf-lite field visitor (MessageVisitor) through which AppBrain's generated messages merge one message into another; AppBrain's bundled runtime is not served here. Each call hands back the value to keep.
package unnamed;

public interface MessageVisitor {
    Object visitMessage(Object mine, Object other);

    String visitString(String mine, String other, boolean mineHas, boolean otherHas);

    int visitInt(int mine, int other, boolean mineHas, boolean otherHas);

    long visitLong(long mine, long other, boolean mineHas, boolean otherHas);

    boolean visitBoolean(boolean mineHas, boolean mine, boolean otherHas, boolean other);

    AbstractListBase visitList(AbstractListBase mine, AbstractListBase other);

    double visitDouble(boolean mineHas, double mine, boolean otherHas, double other);

    /** A oneof's message value; sameCase tells whether ours holds the same oneof case as the other. */
    Object visitObject(Object mine, Object other, boolean sameCase);

    /** Called when the other message's oneof is unset; mineSet tells whether ours is set. */
    void visitOneofPresence(boolean mineSet);
}
