// Stand-in for the mobile-ads SDK's internal type com.google.android.gms.internal.ads.zzgug (a toString helper); the SDK is not served here.
package com.google.android.gms.internal.ads;

import unnamed.ToStringEntry;

// Entries are linked after c, the last one; toString gives the name and the entries' values.
public final class zzgug {
    private final String name;
    private final ToStringEntry head = new ToStringEntry((byte) 13);
    public ToStringEntry c = head;

    public zzgug(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (ToStringEntry entry = head.next; entry != null; entry = entry.next) {
            text.append(entry.value).append(entry.next != null ? ", " : "");
        }
        return text.append('}').toString();
    }
}
