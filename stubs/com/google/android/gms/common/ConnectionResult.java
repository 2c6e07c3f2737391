// Stand-in for Google Play services (not available here): why a connection failed. The stand-in's
// connections never fail, so it has no resolution to offer.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
    }

    public int getErrorCode() {
        return errorCode;
    }
}
