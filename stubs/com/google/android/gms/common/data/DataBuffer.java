// Stand-in for Google Play services (not available here): a list of items returned by a call.
package com.google.android.gms.common.data;

public interface DataBuffer<T> {

    int getCount();

    T get(int position);
}
