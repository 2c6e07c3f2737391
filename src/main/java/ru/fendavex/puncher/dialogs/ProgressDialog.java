/*
 * An untitled dialog that shows one message from its arguments; ButterKnife fills mMessageView
 * after inflation. It extends DialogFragment directly, not BaseDialogFragment, so it keeps the
 * default window width and background.
 */
package ru.fendavex.puncher.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ru.fendavex.puncherfree.R;

public class ProgressDialog extends DialogFragment {
    private static final String ARG_MESSAGE = "arg_message";

    public static ProgressDialog newInstance(String message) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_MESSAGE, message);
        ProgressDialog fragment = new ProgressDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Must not be private, because the injector assigns it directly.
     */
    @InjectView(R.id.message) TextView mMessageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_progress, container);
        ButterKnife.inject(this, view);
        if (getArguments() != null) {
            // A missing message key gives the empty-string default instead of null.
            mMessageView.setText(getArguments().getString(ARG_MESSAGE, ""));
        }
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

}
