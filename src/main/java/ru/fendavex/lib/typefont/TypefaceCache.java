/*
 * Loads a Typeface from the app assets by file name and keeps it in a static map, so later calls
 * with the same name reuse the loaded font. A name without ".ttf" gets it appended first, so
 * "Roboto" and "Roboto.ttf" share one key. A failed load is printed and not stored, so the call
 * returns null and the next call tries again.
 */
package ru.fendavex.lib.typefont;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceCache {

    private static HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface loadTypeface(final Context context, String fontFile) {
        if (!fontFile.contains(".ttf")) {
            fontFile += ".ttf";
        }
        if (cache.get(fontFile) == null) {
            try {
                Typeface tmp = Typeface.createFromAsset(context.getAssets(), fontFile);
                if (tmp != null) {
                    cache.put(fontFile, tmp);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cache.get(fontFile);
    }
}
