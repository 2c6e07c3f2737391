/*
 * Binds FragmentMainPager for ButterKnife. inject finds the required pager and ad view by id in
 * source and casts them into the target's fields. reset sets both fields back to null.
 */
package ru.fendavex.puncher.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import ru.fendavex.puncherfree.R;

public class FragmentMainPager$$ViewInjector<T extends FragmentMainPager> implements Injector<T> {
  @Override
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
  }

  @Override
  public void reset(T target) {
    target.mPager = null;
    target.mAdView = null;
  }
}
