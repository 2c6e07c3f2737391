/*
 * Opens the about dialog from the main screen's drawer and checks what it shows and where its
 * buttons go. The version label must match the app version. Feedback opens a chooser wrapping a
 * send-mail intent to one address. Rate opens the app's market page, and the visible full-version
 * button starts the full-version activity.
 */
package ru.fendavex.puncher.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.activities.ActivityFullVersion;
import ru.fendavex.puncher.activities.ActivityMain;
import ru.fendavex.puncherfree.R;

public class AboutDialogTest extends AppTestCase {

    @Test
    public void drawerAboutShowsVersionFeedbackRateAndFullVersion() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The view with id 7 is the drawer entry that shows the about dialog, tagged "about".
        main.findViewById(7).performClick();
        // The dialog fragment is only attached after the main looper runs, so the lookup by tag
        // would return null without this.
        shadowOf(Looper.getMainLooper()).idle();
        View about = ((AboutDialog) main.getSupportFragmentManager().findFragmentByTag("about")).getView();
        ShadowActivity shadow = shadowOf(main);

        assertEquals("1.71", ((TextView) about.findViewById(R.id.app_version)).getText().toString());

        about.findViewById(R.id.feedback).performClick();
        // Each button starts one activity, and the shadow returns them in order, so each check
        // reads the intent started by the click just before it.
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT, with a single recipient.
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        about.findViewById(R.id.rate).performClick();
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The market link names the free package.
        assertEquals("market://details?id=ru.fendavex.puncherfree", rate.getDataString());

        View fullVersion = about.findViewById(R.id.full_version);
        // The full-version entry is visible in this build.
        assertEquals(View.VISIBLE, fullVersion.getVisibility());
        fullVersion.performClick();
        assertEquals(ActivityFullVersion.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
