/*
 * Base class that stores slots by type bit and passes them to subclass callbacks. setSlots fills a
 * ten-entry array, created on first use, for each bit set in a mask. dispatchSlots then combines
 * the first two entries, using the source's delegate for missing ones, and passes the entries for
 * bits 16, 32 and 64 to their hooks when they are present. Subclasses must implement onSlotZero,
 * onSlotCombined and getSlotSource, and the other three hooks do nothing by default.
 */
package unnamed;

public abstract class SlotDispatcher {

    public Slot[] slots;

    public final SlotSource slotSource;

    public SlotDispatcher(SlotSource slotSource) {
        this.slotSource = slotSource;
    }

    public abstract void onSlotZero(Slot slot);

    public void onSlotOne(Slot slot) {
    }

    public void onSlotTwo(Slot slot) {
    }

    public void onSlotThree(Slot slot) {
    }

    public abstract void onSlotCombined(Slot slot);

    public final void dispatchSlots() {
        // Until setSlots has been called the array is null, and dispatching does nothing.
        if (this.slots != null) {
            Slot firstSlot = this.slots[0];
            Slot secondSlot = this.slots[1];
            SlotSource source = this.slotSource;
            // Missing entries 1 and 0 are replaced by the delegate's slots 2 and 1, so an array
            // with neither set still yields a combined slot built from the delegate.
            if (secondSlot == null) {
                secondSlot = source.delegate.slotFor(2);
            }
            if (firstSlot == null) {
                firstSlot = source.delegate.slotFor(1);
            }
            onSlotCombined(Slot.combine(firstSlot, secondSlot));
            Slot slotForBit16 = this.slots[SlotTypes.indexOf(16)];
            if (slotForBit16 != null) {
                onSlotOne(slotForBit16);
            }
            Slot slotForBit32 = this.slots[SlotTypes.indexOf(32)];
            if (slotForBit32 != null) {
                onSlotTwo(slotForBit32);
            }
            Slot slotForBit64 = this.slots[SlotTypes.indexOf(64)];
            if (slotForBit64 != null) {
                onSlotThree(slotForBit64);
            }
        }
    }

    public abstract SlotSource getSlotSource();

    public void setSlots(int typeMask, Slot slot) {
        if (this.slots == null) {
            this.slots = new Slot[10];
        }
        int mask = typeMask;
        int bit = 1;
        // Bits 1 through 512 are the ten lowest bits, matching the array length; a mask of 48 (16
        // plus 32) stores the same slot at indexOf(16) and indexOf(32), and bits above 512 are
        // ignored.
        while (bit <= 512) {
            if ((mask & bit) != 0) {
                this.slots[SlotTypes.indexOf(bit)] = slot;
            }
            bit <<= 1;
        }
    }

    public SlotDispatcher() {
        this(new SlotSource());
    }
}
