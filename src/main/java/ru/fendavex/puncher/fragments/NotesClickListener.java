/*
 * Opens the notes from the month screen through FragmentMain.showNotesClick; the debouncing base
 * class filters quick repeat taps.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NotesClickListener extends DebouncingOnClickListener {

    final FragmentMain$$ViewInjector injector;
    final FragmentMain fragment;

    NotesClickListener(FragmentMain$$ViewInjector injector, FragmentMain fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.showNotesClick();
    }
}
