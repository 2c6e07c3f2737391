// Stand-in for the Supersonic ads SDK (not available here): the reward a watched video grants.
package com.supersonic.mediationsdk.model;

public class Placement {

    private final int rewardAmount;

    public Placement(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }
}
