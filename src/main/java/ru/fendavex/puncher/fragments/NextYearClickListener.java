/*
 * Moves the year view forward through FragmentYear.nextYear, with rapid repeat taps dropped by the
 * debouncing base class first.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class NextYearClickListener extends DebouncingOnClickListener {

    final FragmentYear$$ViewInjector injector;
    final FragmentYear fragment;

    NextYearClickListener(FragmentYear$$ViewInjector injector, FragmentYear fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.nextYear();
    }
}
