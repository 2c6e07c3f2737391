/*
 * Wraps the default SharedPreferences in static getters and setters for app settings. An ad count
 * is kept as DES-encrypted, Base64-encoded text: saveAds encrypts the decimal string, getAds
 * decrypts and parses it, and addAds combines the two. updateAdsDate stores today's date on each
 * call and, when a previous date exists, lowers the count by the number of days that have passed.
 * The remaining keys hold the first-launch flag, the current category, the appearance, grade and
 * notify settings, and a password string, each with its own default.
 */
package ru.fendavex.puncher.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import ru.fendavex.puncherfree.R;

public class Preferences {
    private static final String PREF_ADS = "PREF_ADS";
    private static final String PREF_ADS_DATE = "PREF_ADS_DATE";
    /**
     * Used as the DES key bytes in both encrypt and decrypt, so changing it makes every stored
     * count unreadable, and getAds then returns 0.
     */
    private static final String PREF_ADS_PASS_KEY = "YOUR_DES_KEY";

    private static final String PREF_FIRST_LAUNCH = "isFirstLaunch";
    private static final String PREF_CURRENT_CATEGORY = "PREF_CURRENT_CATEGORY";


    /**
     * Read, add and save run as separate steps, and the argument may be negative; for example, a
     * stored 3 plus 2 saves and returns 5.
     */
    public static int addAds(Context context, int ads) {
        ads = getAds(context) + ads;
        saveAds(context, ads);
        return ads;
    }

    private static String encrypt(String value) {
        String encrypted = null;
        try {
            DESKeySpec keySpec = new DESKeySpec(PREF_ADS_PASS_KEY.getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);

            byte[] cleartext = value.getBytes("UTF8");

            Cipher cipher = Cipher.getInstance(key.getAlgorithm());
            cipher.init(Cipher.ENCRYPT_MODE, key);
            encrypted = Base64.encodeToString(cipher.doFinal(cleartext), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here on any exception. saveAds then passes null to putString, which removes the
        // key, so getAds falls back to 0.
        return encrypted;
    }

    private static String decrypt(String encrypted) {
        String decrypted = null;

        try {
            DESKeySpec keySpec = new DESKeySpec(PREF_ADS_PASS_KEY.getBytes("UTF8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(keySpec);
            byte[] encrypedPwdBytes = Base64.decode(encrypted, Base64.DEFAULT);

            Cipher cipher = Cipher.getInstance(key.getAlgorithm());
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] plainTextPwdBytes = (cipher.doFinal(encrypedPwdBytes));

            decrypted = new String(plainTextPwdBytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return decrypted;
    }

    public static void saveAds(Context context, int ads) {
        // apply() makes the value visible to getAds in this process at once but writes it to disk
        // later.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PREF_ADS, encrypt(String.valueOf(ads))).apply();
    }

    public static int getAds(Context context) {
        String adsString = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ADS, null);
        int ads = 0;

        // A missing key, a value that fails to decrypt or a non-numeric result all yield 0.
        if (adsString != null) {
            try {
                String decrypted = decrypt(adsString);
                if (decrypted != null) {
                    ads = Integer.parseInt(decrypted);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ads;
    }

    public static void updateAdsDate(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        hirondelle.date4j.DateTime now = hirondelle.date4j.DateTime.today(TimeZone.getDefault());
        String dayStr = preferences.getString(PREF_ADS_DATE, null);

        if (dayStr != null) {
            hirondelle.date4j.DateTime day = new hirondelle.date4j.DateTime(dayStr);
            // Counts days from the stored day to today; a call on the same day gives 0 and leaves
            // the count alone.
            int daysGone = day.numDaysFrom(now);
            if (daysGone > 0) {
                // For example, a count of 5 stored three days ago becomes 2, and a count of 2
                // after five days clamps to 0 instead of going negative.
                saveAds(context, Math.max(getAds(context) - daysGone, 0));
            }
        }

        // Runs on every call, including the first, so the next call measures from today.
        preferences.edit().putString(PREF_ADS_DATE, now.toString()).apply();
    }

    public static int getAppearance(Context context) {
        // The setting is stored as a string and parsed, with 1 when unset; a non-numeric value
        // throws NumberFormatException.
        return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.key_appearance), "1"));
    }

    public static void setCurrentCategory(Context context, long categoryId) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putLong(PREF_CURRENT_CATEGORY, categoryId)
                .apply();
    }

    public static long getCurrentCategory(Context context) {
        // Returns -1 when no category is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_CURRENT_CATEGORY, -1);
    }

    public static boolean isFirstLaunch(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_FIRST_LAUNCH, true);
    }

    public static void markNotFirstLaunch(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PREF_FIRST_LAUNCH, false).apply();
    }

    public static boolean isGradeEnabled(Context context) {
        // Enabled when unset, since the default is 1; any other stored string disables it.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.pref_grade_key), "1").equals("1");
    }

    public static boolean isNotifyEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.key_notify_enable), false);
    }

    public static void enableNotify(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(context.getString(R.string.key_notify_enable), true)
                .apply();
    }

    public static String getPassword(Context context) {
        // Returns the empty string when unset, and clearPassword stores that same empty value, so
        // the two states read alike.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(R.string.pref_pass_key), "");
    }

    public static void clearPassword(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(context.getString(R.string.pref_pass_key), "")
                .apply();
    }
}
