// Stand-in for Google Drive through Play services (not available here): the files a folder lists.
package com.google.android.gms.drive;

import java.util.List;

import com.google.android.gms.common.data.DataBuffer;

public class MetadataBuffer implements DataBuffer<Metadata> {

    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Metadata get(int position) {
        return items.get(position);
    }
}
