// Stand-in for Google Drive through Play services (not available here): a list adapter over the
// items of data buffers. Subclasses make the rows.
package com.google.android.gms.drive.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.common.data.DataBuffer;

public abstract class DataBufferAdapter<T> extends BaseAdapter {

    private final Context context;
    private final List<T> items = new ArrayList<T>();

    public DataBufferAdapter(Context context, int resource) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void append(DataBuffer<T> buffer) {
        for (int i = 0; i < buffer.getCount(); i++) {
            items.add(buffer.get(i));
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
