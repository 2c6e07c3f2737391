package ru.fendavex.puncher.activities;

import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;

/**
 * Keeps the video button enabled while a video is available, and grants the placement's reward as
 * days. Views are touched on the main thread only.
 */
class RewardedVideoCallback implements RewardedVideoListener {
    final ActivityEarn earn;

    RewardedVideoCallback(ActivityEarn earn) {
        this.earn = earn;
    }

    @Override
    public void onVideoAvailabilityChanged(final boolean available) {
        earn.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                earn.mRewardVideoButton.setEnabled(available);
            }
        });
    }

    @Override
    public void onRewardedVideoAdRewarded(final Placement placement) {
        earn.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                earn.grantReward(placement.getRewardAmount());
            }
        });
    }
}
