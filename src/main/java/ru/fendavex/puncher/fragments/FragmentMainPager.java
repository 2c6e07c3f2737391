/*
 * Hosts the main ViewPager, which gets a MainPagerAdapter once the views are bound, plus an
 * action-bar rate button. The activity title follows the category stored in Preferences:
 * updateTitle runs on each resume and on every BaseEvent. A MonthChangeEvent scrolls the pager
 * back to its first page.
 */
package ru.fendavex.puncher.fragments;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdView;

import java.util.TimeZone;

import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.dialogs.DialogRateDay;
import ru.fendavex.puncher.event.BaseEvent;
import ru.fendavex.puncher.event.MonthChangeEvent;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class FragmentMainPager extends BaseFragment {

	private static final String TAG = FragmentMainPager.class.getSimpleName();
	@InjectView(R.id.pager) protected ViewPager mPager;
	@InjectView(R.id.adView) protected AdView mAdView;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		final View view = inflater.inflate(R.layout.fragment_main_pager, container, false);
		ButterKnife.inject(this, view);
		return view;

	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without this call, onCreateOptionsMenu is never invoked for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		inflater.inflate(R.menu.rate, menu);
	}

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// This runs after onCreateView has injected the views, so mPager is bound. The child
		// fragment manager nests the pages inside this fragment.
		mPager.setAdapter(new MainPagerAdapter(this, getChildFragmentManager()));
		// Up to three pages on each side of the current one are kept alive.
		mPager.setOffscreenPageLimit(3);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
    	boolean handled = true;
    	switch (item.getItemId()) {

        case R.id.actionRate:
        	
        	// Opens the dialog for today without a category argument, unlike FragmentMain's
        	// picker.
        	DialogRateDay.newInstance(DateTime.today(TimeZone.getDefault())).show(getFragmentManager(), "day_picker");
        	break;

    	default:
    		// Other items go to super, and its result is returned.
    		handled = super.onOptionsItemSelected(item);
    	}
    	return handled;
	}

	private void updateTitle() {
		final Long currentCategoryId = Preferences.getCurrentCategory(getActivity());
		final Category category = CategoryDao.INSTANCE.findById(currentCategoryId);
		// An id with no matching category leaves the title unchanged.
		if (category != null) {
			getActivity().setTitle(category.getName());
		}
	}

	public void onEvent(final BaseEvent event) {
		updateTitle();
	}

	public void onEvent(final MonthChangeEvent event) {
		// Smooth-scrolls to page 0.
		mPager.setCurrentItem(0, true);
	}

	@Override
	public void onResume() {
		super.onResume();
		updateTitle();
	}
	
}
