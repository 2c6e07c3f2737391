/*
 * Applies one Typeface to the spanned text, both when it is drawn and when it is measured.
 */
package ru.fendavex.lib.typefont;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws and measures the spanned text in the given Typeface.
 */
public class TypefaceSpanEx extends MetricAffectingSpan {

    private final Typeface typeface;

    public TypefaceSpanEx(Typeface typeface) {
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Measuring in the same typeface as drawing keeps line widths and line breaks matched to
        // the glyphs that are drawn.
        paint.setTypeface(typeface);
    }
}
