/*
 * Butter Knife click handler, debounced, that forwards presses of the relogin button to
 * onReloginClick on the Google Drive backup activity.
 */
package ru.fendavex.puncher.backup;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ReloginClickListener extends DebouncingOnClickListener {
	final ActivityBackupGDrive$$ViewInjector injector;
	final ActivityBackupGDrive activity;

	ReloginClickListener(ActivityBackupGDrive$$ViewInjector injector, ActivityBackupGDrive activity) {
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public void doClick(View view) {
		activity.onReloginClick();
	}
}
