/*
 * Binds FragmentRate's five view fields from a layout source and hooks both the photo image and
 * the photo button to onPhotoClick through debounced listeners, so either view opens the same
 * menu; reset clears only the fields.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.ButterKnife;

import ru.fendavex.puncherfree.R;

public class FragmentRate$$ViewInjector<T extends ru.fendavex.puncher.fragments.FragmentRate> implements ButterKnife.Injector<T> {
  /**
   * Each findRequiredView fails if the id is absent, and castView converts to the field's declared
   * type; target is final so the anonymous listeners can capture it.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rateGrid, "field 'mRateGrid'");
    target.mRateGrid = finder.castView(view, R.id.rateGrid, "field 'mRateGrid'");
    view = finder.findRequiredView(source, R.id.comment, "field 'mCommentText'");
    target.mCommentText = finder.castView(view, R.id.comment, "field 'mCommentText'");
    view = finder.findRequiredView(source, R.id.photo, "field 'mPhotoView' and method 'onPhotoClick'");
    target.mPhotoView = finder.castView(view, R.id.photo, "field 'mPhotoView'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onPhotoClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.photoBtn, "field 'mPhotoBtn' and method 'onPhotoClick'");
    target.mPhotoBtn = finder.castView(view, R.id.photoBtn, "field 'mPhotoBtn'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onPhotoClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title, "field 'mTitleView'");
  }

  /**
   * Only the field references are nulled; the click listeners stay on the views themselves.
   */
  @Override public void reset(T target) {
    target.mRateGrid = null;
    target.mCommentText = null;
    target.mPhotoView = null;
    target.mPhotoBtn = null;
    target.mTitleView = null;
  }
}
