package ru.fendavex.puncher.activities;

import com.supersonic.mediationsdk.sdk.OfferwallListener;

/**
 * Enables the offerwall button once the offerwall is ready, and turns earned credits into days.
 * Views are touched on the main thread only.
 */
class OfferwallCallback implements OfferwallListener {
    final ActivityEarn earn;

    OfferwallCallback(ActivityEarn earn) {
        this.earn = earn;
    }

    @Override
    public void onOfferwallInitSuccess() {
        earn.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                earn.mRewardWallButton.setEnabled(true);
            }
        });
    }

    /**
     * Each credit is one day.
     */
    @Override
    public boolean onOfferwallAdCredited(final int credits, int totalCredits, boolean totalCreditsFlag) {
        earn.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                earn.grantReward(credits);
            }
        });
        return true;
    }
}
