/*
 * Butter Knife click handler that forwards presses to onBackClick on the activity;
 * DebouncingOnClickListener drops clicks that arrive in quick succession.
 */
package ru.fendavex.puncher.backup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackClickListener extends DebouncingOnClickListener {
	final ActivityBackupBase$$ViewInjector injector;
	final ActivityBackupBase activity;

	BackClickListener(ActivityBackupBase$$ViewInjector injector, ActivityBackupBase activity) {
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onBackClick();
	}
}
