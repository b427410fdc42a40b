/*
 * Computes one shared set of colour viewing conditions when the class loads, from the white point,
 * background luminance and RGB matrix held by Android. The static block derives an adaptation
 * degree, per-channel adaptation factors, a luminance-level factor, background ratios and a
 * weighted white response, then stores them in DEFAULT_CONDITIONS. The constructor stores its
 * array argument as given, not a copy.
 */
package unnamed;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT_CONDITIONS;
    public final float adaptingLuminance;
    public final float achromaticResponse;
    public final float nbb;
    public final float ncb;
    public final float surroundFactor;
    public final float discountFactor;
    public final float[] whitePoint;
    public final float lightness;
    public final float chromaticBrightness;
    public final float hueAngle;

    static {
        float[] whitePoint = Android.whitePoint;
        float luminance = (float) (Android.backgroundLuminance() * 63.66197723675813 / 100.0);
        float[][] matrix = Android.rgbMatrix;
        // The white point is multiplied by each row of rgbMatrix; rW, gW and bW are the three dot
        // products, built up term by term.
        float whiteX = whitePoint[0];
        float[] rowR = matrix[0];
        float rX = rowR[0] * whiteX;
        float whiteY = whitePoint[1];
        float rXY = rowR[1] * whiteY + rX;
        float whiteZ = whitePoint[2];
        float rW = rowR[2] * whiteZ + rXY;
        float[] rowG = matrix[1];
        float gX = rowG[0] * whiteX;
        float gXY = rowG[1] * whiteY + gX;
        float gW = rowG[2] * whiteZ + gXY;
        float[] rowB = matrix[2];
        float bX = whiteX * rowB[0];
        float bXY = whiteY * rowB[1] + bX;
        float bW = whiteZ * rowB[2] + bXY;
        // degree falls as luminance drops. Luminance 0 gives 1 - 0.2778 * e^(-42/92), about 0.824,
        // and large luminance approaches 1.
        float degree = (1.0F - (float) Math.exp((-luminance - 42.0F) / 92.0F) * 0.2777778F) * 1.0F;
        double degreeValue = degree;
        // The clamp keeps degree within 0 to 1.
        if (degreeValue > 1.0) {
            degree = 1.0F;
        } else if (degreeValue < 0.0) {
            degree = 0.0F;
        }
        // Each factor blends 1 with 100 over the channel's white response, weighted by degree:
        // degree 1 gives 100/rW, and degree 0 gives 1.
        float factorR = 100.0F / rW * degree + 1.0F - degree;
        float factorG = 100.0F / gW * degree + 1.0F - degree;
        float factorB = 100.0F / bW * degree + 1.0F - degree;
        float[] rgbFactors = {factorR, factorG, factorB};
        // fl mixes the cube root of 5 * luminance, weighted by (1 - k^4)^2, with luminance itself
        // weighted by k^4. At luminance 0, k = 1 and fl = 0.
        float k = 1.0F / (5.0F * luminance + 1.0F);
        float k4 = k * k * k * k;
        float k4Complement = 1.0F - k4;
        float fl = 0.1F * k4Complement * k4Complement * (float) Math.cbrt(luminance * 5.0) + k4 * luminance;
        // n is the background luminance over the white point's middle component. With n = 1, z =
        // 1.48 + sqrt(n) is 2.48, and nbb = 0.725 / n^0.2 is 0.725.
        float n = Android.backgroundLuminance() / whitePoint[1];
        double nValue = n;
        float z = (float) Math.sqrt(nValue) + 1.48F;
        float nbb = 0.725F / (float) Math.pow(nValue, 0.2);
        // For each channel, factor times fl times its white response over 100 is raised to 0.42.
        float[] adapted = {(float) Math.pow(rgbFactors[0] * fl * rW / 100.0, 0.42),
                (float) Math.pow(rgbFactors[1] * fl * gW / 100.0, 0.42),
                (float) Math.pow(rgbFactors[2] * fl * bW / 100.0, 0.42)};
        float adaptedR = adapted[0];
        float adaptedG = adapted[1];
        float adaptedB = adapted[2];
        // Each response is then compressed by x * 400 / (x + 27.13), which rises toward 400 as x
        // grows.
        float[] compressed = {adaptedR * 400.0F / (adaptedR + 27.13F), adaptedG * 400.0F / (adaptedG + 27.13F),
                400.0F * adaptedB / (adaptedB + 27.13F)};
        float weighted = compressed[0] * 2.0F + compressed[1];
        // aw weights the compressed red, green and blue responses 2 : 1 : 0.05, then scales by
        // nbb.
        float aw = (compressed[2] * 0.05F + weighted) * nbb;
        // Argument order decides the fields. n goes to adaptingLuminance and aw to
        // achromaticResponse; nbb fills both nbb and ncb; 0.69 and 1.0 go to surroundFactor and
        // discountFactor; rgbFactors goes to whitePoint; fl goes to lightness, fl^0.25 to
        // chromaticBrightness and z to hueAngle.
        DEFAULT_CONDITIONS = new ViewingConditions(n, aw, nbb, nbb, 0.69F, 1.0F, rgbFactors, fl,
                (float) Math.pow(fl, 0.25), z);
    }

    public ViewingConditions(float f, float f2, float f3, float f4, float f5, float f6,
        float[] fArr, float f7, float f8, float hueAngle) {
        this.adaptingLuminance = f;
        this.achromaticResponse = f2;
        this.nbb = f3;
        this.ncb = f4;
        this.surroundFactor = f5;
        this.discountFactor = f6;
        this.whitePoint = fArr;
        this.lightness = f7;
        this.chromaticBrightness = f8;
        this.hueAngle = hueAngle;
    }
}
