/*
 * Tests the earned-days balance: each updateAdsDate call subtracts the days passed since the
 * stored date and then stores today, and PuncherApp.isUnlocked follows whether the balance is
 * above zero.
 */
package ru.fendavex.puncher.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import hirondelle.date4j.DateTime;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.PuncherApp;

public class PreferencesTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private final DateTime today = DateTime.today(TimeZone.getDefault());

    private void lastSeenDaysAgo(int days) {
        // Backdates the stored date by writing it straight into the default preferences, in the
        // same DateTime string form that updateAdsDate stores.
        prefs.edit().putString("PREF_ADS_DATE", today.minusDays(days).toString()).commit();
    }

    @Test
    public void earnedDaysDropByTheDaysPassed() {
        assertFalse(PuncherApp.isUnlocked());
        Preferences.addAds(context, 5);
        Preferences.updateAdsDate(context);
        assertEquals("first day costs nothing", 5, Preferences.getAds(context));
        assertEquals(today.toString(), prefs.getString("PREF_ADS_DATE", null));

        // Three days back leaves 5 - 3 = 2, and the second call on the same day takes nothing
        // more.
        lastSeenDaysAgo(3);
        Preferences.updateAdsDate(context);
        Preferences.updateAdsDate(context);
        assertEquals("same day again costs nothing", 2, Preferences.getAds(context));
        assertTrue(PuncherApp.isUnlocked());

        // Ten days against a balance of 2 stops at 0 rather than going negative.
        lastSeenDaysAgo(10);
        Preferences.updateAdsDate(context);
        assertEquals(0, Preferences.getAds(context));
        assertFalse(PuncherApp.isUnlocked());
    }
}
