// Stand-in for the Supersonic ads SDK (not available here): an ad service where no offerwall or
// rewarded video ever becomes available, so nothing is shown and the listeners are never called.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public class Supersonic {

    Supersonic() {
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void setOfferwallListener(OfferwallListener listener) {
    }

    public void removeOfferwallListener() {
    }

    public void setRewardedVideoListener(RewardedVideoListener listener) {
    }

    public void removeRewardedVideoListener() {
    }

    /**
     * Never reports success: the offerwall stays unavailable.
     */
    public void initOfferwall(Activity activity, String appKey, String userId) {
    }

    /**
     * Never reports availability: no video ever loads.
     */
    public void initRewardedVideo(Activity activity, String appKey, String userId) {
    }

    public boolean isOfferwallAvailable() {
        return false;
    }

    public boolean isRewardedVideoAvailable() {
        return false;
    }

    public void showOfferwall() {
    }

    public void showRewardedVideo() {
    }
}
