/*
 * Shows the categories and handles adding, editing, deleting and clearing them. loadCategories
 * rebuilds the rows from CategoryDao when the view is created and again on every BaseEvent
 * delivered to onEventMainThread. Each row gets a click listener that knows its position. The
 * context menu offers three actions to CategoryMenuListener, and delete and clear go through a
 * confirming AlertDialogFragment. That dialog's answer comes back as an AlertDialogResultEvent
 * carrying the dialog constant and the category id. Adding a category is allowed only when
 * PuncherApp reports the app as unlocked.
 */
package ru.fendavex.puncher.fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import ru.fendavex.lib.typefont.TypefaceHelper;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.activities.ActivityFullVersion;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.dialogs.AlertDialogFragment;
import ru.fendavex.puncher.dialogs.AlertDialogFragment.AlertDialogResultEvent;
import ru.fendavex.puncher.dialogs.CategoryDialog;
import ru.fendavex.puncher.event.BaseEvent;
import ru.fendavex.puncherfree.R;

public class FragmentCategory extends BaseFragment {

	// keys of the confirmation dialogs, returned in AlertDialogResultEvent
	private static final int DIALOG_DELETE_CATEGORY = 1962165;
	private static final int DIALOG_CLEAR_CATEGORY = 1911165;

	/**
	 * Bound by FragmentCategory$$ViewInjector during onCreateView and set back to null by its
	 * reset.
	 */
	@InjectView(R.id.categoryList)
	protected ViewGroup mCategoryListView;

	/**
	 * Replaced on each loadCategories call, so the positions handed to row listeners index the
	 * adapter built in that same call.
	 */
	CategoryAdapter categoryAdapter;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_category_list, container, false);
		ButterKnife.inject(this, view);
		loadCategories();
		return view;
	}

	private void loadCategories() {
		categoryAdapter = new CategoryAdapter(this, getActivity(), CategoryDao.INSTANCE.findAll());
		// Clearing first keeps a reload from stacking a second copy of every row.
		mCategoryListView.removeAllViews();
		for (int i = 0; i < categoryAdapter.getCount(); i++) {
			// convertView is null, so every row is inflated anew; the rows sit in a plain
			// ViewGroup rather than a list view, so nothing recycles them.
			final View view = categoryAdapter.getView(i, null, mCategoryListView);
			// The listener holds only the position i, not the Category, so it stays tied to the
			// current categoryAdapter ordering.
			view.setOnClickListener(new CategoryItemClickListener(this, i));
			mCategoryListView.addView(view);
		}
	}


	void showContextMenu(final View view, final Category category) {
		FlurryAgent.logEvent("Category_context_menu_btn");
		final PopupMenu popupMenu = new PopupMenu(getActivity(), view);
		final Typeface typeface = TypefaceHelper.loadTypeface(getActivity(), "roboto_light");

		String title = getString(R.string.category_edit);

		CharSequence spanString = TypefaceHelper.createTypefaceSpan(title, typeface);
		// Item ids 1, 2 and 3 mark edit, delete and clear in the order they are added; each label
		// carries a roboto_light typeface span.
		popupMenu.getMenu().add(0, 1, 0, spanString);


		title = getString(R.string.category_delete);
		spanString = TypefaceHelper.createTypefaceSpan(title, typeface);
		popupMenu.getMenu().add(0, 2, 0, spanString);

		title = getString(R.string.category_clear);
		spanString = TypefaceHelper.createTypefaceSpan(title, typeface);
		popupMenu.getMenu().add(0, 3, 0, spanString);

		// The listener is given the category, so whichever item is chosen acts on this row's
		// category.
		popupMenu.setOnMenuItemClickListener(new CategoryMenuListener(this, category));
		popupMenu.show();
	}

	@OnClick(R.id.addCategory)
		void addCategory() {
			// When locked, the full-version screen opens instead of the dialog, and the analytics
			// event is logged only on the unlocked path.
			if (!PuncherApp.isUnlocked()) {
				final Intent intent = new Intent(getActivity(), ActivityFullVersion.class);
				startActivity(intent);
			} else {
				new CategoryDialog().show(getFragmentManager(), "category_dialog");
				FlurryAgent.logEvent("Add_Category_btn");
			}
		}


		public void onEventMainThread(final BaseEvent event) {
			loadCategories();
		}

		/**
		 * Events with other dialog keys are ignored. Delete removes the category through
		 * CategoryDao, while clear deletes that category's punches through PunchDao and leaves
		 * CategoryDao untouched.
		 */
		public void onEventMainThread(final AlertDialogResultEvent _event) {
			if (_event.getDialogKey() == DIALOG_DELETE_CATEGORY) {
				CategoryDao.INSTANCE.deleteCategory(_event.getObjectKey());
			}
			if (_event.getDialogKey() == DIALOG_CLEAR_CATEGORY) {
				PunchDao.getInstance().deleteByCategory(_event.getObjectKey());
			}
		}

		void showDeleteDialog(final long _id) {
			final long categoryCount = CategoryDao.INSTANCE.count();
			// With exactly one category left, deletion is refused with a toast and no dialog
			// appears, so this path cannot empty the list. A count of 1 gives the toast; a count
			// of 2 opens the dialog.
			if (categoryCount == 1) {
				// give error message: this is last category
				PuncherApp.showToast(R.string.category_error_delete_last, getActivity());
				return;
			}
			// _id travels as the dialog's object key and returns in
			// AlertDialogResultEvent.getObjectKey, paired with DIALOG_DELETE_CATEGORY.
			AlertDialogFragment.newInstance(
					getString(R.string.ic_important),
					getString(R.string.category_delete_dialog_title),
					getString(R.string.category_delete_dialog_message),
					DIALOG_DELETE_CATEGORY,
					_id
					).show(getFragmentManager(), "delete_confirm_dialog");
		}

		/**
		 * There is no last-category check here because clearing keeps the category itself.
		 */
		void showClearDialog(final long _id) {
			AlertDialogFragment.newInstance(
					getString(R.string.ic_important),
					getString(R.string.category_clear_dialog_title),
					getString(R.string.category_clear_dialog_message),
					DIALOG_CLEAR_CATEGORY,
					_id
					).show(getFragmentManager(), "clear_confirm_dialog");
		}
	}
