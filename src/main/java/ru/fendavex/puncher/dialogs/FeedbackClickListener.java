/*
 * Logs an analytics event and opens a chooser for an email send intent. The intent has a fixed
 * recipient and uses the app name as its subject. The owning fragment supplies the strings and
 * starts the chooser activity.
 */
package ru.fendavex.puncher.dialogs;

import android.content.Intent;
import android.view.View;

import com.flurry.android.FlurryAgent;

import ru.fendavex.puncherfree.R;

class FeedbackClickListener implements View.OnClickListener {

    final AboutDialog owner;

    FeedbackClickListener(AboutDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        FlurryAgent.logEvent("Feedback_btn");
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/email");
        sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, owner.getString(R.string.app_name));
        owner.startActivity(Intent.createChooser(sendIntent, owner.getActivity().getString(R.string.feedback_send)));
    }
}
