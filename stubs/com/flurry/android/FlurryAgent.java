// Stand-in for Flurry analytics (not available here): every call does nothing and no event is
// sent anywhere.
package com.flurry.android;

import android.content.Context;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String apiKey) {
    }

    public static void logEvent(String eventId) {
    }
}
