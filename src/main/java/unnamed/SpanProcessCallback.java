package unnamed;

/** Visits the glyph ranges of a text, attaching a span to each; getResult gives the spanned text. */
public interface SpanProcessCallback {
    boolean applyStyleSpan(CharSequence text, int start, int end, androidx.emoji2.text.EmojiMetadata glyph);

    Object getResult();
}
