// Stand-in for the Supersonic ads SDK (not available here): receives the rewarded video's events.
// The stand-in never calls it, as no video ever becomes available.
package com.supersonic.mediationsdk.sdk;

import com.supersonic.mediationsdk.model.Placement;

public interface RewardedVideoListener {

    /**
     * A video became available to show, or stopped being available.
     */
    void onVideoAvailabilityChanged(boolean available);

    /**
     * The user watched a video to the end and earns the placement's reward.
     */
    void onRewardedVideoAdRewarded(Placement placement);
}
