/*
 * Loads fonts from the app's assets once and keeps them in a static map for reuse, and wraps
 * strings in a span that applies a given Typeface.
 */
package ru.fendavex.lib.typefont;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;

import java.util.HashMap;

public class TypefontUtils {

    private static HashMap<String, Typeface> fonts = new HashMap<>();

    private TypefontUtils() {
    }

    public static Typeface getTypeFace(Context context, String font) {
        // Names with no .ttf anywhere in them get it appended, so "x" and "x.ttf" share one cache
        // entry.
        if(!font.contains(".ttf")) {
            font = font + ".ttf";
        }

        // A failed load is printed and not cached, so it is retried on the next call and null is
        // returned.
        if (fonts.get(font) == null) {
            try {
                Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
                if (typeface != null) {
                    fonts.put(font, typeface);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        return fonts.get(font);
    }

    public static CharSequence getSpannedTypefaceText(String string, Typeface typeFace) {
        Spannable text = new SpannableString(string);
        // The span covers the whole string and is inclusive at both ends.
        text.setSpan(new TypefaceSpanEx(typeFace), 0, string.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return text;
    }
}
