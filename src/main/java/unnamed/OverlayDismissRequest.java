/*
 * Holds an immutable pair of a session token and an app id, exposed through a() and b(). Equality
 * and hashing use both strings, and either may be null.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgry;

public final class OverlayDismissRequest extends zzgry {

    public final String sessionToken;
    public final String appId;

    public OverlayDismissRequest(String str, String str2) {
        this.sessionToken = str;
        this.appId = str2;
    }

    @Override
    public final String a() {
        return this.sessionToken;
    }

    @Override
    public final String b() {
        return this.appId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through a() and b(), so any zzgry with equal strings matches, not only this
        // class. Two nulls count as equal.
        if (obj instanceof zzgry) {
            zzgry zzgryVar = (zzgry) obj;
            String str2 = this.sessionToken;
            if (str2 != null ? str2.equals(zzgryVar.a()) : zzgryVar.a() == null) {
                String str3 = this.appId;
                if (str3 != null ? str3.equals(zzgryVar.b()) : zzgryVar.b() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        String str = this.sessionToken;
        int iHashCode = str == null ? 0 : str.hashCode();
        String str2 = this.appId;
        // A null string hashes as 0. The first hash is XORed with 1000003 and multiplied by it
        // before the second hash is XORed in.
        return ((iHashCode ^ 1000003) * 1000003) ^ (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        String str = this.sessionToken;
        int length = String.valueOf(str).length();
        String str2 = this.appId;
        // Capacity covers the 50 characters of fixed text before the closing brace, 1 for the
        // brace, and each value's text length. A null value counts 4, the length of "null".
        StringBuilder sb = new StringBuilder(length + 50 + String.valueOf(str2).length() + 1);
        StringConcat.appendAll(sb, "OverlayDisplayDismissRequest{sessionToken=", str, ", appId=", str2);
        return sb.append("}").toString();
    }
}
