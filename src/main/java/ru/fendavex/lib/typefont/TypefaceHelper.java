/*
 * Loads asset fonts into a static map from name to Typeface, and wraps a string in a span that
 * applies a given typeface to the whole text. The font views call loadTypeface while they are
 * inflated. This map is separate from the one in TypefaceCache, so the two classes do not share
 * loaded fonts.
 */
package ru.fendavex.lib.typefont;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;

import java.util.HashMap;

public class TypefaceHelper {

    private static HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

    public static Typeface loadTypeface(final Context context, String fontFile) {
        if (!fontFile.contains(".ttf")) {
            fontFile += ".ttf";
        }
        // A missing entry triggers a new createFromAsset attempt. A failure stores nothing, so the
        // final get returns null.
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

    public static CharSequence createTypefaceSpan(String text, Typeface typeface) {
        Spannable spannable = new SpannableString(text);
        // Start 0 and end text.length() make the span cover the whole string. INCLUSIVE_INCLUSIVE
        // also extends it over text inserted at either edge.
        spannable.setSpan(new TypefaceSpanEx(typeface), 0, text.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }

}
