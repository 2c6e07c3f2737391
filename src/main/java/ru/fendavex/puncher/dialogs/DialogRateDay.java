/*
 * Dialog fragment for rating one day. It shows the date and hosts a FragmentRate child for a
 * single category or for every category. The user can step to the previous or next day, and is
 * asked before unsaved edits are dropped. showDate records the day in the date field and the
 * arguments, rebuilds the children and updates the next and share buttons. Set saves every child
 * and closes; share saves first, then sends the stored note and photo of the single category.
 */
package ru.fendavex.puncher.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import hirondelle.date4j.DateTime;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.fragments.FragmentRate;
import ru.fendavex.puncherfree.R;

public class DialogRateDay extends BaseDialogFragment {

  private static final String TAG = DialogRateDay.class.getSimpleName();

  @InjectView(R.id.prevDay)
  protected View prevDayView;

  @InjectView(R.id.nextDay)
  protected View nextDayView;

  @InjectView(R.id.rateFragmentContainer)
  protected ViewGroup mRateFragmentContainer;

  @InjectView(R.id.date)
  protected TextView mDateView;

  @InjectView(R.id.buttonShare)
  protected View mButtonShare;

  /**
   * Mirrors the child fragments that addRateFragments attached; removeRateFragments empties it.
   */
  private List<FragmentRate> rateFragments = new ArrayList<FragmentRate>();

  private DateTime date;
  private Category category;

  /**
   * Pending removals run at once because the next day reuses the same per-category tags; otherwise
   * getRateFragment could find the old day's fragment and reuse it.
   */
  private void removeRateFragments() {
    for (FragmentRate rateFragment : rateFragments) {
      getChildFragmentManager().beginTransaction().remove(rateFragment).commit();
    }
    getChildFragmentManager().executePendingTransactions();
    rateFragments.clear();
  }

  private void addRateFragments() {
    if (category != null) {
      rateFragments.add(getRateFragment(date, category));
    } else {
      for (Category iteratedCategory : CategoryDao.INSTANCE.findAll()) {
        rateFragments.add(getRateFragment(date, iteratedCategory));
      }
    }
    // Runs the adds now so the new children are attached before showDate goes on.
    getChildFragmentManager().executePendingTransactions();
  }

  /**
   * An empty list, such as when no category exists, counts as no changes.
   */
  private boolean hasUnsavedChanges() {
    for (FragmentRate rateFragment : rateFragments) {
      if (rateFragment.hasChanges()) return true;
    }
    return false;
  }

  /**
   * Always returns true; callers still test it before closing or sharing.
   */
  final boolean saveRates() {
    for (FragmentRate rateFragment : rateFragments) {
      rateFragment.save();
    }
    return true;
  }

  public static DialogRateDay newInstance(DateTime date) {
    DialogRateDay fragment = new DialogRateDay();
    Bundle args = new Bundle();
    args.putSerializable("ARG_DATE", date);
    fragment.setArguments(args);
    return fragment;
  }

  public static DialogRateDay newInstance(DateTime date, Long categoryId) {
    DialogRateDay fragment = newInstance(date);
    fragment.getArguments().putLong("ARG_CATEGORY", categoryId);
    return fragment;
  }

  /**
   * Children are keyed by category id, so id 3 gives the tag fragment_rate3. A child already under
   * that tag, such as one restored by the fragment manager, is reused instead of adding a
   * duplicate.
   */
  private FragmentRate getRateFragment(DateTime date, Category category) {
    String fragmentTag = "fragment_rate" + category.getId();
    FragmentRate fragment = (FragmentRate) getChildFragmentManager().findFragmentByTag(fragmentTag);
    if (fragment == null) {
      fragment = FragmentRate.newInstance(date, category.getId());
      getChildFragmentManager().beginTransaction().add(R.id.rateFragmentContainer, fragment, fragmentTag).commit();
    }
    return fragment;
  }

  /**
   * The date is written back into the arguments so that onCreate(Bundle) reads the day last shown.
   */
  private void showDate(DateTime date) {
    this.date = date;
    mDateView.setText(date.format("D MMMM", Locale.getDefault()));
    getArguments().putSerializable("ARG_DATE", this.date);
    removeRateFragments();
    addRateFragments();
    // The next-day arrow is hidden only when the shown day is today; INVISIBLE keeps its space in
    // the layout.
    boolean hasNextDay = !date.isSameDayAs(DateTime.today(TimeZone.getDefault()));
    nextDayView.setVisibility(hasNextDay ? View.VISIBLE : View.INVISIBLE);
    // In all-categories mode the share button keeps its layout visibility; with one category it
    // appears only if that day's record has a note or a photo path.
    if (category != null) {
      Punch punch = PunchDao.getInstance().findByDate(this.date, category.getId());
      boolean hasNote = punch != null && !TextUtils.isEmpty(punch.getNote());
      boolean hasPhoto = punch != null && !TextUtils.isEmpty(punch.getPhotoPath());
      mButtonShare.setVisibility(hasNote || hasPhoto ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Choosing OK on the prompt shows the new day without saving, so the edits are dropped;
   * cancelling keeps the current day.
   */
  void changeDate(final DateTime newDate) {
    if (hasUnsavedChanges()) {
      AlertWideDialog dialog = new AlertWideDialog(getActivity());
      dialog.setIcon(getString(R.string.ic_important));
      dialog.setTitle(getString(R.string.rate_dialog_unsaved_title));
      dialog.setContent(getString(R.string.rate_dialog_unsaved_message));
      dialog.setOkListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showDate(newDate);
        }
      });
      dialog.show();
    } else {
      showDate(newDate);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View dialogView = inflater.inflate(R.layout.rate_day, container, false);
    ButterKnife.inject(this, dialogView);
    // date comes from the arguments read in onCreate(Bundle).
    showDate(date);
    return dialogView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // After navigation ARG_DATE holds the last shown day, so a recreated dialog reopens on it.
    if (getArguments() != null) {
      date = (DateTime) getArguments().getSerializable("ARG_DATE");
      if (getArguments().containsKey("ARG_CATEGORY")) {
        Long categoryId = getArguments().getLong("ARG_CATEGORY");
        category = CategoryDao.INSTANCE.findById(categoryId);
      }
    }
  }

  @OnClick(R.id.button_cancel)
  protected void cancel() {
    FlurryAgent.logEvent("Cancel_Rate_day_btn");
    dismiss();
  }

  @OnClick(R.id.button_set)
  protected void set() {
    if (saveRates()) {
      FlurryAgent.logEvent("Save_Rate_day_btn");
      dismiss();
    }
  }

  @OnClick(R.id.prevDay)
  protected void prevDayClick() {
    // The event is logged even when the prompt leaves the day unchanged.
    changeDate(date.minusDays(1));
    FlurryAgent.logEvent("prevDay_Rate_day_btn");
  }

  @OnClick(R.id.nextDay)
  protected void nextDayClick() {
    changeDate(date.plusDays(1));
    FlurryAgent.logEvent("nextDay_Rate_day_btn");
  }

  @OnClick(R.id.buttonShare)
  protected void onShareClick() {
    // Rates are saved first so the record lookup sees the latest note and photo; with no stored
    // record nothing is sent.
    if (category != null && saveRates()) {
      Punch punch = PunchDao.getInstance().findByDate(date, category.getId());
      if (punch != null) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, punch.getNote());
        String path = punch.getPhotoPath();
        if (!TextUtils.isEmpty(path)) {
          Uri uri = Uri.parse("file://" + path);
          intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
      }
    }
  }

}
