/*
 * Drives RaterFragment.app_launched through a series of fresh activities to check when the rate
 * dialog appears and how each button changes later launches. launch() checks the returned flag
 * against the fragment tagged rateDialog. press() requires every button to finish the activity.
 */
package ru.fendavex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import ru.fendavex.puncher.AppTestCase;

public class RaterFragmentTest extends AppTestCase {

    private FragmentActivity activity;

    /** One launch of the app: returns whether the rate dialog came up. */
    private boolean launch() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        boolean shown = RaterFragment.app_launched(activity, activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // Checking this on every launch keeps the returned flag and the fragment that is actually
        // shown in step.
        assertEquals(shown, find() != null);
        return shown;
    }

    private RaterFragment find() {
        return (RaterFragment) activity.getSupportFragmentManager().findFragmentByTag("rateDialog");
    }

    private void press(int buttonId) {
        find().getDialog().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void asksFromThirdLaunchUntilRated() {
        assertFalse(launch());
        assertFalse(launch());
        // The third launch is the first one that shows the dialog.
        assertTrue(launch());
        assertTrue(find().getDialog().isShowing());

        press(R.id.rate_dialog_later);
        // "Later" only postpones, so the very next launch asks again.
        assertTrue(launch());

        press(R.id.rate_dialog_rate);
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // "Rate" opens this app's own market page.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        // Once the user has rated, no later launch asks again.
        assertFalse(launch());
        assertFalse(launch());
    }

    @Test
    public void noStopsItAndOfflineWaits() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the device count as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch();
        launch();
        // While offline, even the third launch shows nothing.
        assertFalse(launch());

        shadowOf(cm).setActiveNetworkInfo(online);
        // The first launch back online shows the dialog that was held back.
        assertTrue(launch());
        press(R.id.rate_dialog_no);
        // "No" opens no page, and later launches stay silent.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(launch());
    }
}
