/*
 * A Button that, when inflated from XML, reads the font attribute and sets the matching asset
 * typeface loaded through TypefaceHelper. The one-argument constructor has no attributes, so it
 * leaves the default typeface. In the layout editor the lookup is skipped, because asset fonts are
 * not loaded there.
 */
package ru.fendavex.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import ru.fendavex.lib.FontViewAttrs;
import ru.fendavex.lib.typefont.TypefaceHelper;

public class FontButton extends Button {
    public FontButton(Context context) {
        super(context);
    }


    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFontAttributes(context, attrs);
    }


    public FontButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyFontAttributes(context, attrs);
    }

    private void applyFontAttributes(Context context, AttributeSet attrs) {
        if (isInEditMode()) {
            return;
        }
        // Default style attribute and resource are 0, so only the XML attributes and the theme
        // supply the font. The finally block recycles the TypedArray even if loading throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, FontViewAttrs.FontView, 0, 0);
        try {
            String font = typedArray.getString(FontViewAttrs.FontView_font);
            if (font != null) {
                Typeface tf = TypefaceHelper.loadTypeface(context, font);
                // A missing font file yields null, and the button keeps its current typeface.
                if (tf != null) {
                    setTypeface(tf);
                }
            }
        } finally {
            typedArray.recycle();
        }
    }
}
