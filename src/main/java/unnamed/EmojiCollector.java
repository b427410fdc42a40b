package unnamed;

/**
 * Runs one excluded code point sequence through the emoji processor and keeps the metadata of the
 * emoji that covers the whole sequence; the scan stops there.
 */
public final class EmojiCollector implements SpanProcessCallback {
    public final String exclusion;
    public androidx.emoji2.text.EmojiMetadata excluded;

    public EmojiCollector(String exclusion) {
        this.exclusion = exclusion;
    }

    @Override
    public boolean applyStyleSpan(CharSequence text, int start, int end, androidx.emoji2.text.EmojiMetadata glyph) {
        if (start == 0 && end == exclusion.length()) {
            excluded = glyph;
            return false;
        }
        return true;
    }

    @Override
    public Object getResult() {
        return this;
    }
}
