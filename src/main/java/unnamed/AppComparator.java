package unnamed;

import java.text.Collator;
import java.util.Comparator;

/** Orders apps, picked by kind: 13 the user's own apps (My apps) by name, as the collator sorts. */
public final class AppComparator implements Comparator {
    public final byte kind;
    public final Collator collator = Collator.getInstance();

    public AppComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            default:
                return this.collator.compare(String.valueOf(((AppDescriptor) first).name), String.valueOf(((AppDescriptor) second).name));
        }
    }
}
