/*
 * Moves the month view back through FragmentMain.prevMonthClick; rapid repeated taps are filtered
 * by the debouncing base class before doClick runs.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PrevMonthClickListener extends DebouncingOnClickListener {

    final FragmentMain$$ViewInjector injector;
    final FragmentMain fragment;

    PrevMonthClickListener(FragmentMain$$ViewInjector injector, FragmentMain fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.prevMonthClick();
    }
}
