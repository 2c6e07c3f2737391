/*
 * Builds the about screen. It inflates the layout and wires the feedback, rate and full-version
 * rows to listener objects that keep this fragment as their owner. When the free flag resource is
 * false it removes the full-version row, and it fills the version label from the package manager.
 */
package ru.fendavex.puncher.dialogs;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.fendavex.puncherfree.R;

public class AboutDialog extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_about, container, false);
        TextView appVersion = (TextView) view.findViewById(R.id.app_version);
        View feedback = view.findViewById(R.id.feedback);
        View rate = view.findViewById(R.id.rate);
        View fullVersion = view.findViewById(R.id.full_version);
        View fullVersionText = view.findViewById(R.id.full_version_text);

        feedback.setOnClickListener(new FeedbackClickListener(this));
        rate.setOnClickListener(new RateClickListener(this));
        fullVersion.setOnClickListener(new FullVersionClickListener(this));
        // The full-version button and its caption are only kept when R.bool.free is true.
        // Otherwise both are set to GONE, so they take no space in the layout.
        if (!getResources().getBoolean(R.bool.free)) {
            fullVersion.setVisibility(View.GONE);
            fullVersionText.setVisibility(View.GONE);
        }

        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi = null;
        // If the package lookup fails, the label keeps the layout's own text and the view is still
        // returned.
        try {
            pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            appVersion.setText(pi.versionName);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return view;
    }
}
