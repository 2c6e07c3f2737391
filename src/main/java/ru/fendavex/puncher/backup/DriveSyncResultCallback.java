/*
 * Once a Drive sync completes, hides the progress indicator, re-enables backup creation and
 * reloads the file list, whatever the returned status says.
 */
package ru.fendavex.puncher.backup;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

class DriveSyncResultCallback implements ResultCallback<Status> {
	final ActivityBackupGDrive activity;

	DriveSyncResultCallback(ActivityBackupGDrive activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Status status) {
		activity.setProgressVisible(false);
		activity.setCreateEnabled(true);
		activity.showFiles();
	}
}
