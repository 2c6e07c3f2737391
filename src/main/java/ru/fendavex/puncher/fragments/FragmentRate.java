/*
 * Edits one day's punch for one category: a rating picked from a grid, a trimmed comment and an
 * optional photo. onCreate loads the category and the punch for the date, or makes a new Punch,
 * and picks the rating scale; onCreateView then fills the views from these, so it relies on
 * onCreate having run first. Photo choices arrive as OnActivityResultEvent on the main thread and
 * live in photoPath and photoSelected, which survive recreation through the saved state. save
 * compares the views with the punch through hasChanges and writes through PunchDao only when
 * something differs.
 */
package ru.fendavex.puncher.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import hirondelle.date4j.DateTime;
import ru.fendavex.lib.adapter.AdapterPositions;
import ru.fendavex.lib.typefont.TypefaceHelper;
import ru.fendavex.lib.view.FontTextView;
import ru.fendavex.puncher.AppUtils;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.event.OnActivityResultEvent;
import ru.fendavex.puncher.util.BitmapUtils;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncher.util.StringUtils;
import ru.fendavex.puncherfree.R;

public class FragmentRate extends BaseFragment {

	private static final String TAG = FragmentRate.class.getSimpleName();

	@InjectView(R.id.rateGrid)
	GridView mRateGrid;

	@InjectView(R.id.comment)
	EditText mCommentText;

	@InjectView(R.id.photo)
	ImageView mPhotoView;

	@InjectView(R.id.photoBtn)
	FontTextView mPhotoBtn;

	@InjectView(R.id.title)
	TextView mTitleView;

	/**
	 * The punch being edited; never null after onCreate, and a new one gets its category id only
	 * in save.
	 */
	Punch punch;

	/**
	 * Photo path chosen in this session; while null, onCreateView falls back to the punch's stored
	 * photo.
	 */
	String photoPath;

	/**
	 * True once a photo change has been made; only then do hasChanges and save look at photoPath.
	 */
	boolean photoSelected;

	private Category category;

	/**
	 * Set by onCreate from this punch's rating and the grade setting; each instance keeps its own.
	 */
	private Integer[] ratingValues;

	/**
	 * The day travels as a serializable DateTime and the category id as a long, both read back in
	 * onCreate.
	 */
	public static FragmentRate newInstance(DateTime date, long categoryId) {
		FragmentRate fragment = new FragmentRate();
		Bundle args = new Bundle();
		args.putSerializable("ARG_DATE", date);
		args.putLong("ARG_CATEGORY", categoryId);
		fragment.setArguments(args);
		return fragment;
	}

	private void showPhotoMenu(View v) {
		PopupMenu popupMenu = new PopupMenu(getActivity(), v);
		Typeface font = TypefaceHelper.loadTypeface(getActivity(), "roboto_light");
		// Item ids: 1 take a photo, 2 select a photo, 3 delete the photo
		popupMenu.getMenu().add(0, 1, 0,
				TypefaceHelper.createTypefaceSpan(getString(R.string.photo_take), font));
		popupMenu.getMenu().add(0, 2, 0,
				TypefaceHelper.createTypefaceSpan(getString(R.string.photo_select), font));

		// Delete is offered only when a photo was chosen in this session or the punch already has
		// one.
		if (photoSelected || punch.getPhoto() != null) {
			popupMenu.getMenu().add(0, 3, 0,
					TypefaceHelper.createTypefaceSpan(getString(R.string.photo_delete), font));
		}
		popupMenu.setOnMenuItemClickListener(new RatePhotoMenuListener(this));
		popupMenu.show();
	}

	void showPhoto(String photoPath) {
		if (photoPath != null) {
			// Bounds are 100 px per whole density unit: density is cast to int before multiplying,
			// so 2.0 gives 200 and 1.5 gives 100.
			Bitmap bitmap = BitmapUtils.decodeScaledBitmap(photoPath, (int) getResources().getDisplayMetrics().density * 100, (int) getResources().getDisplayMetrics().density * 100);
			mPhotoView.setVisibility(View.VISIBLE);
			mPhotoView.setImageBitmap(bitmap);
			mPhotoBtn.setVisibility(View.GONE);
		} else {
			mPhotoView.setVisibility(View.GONE);
			mPhotoBtn.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.view_rate, container, false);
		ButterKnife.inject(this, rootView);

		// The grid gets one column per rating value, three or five, as chosen in onCreate.
		mTitleView.setText(category.getName());
		mRateGrid.setNumColumns(ratingValues.length);
		mRateGrid.setAdapter(new RateGradeAdapter(this, getActivity(), ratingValues));

		mCommentText.setText(punch.getNote());
		if (punch.getRating() != null) {
			// The stored rating is matched against adapter item ids; if no item has that id,
			// nothing is checked.
			int position = AdapterPositions.findPositionById(mRateGrid, punch.getRating());
			if (position != -1) {
				mRateGrid.setItemChecked(position, true);
			}
		}
		// After recreation the saved photo choice wins, but a path whose file is gone is dropped
		// along with its flag.
		if (savedInstanceState != null) {
			photoPath = savedInstanceState.getString("state_photo_path");
			photoSelected = savedInstanceState.getBoolean("state_photo_selected");
			if (photoPath != null && !new File(photoPath).exists()) {
				photoPath = null;
				photoSelected = false;
			}
		}
		// With no session photo, a stored photo is shown only if its file still exists; otherwise
		// the views keep their layout defaults.
		if (photoPath == null) {
			File photo = punch.getPhoto();
			if (photo != null && photo.exists()) {
				showPhoto(photo.getPath());
			}
		} else {
			showPhoto(photoPath);
		}
		return rootView;

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// The category id is added to the request code so that the result can be matched to this fragment
		getActivity().startActivityForResult(intent, (int) (requestCode + category.getId()));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Long categoryId = getArguments().getLong("ARG_CATEGORY");

		category = CategoryDao.INSTANCE.findById(categoryId);

		// A missing ARG_CATEGORY reads as 0 from getLong; an id with no category stops here with
		// IllegalStateException.
		if (category == null) {
			throw new IllegalStateException("Category is null");
		}

		DateTime date = (DateTime) getArguments().getSerializable("ARG_DATE");
		punch = PunchDao.getInstance().findByDate(date, category.getId());
		// A new punch for the date is only kept in memory until save finds a change to write.
		if (punch == null) {
			punch = new Punch(date);
		}

		boolean ratingEnabled = Preferences.isGradeEnabled(getActivity());

		// A stored rating of 1 or 3 needs the full scale
		boolean gradeDeprecated = punch.getRating() != null && (punch.getRating() == 1 || punch.getRating() == 3);

		// Example: setting on and stored rating 2 gives {0, 2, 4}; setting on but rating 3 gives
		// all five, so 3 stays selectable.
		if (ratingEnabled && !gradeDeprecated) {
			ratingValues = new Integer[] { 0, 2, 4 };
		} else {
			ratingValues = new Integer[] { 0, 1, 2, 3, 4 };
		}
	}

