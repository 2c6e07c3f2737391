/*
 * Starts ActivityFullVersion from the about dialog's host activity and then logs an analytics
 * event for the tap. The owner supplies the context and starts the activity.
 */
package ru.fendavex.puncher.dialogs;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

import ru.fendavex.puncher.activities.ActivityFullVersion;

class FullVersionClickListener implements View.OnClickListener {

    final AboutDialog owner;

    FullVersionClickListener(AboutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner.getActivity(), ActivityFullVersion.class));
        FlurryAgent.logEvent("Full_Ver_btn_Dialog_about");
    }
}
