// Stand-in for Google Play services (not available here): an access a client asks for. The
// stand-in grants every access, so the scope holds nothing.
package com.google.android.gms.common.api;

public final class Scope {
}
