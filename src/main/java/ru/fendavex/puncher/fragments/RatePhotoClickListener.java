/*
 * Passes a tap on the rating screen's photo to FragmentRate.onPhotoClick with the tapped view,
 * after the debouncing base class has filtered quick repeats.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RatePhotoClickListener extends DebouncingOnClickListener {

    final FragmentRate$$ViewInjector injector;
    final FragmentRate fragment;

    RatePhotoClickListener(FragmentRate$$ViewInjector injector, FragmentRate fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onPhotoClick(view);
    }
}
