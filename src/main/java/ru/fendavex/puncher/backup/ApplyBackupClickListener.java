/*
 * Click handler that starts a LoadBackupTask for the backup item it was built with and logs an
 * Apply_Backup event to Flurry as soon as the task starts, before the outcome of the load is
 * known.
 */
package ru.fendavex.puncher.backup;

import android.view.View;

import com.flurry.android.FlurryAgent;

class ApplyBackupClickListener implements View.OnClickListener {
	final ActivityBackupBase activity;
	final Object file;

	ApplyBackupClickListener(ActivityBackupBase activity, Object file) {
		this.activity = activity;
		this.file = file;
	}

	@Override
	public void onClick(View view) {
		new LoadBackupTask(activity, file).execute();
		FlurryAgent.logEvent("Apply_Backup");
	}
}
