/*
 * Sends a tap on the photo view to FragmentRate.onPhotoClick, the same target as
 * RatePhotoClickListener, once the debouncing base class lets it through.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RatePhotoTapListener extends DebouncingOnClickListener {

    final FragmentRate$$ViewInjector injector;
    final FragmentRate fragment;

    RatePhotoTapListener(FragmentRate$$ViewInjector injector, FragmentRate fragment) {
        this.injector = injector;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onPhotoClick(view);
    }
}
