/*
 * Gathers the statistics screen's figures: best and worst month, best and worst weekday by average
 * rating, and first and last punch dates. It then posts a StatisticUpdater with them to the main
 * thread, which writes them into FragmentStatistic's views.
 */
package ru.fendavex.puncher.fragments;

import android.app.Activity;
import android.util.SparseArray;

import java.util.Map;

import ru.fendavex.puncher.BitmaskUtils;
import ru.fendavex.puncher.CalendarUtils;
import ru.fendavex.puncher.EntryPair;
import ru.fendavex.puncher.database.PunchDao;

class StatisticLoader implements Runnable {

    final FragmentStatistic fragment;
    final Map monthlyRatings;
    final long categoryId;

    StatisticLoader(FragmentStatistic fragment, Map monthlyRatings, long categoryId) {
        this.fragment = fragment;
        this.monthlyRatings = monthlyRatings;
        this.categoryId = categoryId;
    }

    @Override
    public void run() {
        EntryPair topEntries = null;
        // Months are compared only when there are at least two, since a single month would be both
        // best and worst.
        if (monthlyRatings.size() > 1) {
            topEntries = BitmaskUtils.findMaxAndMin(monthlyRatings);
        }

        SparseArray<Double> grades = PunchDao.getInstance().getAverageRatings(categoryId, 10);
        String bestDay = null;
        String worstDay = null;
        // An empty result leaves both weekday names null, and the updater then keeps its current
        // text.
        if (grades.size() != 0) {
            int bestDayKey = grades.keyAt(0);
            int worstDayKey = grades.keyAt(0);

            // The scan starts from the first key and uses strict comparisons, so ties keep the
            // earlier key; averages {2: 4.0, 3: 4.5, 5: 3.0} give best key 3 and worst key 5.
            for (int i = 0; i < grades.size(); i++) {
                if (grades.valueAt(i) > grades.get(bestDayKey)) {
                    bestDayKey = grades.keyAt(i);
                }
                if (grades.valueAt(i) < grades.get(worstDayKey)) {
                    worstDayKey = grades.keyAt(i);
                }
            }

            bestDay = CalendarUtils.weekdayName(bestDayKey);
            worstDay = CalendarUtils.weekdayName(worstDayKey);
        }

        String firstDate = PunchDao.getInstance().getMinDate();
        String lastDate = PunchDao.getInstance().getMaxDate();

        // When getActivity() returns null, nothing is posted and the computed results are dropped.
        // It is read once, as the fragment may detach on the main thread meanwhile.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            Runnable applyUi = new StatisticUpdater(this, topEntries, bestDay, worstDay, firstDate,
                    lastDate);
            activity.runOnUiThread(applyUi);
        }
    }
}
