/*
 * An EditText that takes its typeface from the font attribute in its XML, loading the asset font
 * through TypefaceHelper. A view built in code with only a Context keeps the default typeface. In
 * the layout editor the lookup is skipped, so the preview shows the default typeface.
 */
package ru.fendavex.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import ru.fendavex.lib.FontViewAttrs;
import ru.fendavex.lib.typefont.TypefaceHelper;

public class FontEditText extends EditText {
    public FontEditText(Context context) {
        super(context);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }


    public FontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        // With 0 for default style attribute and resource, the value comes only from the XML
        // attributes and the theme. The TypedArray is recycled in finally, whatever happens while
        // loading.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, FontViewAttrs.FontView, 0, 0);
        try {
            String font = typedArray.getString(FontViewAttrs.FontView_font);
            if (font != null) {
                Typeface tf = TypefaceHelper.loadTypeface(context, font);
                // A null typeface, from an absent or unreadable asset, leaves the field's current
                // typeface in place.
                if (tf != null) {
                    setTypeface(tf);
                }
            }
        } finally {
            typedArray.recycle();
        }
    }
}
