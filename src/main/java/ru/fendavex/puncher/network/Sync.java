/*
 * Static helpers that pick a Google account, ask for an OAuth token scope for it and schedule the
 * repeating sync. The chosen account name and its access status are kept in default
 * SharedPreferences. setAccount saves the name, then requestAccess either marks access allowed or
 * starts the consent screen. The consent result must be passed on to onActivityResultListener from
 * the activity. Each path ends in setSyncronization, which sets or cancels a half-day alarm that
 * starts SyncService.
 */
package ru.fendavex.puncher.network;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import ru.fendavex.puncher.R;

public class Sync {
    public static final String PREF_ACCOUNT = "PREF_ACCOUNT";

    private static PendingIntent getSyncIntent(Context context) {
        Intent intent = new Intent(context, SyncService.class);
        // Request code 0 and the same service intent yield a matching PendingIntent on every call,
        // which is what lets cancel stop the alarm that setRepeating set.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

    }

    public static final String ACCOUNT_TYPE = "com.google";
    public static final String AUTH_TOKEN_TYPE = "oauth2:https://www.googleapis.com/auth/userinfo.email";

    public static final String PREF_ACCOUNT_STATUS = "PREF_ACCOUNT_STATUS";

    /**
     * The first value doubles as the activity request code; the others are statuses saved in
     * preferences.
     */
    public static final int ACCESS_NEED_PERMITION = 1104;
    public static final int ACCESS_FORBID = 1105;
    public static final int ACCESS_ALLOW = 1106;
    public static final int ACCESS_ERROR = 1107;

    public static void setSyncronization(Context context) {
        Log.w("log", "setSyncronization");
        if (context == null) {
            Log.e("SYNC", "context is null");
            return;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        boolean enable = prefs.getBoolean(context.getString(R.string.key_sync_enable), false);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (enable) {
            // Both the saved account and an allowed status are required; a stored name whose
            // account is gone from the device gives null here.
            if (getAccount(context) != null && getAccountStatus(context) == ACCESS_ALLOW) {
                Log.v("log", "setRepeating");
                // RTC does not wake the device; the first run is due at once, then every half day.
                am.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
                        AlarmManager.INTERVAL_HALF_DAY, getSyncIntent(context));
            } else {
                // Without an account or access an alarm set before is stopped.
                am.cancel(getSyncIntent(context));
            }
        } else {
            am.cancel(getSyncIntent(context));
        }
    }

    public static void setAccount(String accountName, Activity activity) {
        final Account account = getAccountByName(accountName, activity);
        // A name not found among accounts of ACCOUNT_TYPE throws before anything is saved.
        if (account == null) throw new IllegalArgumentException();
        // The name is saved before access is known; the status stays at its old value until the
        // token callback writes a new one.
        saveAccount(activity, account.name);
        requestAccess(account, activity);
    }

    private static void requestAccess(Account account, final Activity activity) {
        AccountManager accountManager = AccountManager.get(activity);
        // With a null handler, AccountManager runs the callback on the main thread, so
        // startActivityForResult and the preference writes run there.
        accountManager.getAuthToken(account, AUTH_TOKEN_TYPE, true, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> result) {
                try {
                    Bundle bundle = result.getResult();
                    if (bundle.containsKey(AccountManager.KEY_INTENT)) {
                        // The user has to grant access; start the consent screen for a result
                        Intent intent = (Intent) bundle.getParcelable(AccountManager.KEY_INTENT);
                        int flags = intent.getFlags();
                        // An intent carrying FLAG_ACTIVITY_NEW_TASK makes startActivityForResult
                        // return a cancelled result at once, so the flag is cleared.
                        flags &= ~Intent.FLAG_ACTIVITY_NEW_TASK;
                        intent.setFlags(flags);
                        activity.startActivityForResult(intent, ACCESS_NEED_PERMITION);
                    } else {
                        saveAccountStatus(activity, ACCESS_ALLOW);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    saveAccountStatus(activity, ACCESS_ERROR);
                }
                // Runs on all three paths; on the consent path the status is still the old one,
                // and onActivityResultListener schedules again once the user answers.
                setSyncronization(activity);

            }
        }, null);
    }

    public static void onActivityResultListener(Context context, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ACCESS_NEED_PERMITION:
                // Result codes other than OK and CANCELED leave the status unchanged but still
                // reschedule.
                if (resultCode == Activity.RESULT_OK) {
                    saveAccountStatus(context, Sync.ACCESS_ALLOW);
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    saveAccountStatus(context, Sync.ACCESS_FORBID);
                }
                Sync.setSyncronization(context);
                break;
        }
    }

    public static void performSync(Context context) {
        context.startService(new Intent(context, SyncService.class));
    }

    public static Account getAccount(Context context) {
        // With no saved name the lookup gets null and returns null without querying accounts.
        return getAccountByName(PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_ACCOUNT, null), context);
    }

    public static int getAccountStatus(Context context) {
        // The default 0 matches none of the ACCESS constants, so a fresh install counts as not
        // allowed.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(PREF_ACCOUNT_STATUS, 0);
    }

    private static void saveAccountStatus(Context context, int status) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(PREF_ACCOUNT_STATUS, status);
        // commit writes synchronously, so setSyncronization right after reads the new status.
        edit.commit();
    }


    private static void saveAccount(Context context, String account) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PREF_ACCOUNT, account);
        edit.commit();
    }

    public static Account getAccountByName(String name, Context context) {
        // A null or empty name returns null without asking AccountManager.
        if (!TextUtils.isEmpty(name)) {
            Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
            for (Account account : accounts) {
                if (name.equals(account.name)) {
                    return account;
                }
            }
        }
        return null;
    }

}
