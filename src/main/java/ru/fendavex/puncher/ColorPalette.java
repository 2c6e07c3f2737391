/*
 * Maps an integer key to one of six fixed hex colors, parsed into a packed color int. Any key at
 * or past the array length falls back to the first color.
 */
package ru.fendavex.puncher;

import android.graphics.Color;

public class ColorPalette {

    private static final String TAG = ColorPalette.class.getSimpleName();

    public static String[] colors = {
            "#ff5151",
            "#9474cc",
            "#41a4f4",
            "#ffa625",
            "#7fcac3",
            "#4dc14d"
    };

    public static int getColor(int key) {
        if (key >= colors.length) {
            key = 0;
        }
        return Color.parseColor(colors[key]);
    }
}
