/*
 * Shows one month of the current category as a list, laid out so that days with a note or photo
 * stand apart. onCreate loads the category from preferences, binds views, creates the adapter and
 * shows the month from EXTRA_DATE, or today. The arrows step between months, and a SyncEvent
 * redraws the month on screen. showDate is the one path that updates date, the caption and the
 * adapter's rows, and it needs category and adapter set first.
 */
package ru.fendavex.puncher.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.CalendarUtils;
import ru.fendavex.puncher.MonthDay;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.event.SyncEvent;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.dialogs.DialogRateDay;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class ActivityNotes extends BaseActivity {
  /**
   * Key for the month to show. Its value must be castable to DateTime, or onCreate fails on the cast.
   */
  public static String EXTRA_DATE = "extra_date";
  private static final String TAG = ActivityNotes.class.getSimpleName();
  @InjectView(R.id.list) protected ListView mListView;
  @InjectView(R.id.caption) protected TextView mDateTitle;
  @InjectView(android.R.id.title) protected TextView mTitleView;
  private Category category;
  private DateTime date;
  private NotesAdapter adapter;

  private void showDate(DateTime date) {
    if (date == null) {
      Log.e(TAG, "date is null");
      return;
    }
    this.date = date;
    // date4j months run from 1 to 12, so March (3) is passed to monthName as index 2.
    String text = CalendarUtils.monthName(date.getMonth() - 1) + " " + date.getYear();
    mDateTitle.setText(text);
    List<MonthDay> days = PunchDao.getInstance()
                                  .getMonthItems(category.getId(), date.getYear(), date.getMonth(), false);

    List<List<MonthDay>> rows = new ArrayList<>();
    List<MonthDay> row = new ArrayList<>();
    // Plain days fill rows of up to five. A day with a note or photo closes the open row and gets
    // a row of its own. For example, days 1-7 plain, day 8 with a note and days 9-10 plain give
    // rows [1-5], [6-7], [8] and [9-10].
    for (MonthDay monthDay : days) {
      Punch punch = monthDay.getPunch();
      if (punch != null && (!TextUtils.isEmpty(punch.getNote()) || punch.getPhoto() != null)) {
        if (row.size() > 0) {
          rows.add(row);
        }
        row = new ArrayList<>();
        row.add(monthDay);
        rows.add(row);
        row = new ArrayList<>();
      } else {
        row.add(monthDay);
        if (row.size() == 5) {
          rows.add(row);
          row = new ArrayList<>();
        }
      }
    }
    if (row.size() > 0) {
      rows.add(row);
    }

    adapter.setRows(rows);
  }

  final void openRateDialog(DateTime date) {
    // Today itself is allowed; only dates after today in the default time zone are refused with a
    // toast.
    if (date.gt(DateTime.today(TimeZone.getDefault()))) {
      PuncherApp.showToast(R.string.you_cannot_set_rating, this);
    } else {
      DialogRateDay dialogRateDay = DialogRateDay.newInstance(date, category.getId());
      dialogRateDay.show(getSupportFragmentManager(), "day_picker");
    }
  }

  @OnClick(R.id.button_back)
  protected void backButtonClick() {
    finish();
  }

  @OnClick(R.id.calendar_right_arrow)
  protected void nextMonth() {
    showDate(CalendarUtils.nextMonth(date));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notes);
    ButterKnife.inject(this);
    category = CategoryDao.INSTANCE.findById(Preferences.getCurrentCategory(this));
    // Finishing early also skips creating the adapter, which showDate would need.
    if (category == null) {
      Log.e(TAG, "category is null");
      finish();
      return;
    }
    mTitleView.setText(category.getName());
    adapter = new NotesAdapter(this, this, new ArrayList<List<MonthDay>>());
    mListView.setAdapter(adapter);
    DateTime date = (DateTime) getIntent().getSerializableExtra(EXTRA_DATE);
    // Falls back to today when the intent carries no date.
    showDate(org.apache.commons.lang3.ObjectUtils.defaultIfNull(date, DateTime.today(TimeZone.getDefault())));
  }

  public void onEvent(SyncEvent event) {
    // Redraws the month currently shown, for example after a rating changes. If no month was ever
    // shown, date is null and showDate only logs.
    showDate(date);
  }

  @OnClick(R.id.calendar_left_arrow)
  protected void prevMonth() {
    showDate(CalendarUtils.previousMonth(date));
  }

}
