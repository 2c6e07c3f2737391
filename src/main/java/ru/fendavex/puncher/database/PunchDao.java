/*
 * Reads, writes and summarizes punches, the per-day records of a category. A punch is found by its
 * YYYY-MM-DD date text and category id, and save turns a second punch for the same day into an
 * update of the first. Some statistics load punches through the Cupboard session and index them by
 * date in Java. Others run raw SQL on PuncherApp.database to count or average ratings per rating
 * value, month or week. A SyncEvent follows saves to the current category and bulk deletes.
 */
package ru.fendavex.puncher.database;

import android.database.Cursor;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.CalendarUtils;
import ru.fendavex.puncher.MonthDay;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.event.SyncEvent;
import ru.fendavex.puncher.util.Preferences;

public class PunchDao extends BaseDao<Punch> {

    private static final String TAG = PunchDao.class.getSimpleName();

    private static PunchDao INSTANCE = new PunchDao();

    /**
     * Keys are each punch's getDateTime(); when two punches share a date, the later one in the
     * list replaces the earlier.
     */
    private Map<DateTime, Punch> indexByDate(List<Punch> list) {
        Map<DateTime, Punch> map = new HashMap<DateTime, Punch>();
        for (Punch punch : list) {
            map.put(punch.getDateTime(), punch);
        }
        return map;
    }

    private PunchDao() {
        super(Punch.class);
    }

    /**
     * Builds one COUNT per rating 0 to 4, joined by UNION ALL, so the result holds five SpreadData
     * rows and a rating with no punches still gives a count of 0. Date bounds compare as
     * YYYY-MM-DD text and are inclusive; ratings outside 0 to 4 are not counted.
     */
    private List<SpreadData> querySpreadData(long categoryId, DateTime dateFrom, DateTime dateTo) {
        List<SpreadData> result = new ArrayList<SpreadData>();

        String whereClause = "date >= '" + dateFrom.format("YYYY-MM-DD") + "' and date <= '" + dateTo.format("YYYY-MM-DD") +
                "' and categoryId = " + String.valueOf(categoryId);
        StringBuilder rawSql = new StringBuilder();
        rawSql.append("SELECT * FROM (");
        rawSql.append("SELECT 0, COUNT(*) FROM punch WHERE rating = 0").append(" and ").append(whereClause).append(" UNION ALL ");
        rawSql.append("SELECT 1, COUNT(*) FROM punch WHERE rating = 1").append(" and ").append(whereClause).append(" UNION ALL ");
        rawSql.append("SELECT 2, COUNT(*) FROM punch WHERE rating = 2").append(" and ").append(whereClause).append(" UNION ALL ");
        rawSql.append("SELECT 3, COUNT(*) FROM punch WHERE rating = 3").append(" and ").append(whereClause).append(" UNION ALL ");
        rawSql.append("SELECT 4, COUNT(*) FROM punch WHERE rating = 4").append(" and ").append(whereClause);
        rawSql.append(")");

        Cursor cursor = PuncherApp.database.rawQuery(rawSql.toString(), null);
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            result.add(new SpreadData(cursor.getInt(0), cursor.getInt(1)));
        }
        cursor.close();

