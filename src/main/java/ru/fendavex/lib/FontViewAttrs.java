/*
 * Holds the styleable array and the index used to read the font attribute.
 */
package ru.fendavex.lib;

public final class FontViewAttrs {
    public static final int FontView_font = 0;

    public static final int[] FontView = new int[] {
            R.attr.font
    };
}
