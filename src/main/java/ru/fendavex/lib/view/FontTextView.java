/*
 * A TextView that applies an asset font named by its font XML attribute, loading it through
 * TypefaceHelper during inflation. The Context-only constructor does no lookup. In the layout
 * editor it is also skipped, so previews use the default typeface.
 */
package ru.fendavex.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import ru.fendavex.lib.FontViewAttrs;
import ru.fendavex.lib.typefont.TypefaceHelper;

public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        // Both default style arguments are 0, so the font name comes only from the XML attributes
        // and the theme. The finally block recycles the TypedArray even if loading fails.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, FontViewAttrs.FontView, 0, 0);
        try {
            String font = typedArray.getString(FontViewAttrs.FontView_font);
            if (font != null) {
                Typeface tf = TypefaceHelper.loadTypeface(context, font);
                // Only a loaded typeface is applied; a missing asset keeps the view's existing
                // one.
                if (tf != null) {
                    setTypeface(tf);
                }
            }
        } finally {
            typedArray.recycle();
        }
    }

}
