// Stand-in for Google Play services (not available here): status codes of calls.
package com.google.android.gms.common.api;

public class CommonStatusCodes {

    public static final int SUCCESS = 0;
    public static final int INTERNAL_ERROR = 8;

    private CommonStatusCodes() {
    }
}
