// Stand-in for the Supersonic ads SDK (not available here): receives the offerwall's events. The
// stand-in never calls it, as its offerwall never becomes available.
package com.supersonic.mediationsdk.sdk;

public interface OfferwallListener {

    /**
     * The offerwall is ready to be shown.
     */
    void onOfferwallInitSuccess();

    /**
     * The user earned credits in the offerwall. Returns true when the credits were granted.
     */
    boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);
}
