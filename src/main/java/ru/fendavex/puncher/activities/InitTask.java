package ru.fendavex.puncher.activities;

import android.provider.Settings;

/**
 * Runs off the main thread: reads the user id, then starts the offerwall and the rewarded video for
 * it on the main thread, since both also disable their buttons.
 */
class InitTask implements Runnable {
    final ActivityEarn earn;

    InitTask(ActivityEarn earn) {
        this.earn = earn;
    }

    @Override
    public void run() {
        final String userId = Settings.Secure.getString(earn.getContentResolver(), Settings.Secure.ANDROID_ID);
        earn.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                earn.initOfferwall(userId);
                earn.initRewardedVideo(userId);
            }
        });
    }
}
