/*
 * Wraps a compiled java.util.regex Pattern, creating RegexMatcher objects from it and printing as
 * the pattern's source text.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzgua;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class RegexPatternWrapper extends zzgua implements Serializable {

    public final Pattern pattern;

    public RegexPatternWrapper(Pattern pattern) {
        // getClass throws NullPointerException on a null pattern, rejecting it at construction.
        pattern.getClass();
        this.pattern = pattern;
    }

    public final RegexMatcher matcher(CharSequence charSequence) {
        RegexMatcher matcher = new RegexMatcher(this.pattern.matcher(charSequence));
        return matcher;
    }

    @Override
    public final String toString() {
        return this.pattern.toString();
    }
}
