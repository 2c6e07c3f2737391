package ru.fendavex.puncher.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import ru.fendavex.puncherfree.R;

class MainPagerAdapter extends FragmentPagerAdapter {

    final FragmentMainPager fragment;
    /**
     * The page order is fixed here: month, year, all time.
     */
    private Class[] fragmentClasses = new Class[] {
        FragmentMain.class, FragmentYear.class, FragmentStatistic.class
    };
    /**
     * Must have the same length and order as fragmentClasses. The page count comes from
     * fragmentClasses, so a shorter array makes getPageTitle() go out of bounds.
     */
    private String[] titles;

    public MainPagerAdapter(FragmentMainPager fragment, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
        titles = new String[]{fragment.getString(R.string.for_month), fragment.getString(R.string.for_year), fragment.getString(R.string.for_all_time)};
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(fragment.getActivity(), fragmentClasses[position].getName());
    }

    @Override
    public int getCount() {
        return fragmentClasses.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
