/*
 * Writes the loaded statistics into FragmentStatistic's views on the main thread, reaching the
 * fragment through the loader that built it; every shown value is upper-cased in the default
 * locale.
 */
package ru.fendavex.puncher.fragments;

import java.util.Locale;

import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.CalendarUtils;
import ru.fendavex.puncher.EntryPair;

class StatisticUpdater implements Runnable {
    final StatisticLoader loader;
    final EntryPair entryPair;
    final String bestDay;
    final String worstDay;
    final String firstDate;
    final String lastDate;

    StatisticUpdater(StatisticLoader loader, EntryPair entryPair, String bestDay, String worstDay,
                     String firstDate, String lastDate) {
        this.loader = loader;
        this.entryPair = entryPair;
        this.bestDay = bestDay;
        this.worstDay = worstDay;
        this.firstDate = firstDate;
        this.lastDate = lastDate;
    }

    @Override
    public void run() {
        if (entryPair != null) {
            // The pair's first entry goes to the best-month view and the second to the worst.
            // date4j months run from 1 to 12 while monthName takes 0 to 11, so March 2015 gives
            // monthName(2) plus " 2015".
            DateTime firstKey = entryPair.first.getKey();
            String first = CalendarUtils.monthName(firstKey.getMonth() - 1) +
                    " " + firstKey.format("YYYY", Locale.getDefault());
            DateTime secondKey = entryPair.second.getKey();
            String second = CalendarUtils.monthName(secondKey.getMonth() - 1) +
                    " " + secondKey.format("YYYY", Locale.getDefault());

            loader.fragment.mBestMonth.setText(first.toUpperCase(Locale.getDefault()));
            loader.fragment.mWorstMonth.setText(second.toUpperCase(Locale.getDefault()));
        }

        // A null weekday leaves its view untouched, while null dates clear their views to an empty
        // string.
        if (bestDay != null) {
            loader.fragment.mBestDay.setText(bestDay.toUpperCase(Locale.getDefault()));
        }
        if (worstDay != null) {
            loader.fragment.mWorstDay.setText(worstDay.toUpperCase(Locale.getDefault()));
        }

        loader.fragment.mFirstDateView.setText(firstDate != null ? firstDate : "");
        loader.fragment.mLastDateView.setText(lastDate != null ? lastDate : "");
    }
}
