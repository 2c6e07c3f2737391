/*
 * Base fragment that refreshes its own view whenever data under the punch table URI changes. A
 * content observer is registered in onViewCreated and unregistered in onDestroyView, so it lives
 * only as long as the view does. Subclasses implement refreshView, which the observer calls, and
 * getDescription.
 */
package ru.fendavex.puncher.fragments;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import ru.fendavex.puncher.database.PuncherContract;

public abstract class FragmentCustom extends Fragment {

    private final String TAG = FragmentCustom.class.getSimpleName();
    private ContentObserver mContentObserver;

    public abstract void refreshView();
    public abstract String getDescription(Context context);



    /**
     * Registering here rather than in onCreate means no change notification reaches refreshView
     * before the view exists.
     */
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        registerContentObserver(getActivity());
    }

    public void onDestroyView() {
        super.onDestroyView();
        unregisterContentObserver(getActivity());
    }

    private void registerContentObserver(Context context) {
        // The Handler binds to the thread that creates it, the main thread in lifecycle callbacks,
        // so onChange and refreshView run on the UI thread.
        mContentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange) {
                super.onChange(selfChange);
                refreshView();
            }
        };
        // Passing true also reports changes to any URI beneath CONTENT_URI, not only the table URI
        // itself.
        context.getContentResolver().registerContentObserver(PuncherContract.PunchTable.CONTENT_URI, true, mContentObserver);
    }

    private void unregisterContentObserver(Context context) {
        context.getContentResolver().unregisterContentObserver(mContentObserver);
    }
}
