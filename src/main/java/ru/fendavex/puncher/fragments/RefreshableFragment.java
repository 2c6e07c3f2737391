/*
 * Adds a refresh hook that runs on each SyncEvent while BaseFragment keeps the fragment
 * registered.
 */
package ru.fendavex.puncher.fragments;

import ru.fendavex.puncher.event.SyncEvent;

public abstract class RefreshableFragment extends BaseFragment {

	private final String TAG = RefreshableFragment.class.getSimpleName();

	@SuppressWarnings("unused")
	public void onEvent(SyncEvent event) {
		refresh();
	}

	public abstract void refresh();

}
