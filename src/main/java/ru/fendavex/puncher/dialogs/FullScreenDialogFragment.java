package ru.fendavex.puncher.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * Base for dialogs that cover the whole screen, with no title.
 */
public class FullScreenDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }
}
