// Stand-in for the AppBrain SDK's offerwall impression message (ImpMessage) that OfferWallBridge fills through its PluginItem builder and hands to ImpressionReporter; the SDK is not served here. Bits of bitField0: 2 label, 4 timeToImpression, 0x20 itemsLength.
package unnamed;

public final class ImpMessage extends GeneratedMessage {
    public static final ImpMessage DEFAULT_INSTANCE = new ImpMessage();

    public int bitField0;
    public String label = "";
    public long timeToImpression;
    public AbstractListBase packages = ImmutableObjectList.EMPTY_LIST;
    public int itemsLength;

    @Override
    public Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        switch (MessageMethodMap.table[methodToInvoke - 1]) {
            case 1:
                return new ImpMessage();
            case 2:
            case 7:
                return DEFAULT_INSTANCE;
            case 3:
                // Freezes the list, so a later change copies it first.
                packages.mutable = false;
                return null;
            case 4:
                return new PluginItem(DEFAULT_INSTANCE);
            case 5: {
                MessageVisitor visitor = (MessageVisitor) arg0;
                ImpMessage other = (ImpMessage) arg1;
                label = visitor.visitString(label, other.label, (bitField0 & 2) == 2, (other.bitField0 & 2) == 2);
                timeToImpression = visitor.visitLong(timeToImpression, other.timeToImpression,
                        (bitField0 & 4) == 4, (other.bitField0 & 4) == 4);
                packages = visitor.visitList(packages, other.packages);
                itemsLength = visitor.visitInt(itemsLength, other.itemsLength,
                        (bitField0 & 0x20) == 0x20, (other.bitField0 & 0x20) == 0x20);
                bitField0 |= other.bitField0;
                return this;
            }
            default:
                return null;
        }
    }
}
