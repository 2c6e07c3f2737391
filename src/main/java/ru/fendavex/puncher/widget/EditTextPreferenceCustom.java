/*
 * An EditTextPreference whose click handling can be switched off with setClickEnabled. While it is
 * disabled, clicks are ignored and the edit dialog does not open.
 */
package ru.fendavex.puncher.widget;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

public class EditTextPreferenceCustom extends EditTextPreference {
    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    /**
     * Clicks pass through by default until setClickEnabled(false) is called.
     */
    private boolean clickEnabled = true;

    public EditTextPreferenceCustom(Context context) {
        super(context);
    }

    public EditTextPreferenceCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextPreferenceCustom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditTextPreferenceCustom(Context context, AttributeSet attrs, int defStyle, int defRes) {
        super(context, attrs, defStyle, defRes);
    }

    @Override
    protected void onClick() {
        if (clickEnabled) {
            super.onClick();
        }
    }
}
