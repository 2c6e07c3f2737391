package ru.fendavex.puncher.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.flurry.android.FlurryAgent;

/**
 * Opens this app's page in the market from the about dialog. Logs the tap first.
 */
class RateClickListener implements View.OnClickListener {

    final AboutDialog owner;

    RateClickListener(AboutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FlurryAgent.logEvent("Rate_btn");
        try {
            owner.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + owner.getActivity().getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app store on the device: the about dialog stays as it is.
        }
    }
}
