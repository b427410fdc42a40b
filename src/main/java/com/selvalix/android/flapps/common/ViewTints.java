/*
 * On API levels up to Lollipop, gives an AppCompatButton a background tint that uses the given
 * color normally and a darker, fully opaque shade when pressed, focused or activated. On newer
 * levels both methods do nothing. The second method first looks the button up by id inside a
 * containing view.
 */
package com.selvalix.android.flapps.common;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

public class ViewTints {
    public static void applyButtonTint(View button, int color) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            // Lowers HSV brightness by a fifth, e.g. value 1.0 becomes 0.8, keeping hue and
            // saturation.
            hsv[2] *= 0.8f;
            int darkerColor = Color.HSVToColor(hsv);
            ((AppCompatButton)button).setSupportBackgroundTintList(
                    new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_pressed},
                                    new int[]{android.R.attr.state_focused},
                                    new int[]{android.R.attr.state_activated},
                                    new int[]{}
                            },
                            new int[]{0xff000000 | darkerColor, 0xff000000 | darkerColor, 0xff000000 | darkerColor, color}
                    )
            );

        }
    }

    /**
     * The view with buttonId must be an AppCompatButton inside searchWindow, or the cast or call
     * fails.
     */
    public static void applyButtonTintById(View searchWindow, int buttonId, int color) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            float[] hsv = new float[3];
            Color.colorToHSV(color, hsv);
            hsv[2] *= 0.8f;
            int darkerColor = Color.HSVToColor(hsv);
            ((AppCompatButton)searchWindow.findViewById(buttonId)).setSupportBackgroundTintList(
                    new ColorStateList(
                            new int[][]{
                                    new int[]{android.R.attr.state_pressed},
                                    new int[]{android.R.attr.state_focused},
                                    new int[]{android.R.attr.state_activated},
                                    new int[]{}
                            },
                            new int[]{0xff000000 | darkerColor, 0xff000000 | darkerColor, 0xff000000 | darkerColor, color}
                    )
            );
        }
    }
}