	public boolean hasChanges() {
		boolean ratingChanged;

		Integer rating = null;

		// The first checked item id is read as the rating, the same ids onCreateView matches the
		// stored rating against; nothing checked means null.
		if (mRateGrid.getCheckedItemCount() > 0) {
			rating = (int) mRateGrid.getCheckedItemIds()[0];
		}
		// notEqual is null-safe, so a null stored rating with nothing checked counts as unchanged.
		ratingChanged = org.apache.commons.lang3.ObjectUtils.notEqual(punch.getRating(), rating);

		boolean commentChanged = StringUtils.areStringsDifferent(punch.getNote(), mCommentText.getText().toString().trim());
		return ratingChanged || commentChanged || (photoSelected && StringUtils.areStringsDifferent(punch.getPhotoPath(), photoPath));
	}

	public boolean save() {
		if (hasChanges()) {
			if (mCommentText != null) {
				punch.setNote(mCommentText.getText().toString().trim());
			}

			// A path is stored only after a picture was taken, copied or deleted. A restored path alone is
			// not enough.
			if (photoSelected) {
				punch.setPhoto(photoPath);
			}
			// The rating is re-read from the grid, so an unchecked grid clears any stored rating.
			Integer rating;
			if (mRateGrid.getCheckedItemIds().length > 0) {
				rating = (int) mRateGrid.getCheckedItemIds()[0];
			} else {
				rating = null;
			}
			punch.setRating(rating);
			// Setting the category id here gives a new punch its category before PunchDao stores
			// it.
			punch.setCategoryId(this.category.getId());
			PunchDao.getInstance().save(punch);
		}
		// Returns true whether or not anything was written.
		return true;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// With no photo path nothing is stored, and onCreateView then reads null and false, the
		// Bundle defaults.
		if (photoPath != null) {
			outState.putString("state_photo_path", photoPath);
			outState.putBoolean("state_photo_selected", photoSelected);
		}
	}

	@SuppressWarnings("unused")
	public void onEventMainThread(OnActivityResultEvent event) {
		if (event.getResultCode() == Activity.RESULT_OK) {
			// Same code as startActivityForResult builds: with category id 7 this expects 107.
			// This branch leaves photoPath as it is, marks it chosen and shows it.
			if (event.getRequestCode() == (int) (100L + category.getId())) {
				photoSelected = true;
				showPhoto(photoPath);
			}

			// With category id 7 this expects 207; the result's data URI is opened through the
			// ContentResolver and copied into a fresh file from AppUtils.newPhotoFilePath.
			if (event.getRequestCode() == (int) (200L + category.getId())) {
				Uri uri = event.getIntent().getData();

				InputStream in;
				try {
					// photoPath takes the new path only once the picture is copied, so a failed open
					// or copy keeps the earlier choice.
					String newPhotoPath = AppUtils.newPhotoFilePath();
					in = getActivity().getContentResolver().openInputStream(uri);
					if (BitmapUtils.copyStreamToFile(in, newPhotoPath)) {
						photoPath = newPhotoPath;
						photoSelected = true;
						showPhoto(photoPath);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@OnClick({ R.id.photoBtn, R.id.photo })
	void onPhotoClick(View view) {
		// Photos need the unlocked app; otherwise a toast explains this, and each branch logs its
		// own Flurry event.
		if (PuncherApp.isUnlocked()) {
			showPhotoMenu(view);
			FlurryAgent.logEvent("click_Photo_btn");
		} else {
			PuncherApp.showToast(R.string.comments_and_photos_available_in_full_version, getActivity());
			FlurryAgent.logEvent("comments_and_photos_available_in_full_version");
		}
	}

}
