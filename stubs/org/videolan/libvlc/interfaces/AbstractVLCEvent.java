// Stand-in for libVLC's org.videolan.libvlc.interfaces.AbstractVLCEvent (no registry serves libVLC): an event with its type and values.
package org.videolan.libvlc.interfaces;

public abstract class AbstractVLCEvent {
    public final int type;
    protected final long arg1;

    protected AbstractVLCEvent(int type, long arg1) {
        this.type = type;
        this.arg1 = arg1;
    }
}
