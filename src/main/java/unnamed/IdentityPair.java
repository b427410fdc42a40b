/*
 * Key that pairs an object, compared by reference rather than equals, with an int index; hashCode
 * uses the identity hash, so equal pairs hash alike.
 */
package unnamed;

public final class IdentityPair {
    public final Object value;
    public final int index;

    public IdentityPair(Object obj, int i) {
        this.value = obj;
        this.index = i;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof IdentityPair)) {
            return false;
        }
        IdentityPair identityPair = (IdentityPair) obj;
        return this.value == identityPair.value && this.index == identityPair.index;
    }

    public final int hashCode() {
        return (System.identityHashCode(this.value) * 65535) + this.index;
    }
}