        return result;
    }

    public synchronized static PunchDao getInstance() {
        return INSTANCE;
    }

    /**
     * Counts punches in the inclusive date range whose note or photo path is not the empty string.
     * In SQL a NULL note or path fails its != test, so only a non-NULL, non-empty value makes a
     * punch count.
     */
    public int countNotEmpty(
            long categoryId,
            DateTime startDate,
            DateTime endDate) {
        return PuncherApp.ormSession.query(
                Punch.class).withSelection(
                "date >=? and date <=? and  ( note !=? or photoPath !=?) and categoryId =?",
                startDate.format("YYYY-MM-DD"),
                endDate.format("YYYY-MM-DD"), "", "",
                String.valueOf(categoryId)).getCursor().getCount();
    }

    /**
     * Grid cells come from CalendarUtils, using the device's first day of week. Punches are loaded
     * from the day before the 1st through the month's last day, so among neighbouring cells only
     * the previous month's last day can show a punch.
     */
    public ArrayList<MonthDay> getMonthItems(
            long categoryId, int year, int month, boolean includeNeighbors) {
        DateTime monthStartDate = DateTime
                .forDateOnly(year, month, 1);
        ArrayList<DateTime> items = CalendarUtils
                .buildCalendarGrid(monthStartDate,
                        Calendar.getInstance().getFirstDayOfWeek());
        DateTime date = DateTime.forDateOnly(year, month, 1);
        Map<DateTime, Punch> punchMap = indexByDate
                (findBetween(categoryId, monthStartDate.getStartOfMonth()
                    .minusDays(1), date.getEndOfMonth()));
        ArrayList<MonthDay> list = new ArrayList<MonthDay>();
        for (DateTime it : items) {
            // Cells whose it.getMonth() differs from month are dropped unless includeNeighbors is set.
            // When they are kept, the third MonthDay argument is false.
            if (!includeNeighbors && month != it.getMonth()) continue;
            list.add(new MonthDay(it, punchMap.get(it),
                    month == it.getMonth()));
        }
        return list;
    }

    public List<Punch> findByCategory(long categoryId) {
        return PuncherApp.ormSession
                .query(Punch.class)
                .withSelection("categoryId =?",
                        String.valueOf(categoryId)).list();
    }

    /**
     * Returns exactly twelve entries, January first. A month without rated punches is null,
     * because the lookup key must equal the first-of-month DateTime that getMonthlyRatings parses.
     */
    public List<Float> getMonthlyAverages(long categoryId, int year) {
        Map<DateTime, Float> map = getMonthlyRatings(categoryId);
        List<Float> res = new ArrayList<Float>();
        for (int i = 1; i <= 12; i++) {
            Float avg = map.get(DateTime.forDateOnly(
                    year, i, 1));
            if (avg == null) {
                avg = null;
            }
            res.add(avg);
        }
        return res;
    }

    /**
     * Splits the month into three-day blocks (days 1 to 3, 4 to 6 and so on) and averages the
     * ratings of rated punches in each block, giving null for a block with none. A block is only
     * emitted on a day that is a multiple of 3, so trailing days are dropped: a 31-day month
     * yields 10 entries and ignores day 31, and a 28-day month yields 9 and ignores day 28.
     */
    public List<Float> getTripleDayAverages(long categoryId, int year, int month) {
        DateTime from = DateTime.forDateOnly(year, month, 1);
        DateTime to = from.getEndOfMonth();
        Map<DateTime, Punch> punchMap = indexByDate(findBetween(categoryId, from, to));
        int sum = 0;
        int count = 0;
        List<Float> res = new ArrayList<Float>();
        for (int i = 1; i <= from.getNumDaysInMonth(); i++) {
            DateTime date = DateTime.forDateOnly(year, month, i);
            Punch punch = punchMap.get(date);
            if (null != punch && punch.isRate()) {
                sum += punch.getRating();
                count++;
            }
            if (i % 3 == 0) {
                // Ratings 2 and 5 in one block give 7 / 2 = 3.5; sum and count then reset for the
                // next block.
                Float avg = (count > 0 ? 1.0f * sum / count : null);
                res.add(avg);
                sum = 0;
                count = 0;
            }
        }
        return res;
    }

    public Punch findByDate(DateTime date, long categoryId) {
        return findByDateString(date.format("YYYY-MM-DD"), categoryId);
    }

    /**
     * The date text must be in YYYY-MM-DD form to match stored rows; the first matching punch is
     * returned.
     */
    public Punch findByDateString(
            String dateString,
            long categoryId) {
        return PuncherApp.ormSession.query(
                Punch.class).withSelection(
                "date = ? and categoryId = ?", dateString,
                String.valueOf(categoryId)).get();
    }

    @Override
    public void save(Punch entity) {
        // a new punch replaces the one already stored for the same date and category
        if (entity.getId() == null) {
            Punch punch = findByDateString(entity.getDate(),
                    entity.getCategoryId());
            if (punch != null) {
                entity.setId(punch.getId());
            }
        }
        // Once the existing id is adopted, BaseDao.save finds the stored row and updates it, so no
        // second punch is added for that day. Saves to a category other than the current one post
        // nothing.
        super.save(entity);
        if (Preferences.getCurrentCategory(PuncherApp.getAppContext()) == entity.getCategoryId()) {
            de.greenrobot.event.EventBus.getDefault().post(new SyncEvent());
        }
    }

    /**
     * Returns the number of deleted rows and posts a SyncEvent even when that number is 0.
     */
    public int deleteByCategory(long categoryId) {
        int res = PuncherApp.ormSession.delete(Punch.class,
                "categoryId = " + categoryId);
        de.greenrobot.event.EventBus.getDefault().post(new SyncEvent());
        return res;
    }

    /**
     * Averages ratings of isRate() punches per entry.getKey().getWeekDay() value, e.g. ratings 1 and 4
     * under one key give 2.5. If there are fewer distinct dates than minCount, the array is empty;
     * unrated punches still count toward that threshold.
     */
    public SparseArray<Double> getAverageRatings(long categoryId, int minCount) {
        Map<DateTime, Punch> punchMap = indexByDate(findByCategory(categoryId));
        SparseArray<Double> result;
        if (punchMap.size() < minCount) {
            result = new SparseArray<Double>();
        } else {
            result = new SparseArray<Double>();
            SparseIntArray counts = new SparseIntArray();
            SparseIntArray sums = new SparseIntArray();
            for (Map.Entry<DateTime, Punch> entry : punchMap.entrySet()) {
                int key = entry.getKey().getWeekDay();
                if (entry.getValue().isRate()) {
                    counts.put(key, counts.get(key, 0) + 1);
                    sums.put(key, sums.get(key, 0) + entry.getValue().getRating());
                }
            }

            // counts and sums receive puts for exactly the same keys, so index i refers to the
            // same weekday key in both.
            for (int i = 0; i < counts.size(); i++) {
                result.put(counts.keyAt(i), 1.0d * sums.valueAt(i) / counts.valueAt(i));
            }
        }
        return result;
    }

    public List<SpreadData> getSpreadDataForMonth(long categoryId, int year, int month) {
        DateTime from = DateTime.forDateOnly(year, month, 1);
        DateTime to = from.getEndOfMonth();
        return querySpreadData(categoryId, from, to);
    }

    /**
     * Both bounds are inclusive and compared with the stored date column as YYYY-MM-DD text.
     */
    public List<Punch> findBetween(
            long categoryId,
            DateTime startDate,
            DateTime endDate) {
        return PuncherApp.ormSession
                .query(Punch.class)
                .withSelection("date >=? and date <=? and categoryId =?",
                        startDate.format("YYYY-MM-DD"),
                        endDate.format("YYYY-MM-DD"),
                        String.valueOf(categoryId)).list();
    }

    public List<SpreadData> getSpreadDataForYear(long categoryId, int year) {
        DateTime from = DateTime.forDateOnly(year, 1, 1);
        DateTime to = DateTime.forDateOnly(year, 12, 31);
        return querySpreadData(categoryId, from, to);
    }

    /**
     * Groups the category's rated punches by year and month, leaving out rows whose rating is NULL
     * or empty. Each key is parsed from the 'YYYY-MM-01' text, so ratings 3, 4 and 5 within one
     * month give 4.0 under that month's first day. The LinkedHashMap keeps the order in which
     * SQLite returns the groups.
     */
    public Map<DateTime, Float> getMonthlyRatings(long categoryId) {
        String rawSql = "SELECT strftime('%Y-%m-01', date), SUM(rating), COUNT(*) " +
                " FROM punch WHERE categoryId = " + categoryId + " and ifnull(rating, '') <> '' group BY strftime('%Y-%m', date)";
        Cursor cursor = PuncherApp.database.rawQuery(rawSql, null);
        Map<DateTime, Float> values = new LinkedHashMap<DateTime, Float>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Integer sum = cursor.getInt(1);
            Integer count = cursor.getInt(2);
            float value = 1.0f * sum / (count * 1.0f);
            values.put(new DateTime(cursor.getString(0)), value);
        }
        cursor.close();
        return values;
    }

    /**
     * Spans every category. The aggregate returns one row, whose value is NULL and so yields null
     * when the table is empty.
     */
    public String getMinDate() {
        Cursor cursor = PuncherApp.database.rawQuery(
                "SELECT min(date) FROM punch", null);
        String date = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            date = cursor.getString(0);
        }
        cursor.close();
        return date;
    }

    /**
     * Keys are the '%Y%W' text read as an int: the four-digit year followed by SQLite's two-digit
     * week number, whose weeks start on Monday. Week 5 of year Y therefore becomes Y * 100 + 5.
     * Averages are computed as in getMonthlyRatings.
     */
    public Map<Integer, Float> getWeeklyRatings(long categoryId) {
        String rawSql = "SELECT strftime('%Y%W', date), SUM(rating), COUNT(*) " +
                " FROM punch WHERE categoryId = " + categoryId + " and ifnull(rating, '') <> '' group BY strftime('%Y-%W', date)";
        Cursor cursor = PuncherApp.database.rawQuery(rawSql, null);
        Map<Integer, Float> values = new LinkedHashMap<Integer, Float>();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            Integer sum = cursor.getInt(1);
            Integer count = cursor.getInt(2);
            float value = 1.0f * sum / (count * 1.0f);
            values.put(cursor.getInt(0), value);
        }
        cursor.close();
        return values;
    }

    /**
     * Like getMinDate, this covers every category and returns null when there are no punches.
     */
    public String getMaxDate() {
        Cursor cursor = PuncherApp.database.rawQuery(
                "SELECT max(date) FROM punch", null);
        String date = null;
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            date = cursor.getString(0);
        }
        cursor.close();
        return date;
    }

    /**
     * Counts punches of every date, from the first to the last date DateTime can hold.
     */
    public List<SpreadData> getSpreadDataAllTime(long categoryId) {
        DateTime from = DateTime.forDateOnly(1, 1, 1);
        DateTime to = DateTime.forDateOnly(9999, 12, 31);
        return querySpreadData(categoryId, from, to);
    }
}
