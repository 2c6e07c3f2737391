/*
 * Subscribes each fragment to the default EventBus from onViewCreated to onDestroyView, so
 * subclasses get events only while their views exist.
 */
package ru.fendavex.puncher.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

	private final String TAG = BaseFragment.class.getSimpleName();

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Receive events while the view exists
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Gives every subclass at least one handler, which EventBus requires on register; it accepts
	 * any posted event and ignores it.
	 */
	public void onEvent(Object event) {
	}

}
