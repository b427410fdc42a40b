/*
 * Gives a ShapeDrawable a shader rebuilt for its current size, picking one of three fixed
 * gradients by the byte passed to the constructor: 0 and 1 give vertical linear gradients across
 * the height, and any other value gives a radial gradient centred in the bounds.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
    public final byte gradientType;

    @Override
    public final Shader resize(int width, int height) {
        Shader shader;
        switch (this.gradientType) {
            // Stops at 0, 0.02 and 0.04 make thin bands at the top, the repeated third colour
            // stays flat up to 0.8, and the last colour equals the first; for height 200 the bands
            // end at y 8 and the flat part at y 160.
            case 0:
                shader = new LinearGradient(

                        0.0F,
                        0.0F,
                        0.0F,
                        height,
                        new int[]{-10908144, -6372760, -8343745, -8343745, -10908144},
                        new float[]{0.0F, 0.02F, 0.04F, 0.8F, 1.0F},
                        Shader.TileMode.CLAMP

                );

                break;
            // Uses the same stop layout as case 0, with different colours.
            case 1:
                shader = new LinearGradient(
                        0.0F,
                        0.0F,
                            0.0F,
                            height,
                        new int[]{-14408668, -10000280, -12763586, -12763586, -14408668},
                            new float[]{0.0F, 0.02F, 0.04F, 0.8F, 1.0F},
                            Shader.TileMode.CLAMP
                        );

                break;
            default:
                // The centre uses integer division, so width 101 puts x at 50 while the radius is
                // 50.5; CLAMP keeps the edge colour beyond the radius.
                shader = new RadialGradient(
                        width / 2,
                        height / 2,
                        (float) width / 2.0F,
                        new int[]{-1593835521, 1358954495, 687865855, 150994943, 16777215},
                        new float[]{0.0F, 0.3F, 0.56F, 0.82F, 1.0F},
                        Shader.TileMode.CLAMP
                );
        }

        return shader;
    }

    public GradientShaderFactory(byte gradientType) {
        super();
        this.gradientType = gradientType;
    }
}
