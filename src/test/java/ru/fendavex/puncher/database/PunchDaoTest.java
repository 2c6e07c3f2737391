/*
 * Checks the rating statistics that PunchDao builds from saved punches: averages over blocks of
 * three days, over months, by week and by weekday. Each test saves days the way the rate dialog
 * does, for category 1, and reads the averages back. Days with no rating and punches in other
 * categories are left out of every average.
 */
package ru.fendavex.puncher.database;

import static org.junit.Assert.assertEquals;

import android.util.SparseArray;
import hirondelle.date4j.DateTime;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.database.model.Punch;

public class PunchDaoTest extends AppTestCase {

    private final PunchDao dao = PunchDao.getInstance();

    /**
     * The database is opened the way the main activity opens it on create, so the DAO has storage
     * before any save.
     */
    @Before
    public void openDatabase() {
        ((PuncherApp) RuntimeEnvironment.getApplication()).onMainActivityCreate();
    }

    /** As the rate dialog's Set saves a day. */
    private static void rate(String date, Integer rating, long category) {
        Punch punch = new Punch(new DateTime(date));
        punch.setRating(rating);
        punch.setCategoryId(category);
        PunchDao.getInstance().save(punch);
    }

    @Test
    public void averagesOfThreeDaysMonthsAndWeeksLeaveOutUnratedDays() {
        rate("2019-01-01", 2, 1);
        rate("2019-01-03", 3, 1);
        rate("2019-01-04", null, 1);
        rate("2019-01-31", 4, 1);
        rate("2019-02-10", 4, 1);
        rate("2019-02-20", 3, 1);
        // This day belongs to category 2, so it does not count in any of the category 1 results
        // below.
        rate("2019-02-21", 0, 2);

        // ten blocks of three days: day 31 falls in none
        assertEquals(Arrays.asList(2.5f, null, null, null, null, null, null, null, null, null),
                dao.getTripleDayAverages(1, 2019, 1));
        // January averages 2, 3 and 4 to 3.0 (the unrated 4th is skipped), and February averages 4
        // and 3 to 3.5; there are twelve monthly slots.
        assertEquals(Arrays.asList(3.0f, 3.5f, null, null, null, null, null, null, null, null, null, null),
                dao.getMonthlyAverages(1, 2019));
        // The keys join the year with a two-digit week number: the 1st and 3rd share week 00
        // (2.5), and each later day has its own week.
        assertEquals("{201900=2.5, 201904=4.0, 201905=4.0, 201907=3.0}", dao.getWeeklyRatings(1).toString());
    }

    @Test
    public void weekdayAveragesNeedEnoughDays() {
        // These ratings start on Monday, March 4, 2019 and run for nine days; the two Mondays get
        // 4 and 1, and the Sunday gets 0.
        int[] ratings = {4, 2, 2, 2, 2, 2, 0, 1, 2};
        for (int i = 0; i < ratings.length; i++) {
            rate(DateTime.forDateOnly(2019, 3, 4 + i).format("YYYY-MM-DD"), ratings[i], 1);
        }
        // Nine days are fewer than the ten asked for, so no averages are returned.
        assertEquals(0, dao.getAverageRatings(1, 10).size());

        // an unrated day counts toward the ten days, not toward the averages
        rate("2019-03-13", null, 1);
        SparseArray<Double> averages = dao.getAverageRatings(1, 10);
        // Seven weekdays: Monday (4+1)/2 = 2.5, Sunday 0.0, and Wednesday 2.0 from March 6 alone,
        // since the unrated 13th is left out.
        assertEquals(7, averages.size());
        assertEquals(2.5, averages.get(Calendar.MONDAY), 0);
        assertEquals(0.0, averages.get(Calendar.SUNDAY), 0);
        assertEquals(2.0, averages.get(Calendar.WEDNESDAY), 0);
    }
}
