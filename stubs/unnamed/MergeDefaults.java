// Stand-in for the protobuf-lite merge visitor (MergeDefaults): a field set in the other message replaces ours; AppBrain's bundled runtime is not served here.
package unnamed;

public final class MergeDefaults implements MessageVisitor {
    public static final MergeDefaults INSTANCE = new MergeDefaults();

    @Override
    public Object visitMessage(Object mine, Object other) {
        return other != null ? other : mine;
    }

    @Override
    public String visitString(String mine, String other, boolean mineHas, boolean otherHas) {
        return otherHas ? other : mine;
    }

    @Override
    public int visitInt(int mine, int other, boolean mineHas, boolean otherHas) {
        return otherHas ? other : mine;
    }

    @Override
    public long visitLong(long mine, long other, boolean mineHas, boolean otherHas) {
        return otherHas ? other : mine;
    }

    @Override
    public boolean visitBoolean(boolean mineHas, boolean mine, boolean otherHas, boolean other) {
        return otherHas ? other : mine;
    }

    @Override
    public AbstractListBase visitList(AbstractListBase mine, AbstractListBase other) {
        // The other message's items are added after ours, as protobuf merges repeated fields.
        if (other.isEmpty()) {
            return mine;
        }
        if (!mine.mutable) {
            mine = GeneratedMessage.mutableCopy(mine);
        }
        mine.addAll(other);
        return mine;
    }

    @Override
    public double visitDouble(boolean mineHas, double mine, boolean otherHas, double other) {
        return otherHas ? other : mine;
    }

    @Override
    public Object visitObject(Object mine, Object other, boolean sameCase) {
        // The other message's oneof value replaces ours, as with visitMessage.
        return other != null ? other : mine;
    }

    @Override
    public void visitOneofPresence(boolean mineSet) {
        // An unset oneof on the other side leaves ours as it is.
    }
}
