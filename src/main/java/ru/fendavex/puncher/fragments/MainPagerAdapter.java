package ru.fendavex.puncher.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import ru.fendavex.puncherfree.R;

class MainPagerAdapter extends FragmentPagerAdapter {

    final FragmentMainPager pager;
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

    public MainPagerAdapter(FragmentMainPager pager, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.pager = pager;
        titles = new String[]{pager.getString(R.string.for_month), pager.getString(R.string.for_year), pager.getString(R.string.for_all_time)};
    }

    @Override
    public Fragment getItem(int i) {
        return Fragment.instantiate(pager.getActivity(), fragmentClasses[i].getName());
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
