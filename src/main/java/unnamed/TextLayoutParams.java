/*
 * Value object that holds a TextPaint together with a text direction, break strategy and
 * hyphenation frequency. Two objects are compared by the paint's text attributes, not by paint
 * identity. equals compares the int fields, then size, scale, skew, letter spacing, elegant
 * height, font features, flags, locale, typeface and direction. hashCode hashes a subset of those
 * same values, so equal objects get equal hashes; font features are compared but not hashed. The
 * locale checks depend on SDK level: API 24 and up use getTextLocales, older levels use
 * getTextLocale.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {

    /**
     * The first constructor stores the caller's paint itself, so later changes to that paint
     * change this object's equals, hashCode and toString.
     */
    public final TextPaint paint;
    public final TextDirectionHeuristic direction;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(TextPaint paint, TextDirectionHeuristic direction, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(paint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(direction).build();
        }
        this.paint = paint;
        this.direction = direction;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textLayoutParams = (TextLayoutParams) o;
        // A mismatch in either int field returns before any paint getter runs.
        if (breakStrategy != textLayoutParams.breakStrategy || hyphenationFrequency != textLayoutParams.hyphenationFrequency) {
            return false;
        }
        TextPaint textPaint = paint;
        float textSize = textPaint.getTextSize();
        TextPaint textPaint2 = textLayoutParams.paint;
        // Floats are compared with ==, so two sizes of 14.0f match, but a NaN in any float
        // attribute makes two objects unequal. The typeface check is null-safe, and direction is
        // compared by identity.
        return textSize == textPaint2.getTextSize() && textPaint.getTextScaleX() == textPaint2.getTextScaleX() && textPaint.getTextSkewX() == textPaint2.getTextSkewX() && textPaint.getLetterSpacing() == textPaint2.getLetterSpacing() && textPaint.isElegantTextHeight() == textPaint2.isElegantTextHeight() && TextUtils.equals(textPaint.getFontFeatureSettings(), textPaint2.getFontFeatureSettings()) && textPaint.getFlags() == textPaint2.getFlags() && (Build.VERSION.SDK_INT >= 24 ? textPaint.getTextLocales().equals(textPaint2.getTextLocales()) : textPaint.getTextLocale().equals(textPaint2.getTextLocale())) && (textPaint.getTypeface() == null ? textPaint2.getTypeface() == null : textPaint.getTypeface().equals(textPaint2.getTypeface())) && direction == textLayoutParams.direction;
    }

    @Override
    public final int hashCode() {
        TextPaint textPaint;
        TextPaint textPaint2;
        // Both branches hash the same eleven values in the same order except the locale, which
        // must be the one equals compares at this SDK level.
        if (Build.VERSION.SDK_INT >= 24) {
            textPaint = paint;
            textPaint2 = paint;
            return Objects.hash(Float.valueOf(textPaint.getTextSize()), Float.valueOf(textPaint2.getTextScaleX()), Float.valueOf(textPaint2.getTextSkewX()), Float.valueOf(textPaint2.getLetterSpacing()), Integer.valueOf(textPaint2.getFlags()), textPaint2.getTextLocales(), textPaint2.getTypeface(), Boolean.valueOf(textPaint2.isElegantTextHeight()), direction, Integer.valueOf(breakStrategy), Integer.valueOf(hyphenationFrequency));
        }
        textPaint2 = paint;
        textPaint = paint;
        return Objects.hash(Float.valueOf(textPaint.getTextSize()), Float.valueOf(textPaint2.getTextScaleX()), Float.valueOf(textPaint2.getTextSkewX()), Float.valueOf(textPaint2.getLetterSpacing()), Integer.valueOf(textPaint2.getFlags()), textPaint2.getTextLocale(), textPaint2.getTypeface(), Boolean.valueOf(textPaint2.isElegantTextHeight()), direction, Integer.valueOf(breakStrategy), Integer.valueOf(hyphenationFrequency));
    }

    @Override
    public final String toString() {
        TextPaint textPaint = paint;
        StringBuilder stringBuilder = new StringBuilder("{");
        stringBuilder.append("textSize=" + textPaint.getTextSize());
        stringBuilder.append(", textScaleX=" + textPaint.getTextScaleX());
        stringBuilder.append(", textSkewX=" + textPaint.getTextSkewX());
        stringBuilder.append(", letterSpacing=" + textPaint.getLetterSpacing());
        stringBuilder.append(", elegantTextHeight=" + textPaint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= 24) {
            stringBuilder.append(", textLocale=" + textPaint.getTextLocales());
        } else {
            stringBuilder.append(", textLocale=" + textPaint.getTextLocale());
        }
        stringBuilder.append(", typeface=" + textPaint.getTypeface());
        // Font variation settings appear only in this string, from API 26, and play no part in
        // equals or hashCode.
        if (Build.VERSION.SDK_INT >= 26) {
            stringBuilder.append(", variationSettings=" + textPaint.getFontVariationSettings());
        }
        stringBuilder.append(", textDir=" + direction);
        stringBuilder.append(", breakStrategy=" + breakStrategy);
        stringBuilder.append(", hyphenationFrequency=" + hyphenationFrequency);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * PrecomputedText.Params is a platform class from API 28. This constructor reads all four
     * values from it instead of taking them as separate arguments.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.direction = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
