/*
 * Resolves an attribute against the context's current theme, following references, and returns its
 * raw data value.
 */
package ru.fendavex.puncher.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class ThemeUtils {
    public static int resolveThemeAttribute(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        if (theme.resolveAttribute(attr, typedValue, true)) {
            return typedValue.data;
        } else {
            // An unresolved attribute gives 0, the same as one whose data is 0.
            return 0;
        }
    }
}
