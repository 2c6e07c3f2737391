/*
 * Static accessors over the app's default SharedPreferences, keyed either by the constants here or
 * by string resources. Each getter supplies its own default for a missing key. Each setter writes
 * through apply(), which updates the in-memory values at once and saves to disk in the background.
 */
package ru.fendavex.puncher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import ru.fendavex.puncher.R;

public class PrefsUtils {

    public static final String PREF_NOTIF_SHOWED = "AskNotificationShowed";
    public static final String PREF_FIRST_LAUNCH = "isFirstLaunch";
    public static final String PREF_LAST_SYNC = "SYNC_SERVICE_LAST_SYNC";
    public static final String PREF_PHOTO_TIMESTAMP = "pref_photo_timestamp";

    private PrefsUtils() {
    }


    /**
     * Returns true when the stored grade choice is "1" or nothing is stored yet; any other stored
     * value returns false.
     */
    public static boolean is3GradeScale(Context context) {
        final String key = context.getString(R.string.pref_grade_key);
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "1").equals("1");
    }


    /**
     * Defaults to true, so a fresh install reads as a first launch until markFirstLaunch stores
     * false.
     */
    public static boolean isFirstLaunch(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_FIRST_LAUNCH, true);
    }

    public static void markFirstLaunch(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(PREF_FIRST_LAUNCH, false).apply();
    }

    /**
     * Defaults to false until markAskNotificationShowed stores true.
     */
    public static boolean isAskNotificationShowed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_NOTIF_SHOWED, false);
    }

    public static void markAskNotificationShowed(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(PREF_NOTIF_SHOWED, true).apply();
    }


    /**
     * Reads the reminder switch under its resource key; markReminderEnabled can only turn it on.
     */
    public static boolean isReminderEnabled(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(context.getString(R.string.key_notify_enable), false);
    }

    public static void markReminderEnabled(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putBoolean(context.getString(R.string.key_notify_enable), true).apply();
    }

    /**
     * Returns an empty string both when no password was ever stored and after setNoPassword, so
     * callers cannot tell these cases apart.
     */
    public static String getPassword(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(context.getString(R.string.pref_pass_key), "");
    }

    public static void setNoPassword(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(context.getString(R.string.pref_pass_key), "").apply();
    }

    /**
     * The photo timestamp and the sync state are plain strings, stored as given and read back with
     * an empty-string default.
     */
    public static void setPhotoTimeStamp(Context context, String timestamp) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(PREF_PHOTO_TIMESTAMP, timestamp).apply();
    }

    public static String getPhotoTimeStamp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_PHOTO_TIMESTAMP, "");
    }

    public static void setSyncState(Context context, String state) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().putString(PREF_LAST_SYNC, state).apply();
    }

    public static String getSyncState(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_LAST_SYNC, "");
    }
}
