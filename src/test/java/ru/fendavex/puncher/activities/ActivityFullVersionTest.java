/*
 * Covers the full-version flow. The main screen's button starts ActivityFullVersion, whose feature
 * list mirrors two string arrays and whose buttons open the market page, open the earn screen, or
 * finish the activity. Other tests check that the earn screen disables both reward buttons and
 * keeps the balance, and that a view on the main screen sends a fixed share text. Robolectric
 * records started activities instead of launching them, so each intent is read back and the next
 * activity is built from it.
 */
package ru.fendavex.puncher.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import hirondelle.date4j.DateTime;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class ActivityFullVersionTest extends AppTestCase {


    @Test
    public void drawerButtonOpensFeaturesMarketAndEarnScreen() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        click(main.findViewById(R.id.fullVersionButton));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityFullVersion.class.getName(), started.getComponent().getClassName());

        // Building from the recorded intent gives the new activity that intent, just as a real
        // launch would.
        ActivityFullVersion full = Robolectric.buildActivity(ActivityFullVersion.class, started).setup().get();
        ViewGroup features = (ViewGroup) full.findViewById(R.id.full_app_features_list);
        String[] texts = full.getResources().getStringArray(R.array.full_version_features);
        String[] icons = full.getResources().getStringArray(R.array.full_version_icon);
        // The list has one child per entry in the features array; its last row is then matched
        // against the last text and the icon at the same index.
        assertEquals(texts.length, features.getChildCount());
        View last = features.getChildAt(texts.length - 1);
        assertEquals(texts[texts.length - 1], ((TextView) last.findViewById(R.id.text)).getText().toString());
        assertEquals(icons[texts.length - 1], ((TextView) last.findViewById(R.id.icon)).getText().toString());

        click(full.findViewById(R.id.marketButton));
        Intent market = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The market link must carry this exact package id.
        assertEquals("market://details?id=ru.fendavex.puncher", market.getDataString());

        click(full.findViewById(R.id.rewardButton));
        Intent earn = shadowOf(full).getNextStartedActivity();
        assertEquals(ActivityEarn.class.getName(), earn.getComponent().getClassName());

        click(full.findViewById(R.id.button_back));
        assertTrue(full.isFinishing());
    }

    @Test
    public void earnScreenOffersNothingAndKeepsTheBalance() throws InterruptedException {
        // Four days earned, last seen yesterday: opening the app spends one.
        Context context = RuntimeEnvironment.getApplication();
        // Four days are added and the last-seen date is set to yesterday, so opening the main
        // screen spends one day and leaves 3 for the checks below.
        Preferences.addAds(context, 4);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("PREF_ADS_DATE",
                DateTime.today(TimeZone.getDefault()).minusDays(1).toString()).commit();
        // Opening the main screen with yesterday's date spends the day, taking the balance from 4
        // to 3.
        Robolectric.buildActivity(ActivityMain.class).setup();
        ActivityEarn earn = Robolectric.buildActivity(ActivityEarn.class).setup().get();
        View wall = earn.findViewById(R.id.rewardWallButton);
        View video = earn.findViewById(R.id.rewardVideoButton);
        // InitTask reads the user id on its own thread, then disables both buttons on the main one.
        for (int i = 0; i < 300 && wall.isEnabled(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(wall.isEnabled());
        assertFalse(video.isEnabled());

        // performClick still runs a disabled view's listener, so these taps check that neither
        // button changes the balance.
        click(wall);
        click(video);
        TextView balance = (TextView) earn.findViewById(R.id.earnedDaysView);
        // The label must read the balance string formatted with 3.
        assertEquals(earn.getString(R.string.activity_earn_balance, 3), balance.getText().toString());
        assertEquals(3, Preferences.getAds(earn));

        click(earn.findViewById(R.id.button_back));
        assertTrue(earn.isFinishing());
    }

    @Test
    public void shareRowSendsTheShareTextAndBackLeaves() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The view with id 5 must start a plain-text ACTION_SEND carrying exactly the share text
        // below.
        click(main.findViewById(5));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("I keep a diary of my days with Day Rating — one tap a day to rate how it went. Try it too!",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Pressing back on the main screen must finish it.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
