/*
 * Runs activity.createBackup on a background thread, between showing and hiding the create-backup
 * progress dialog, and then refreshes the file list on the UI thread. createBackup handles its own
 * errors, so the dialog is hidden and the list refreshed whether or not the backup succeeded.
 */
package ru.fendavex.puncher.backup;

import android.os.AsyncTask;

class CreateBackupTask extends AsyncTask<Void, Void, Void> {
	final ActivityBackupBase activity;

	CreateBackupTask(ActivityBackupBase activity) {
		this.activity = activity;
	}

	protected Void runCreateBackup(Void... params) {
		activity.createBackup();
		return null;
	}

	protected void onCreateBackupFinished(Void result) {
		activity.hideCreateBackupProcessDialog();
		activity.showFiles();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runCreateBackup(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onCreateBackupFinished(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showCreateBackupProcessDialog();
	}
}
