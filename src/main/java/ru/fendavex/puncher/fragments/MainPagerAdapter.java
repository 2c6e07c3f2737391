package ru.fendavex.puncher.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.af;

import ru.fendavex.puncherfree.R;

class MainPagerAdapter extends af {

    final FragmentMainPager pager;
    /**
     * The page order is fixed here: month, year, all time.
     */
    private Class[] fragmentClasses = new Class[] {
        FragmentMain.class, FragmentYear.class, FragmentStatistic.class
    };
    /**
     * Must have the same length and order as fragmentClasses. The page count comes from
     * fragmentClasses, so a shorter array makes c() go out of bounds.
     */
    private String[] titles;

    public MainPagerAdapter(FragmentMainPager pager, android.support.v4.app.x fm) {
        super(fm);
        this.pager = pager;
        titles = new String[]{pager.a(R.string.for_month), pager.a(R.string.for_year), pager.a(R.string.for_all_time)};
    }

    @Override
    public Fragment a(int i) {
        return Fragment.a(pager.j(), fragmentClasses[i].getName());
    }

    @Override
    public int b() {
        return fragmentClasses.length;
    }

    @Override
    public CharSequence c(int position) {
        return titles[position];
    }
}
