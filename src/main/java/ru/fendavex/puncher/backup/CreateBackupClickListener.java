/*
 * Butter Knife click handler, debounced, that passes presses of the create-backup button to
 * onCreateBackup on the activity it was bound with.
 */
package ru.fendavex.puncher.backup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CreateBackupClickListener extends DebouncingOnClickListener {
	final ActivityBackupBase$$ViewInjector injector;
	final ActivityBackupBase activity;

	CreateBackupClickListener(ActivityBackupBase$$ViewInjector injector, ActivityBackupBase activity) {
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onCreateBackup();
	}
}
