/*
 * Dialog fragment that creates or edits a category. newInstance stores the category id in the
 * arguments, and onCreate loads the matching Category through CategoryDao. onCreateView fills the
 * title, name and day picker from that category, or from defaults when none was loaded. save
 * validates the name, copies the form into the category, creating one if needed, and saves it.
 */
package ru.fendavex.puncher.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.widget.WeekDaysPicker;
import ru.fendavex.puncherfree.R;

public class CategoryDialog extends BaseDialogFragment {

  private static final String TAG = CategoryDialog.class.getSimpleName();

  @InjectView(R.id.title)
  TextView titleView;

  @InjectView(R.id.name)
  EditText nameEdit;

  @InjectView(R.id.days)
  WeekDaysPicker daysPicker;

  private Category category;

  /**
   * The id is stored under arg_category_id, which onCreate(Bundle) reads back.
   */
  public static CategoryDialog newInstance(long id) {
    Bundle args = new Bundle();
    args.putLong("arg_category_id", id);
    CategoryDialog fragment = new CategoryDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Touches outside do not close the dialog, so only the ok and cancel buttons end it.
    getDialog().setCanceledOnTouchOutside(false);
    View dialogView = inflater.inflate(R.layout.dialog_category, container, false);
    ButterKnife.inject(this, dialogView);
    titleView.setText(category == null ? R.string.category_new : R.string.category_editing);
    if (category != null) {
      nameEdit.setText(category.getName());
      nameEdit.setSelection(nameEdit.length());
      daysPicker.setCheckedDaysBits(category.getDays());
    }else {
      // With no loaded category the picker starts from the fixed mask 254.
      daysPicker.setCheckedDaysBits(254);
    }
    return dialogView;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, as when built by the no-argument constructor, category stays null and the
    // dialog acts as a new-category form.
    if (getArguments() != null) {
      long id = getArguments().getLong("arg_category_id");
      category = CategoryDao.INSTANCE.findById(id);
    }
  }

  @OnClick(R.id.cancel)
  void cancel() {
    dismiss();
  }

  @OnClick(R.id.ok)
  void save() {
    // The blank check uses the trimmed text but the untrimmed text is stored, so " Work " keeps
    // its spaces, while "   " shows the empty error and keeps the dialog open.
    if (!nameEdit.getText().toString().trim().isEmpty()) {
      if (category == null) {
        category = new Category();
      }
      category.setName(nameEdit.getText().toString());
      category.setDays(daysPicker.getCheckedDaysBits());
      CategoryDao.INSTANCE.save(category);
      FlurryAgent.logEvent("Save_Category_btn");
      dismiss();
    } else {
      nameEdit.setError(getString(R.string.error_empty));
    }
  }
}
