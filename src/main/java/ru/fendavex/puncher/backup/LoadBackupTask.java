/*
 * Applies a chosen backup in the background. The load dialog is shown first, and
 * activity.loadBackup runs off the UI thread. Afterwards the dialog is hidden and a success or
 * error toast is shown. On success a SyncEvent is posted to the default EventBus so that its
 * subscribers learn the data has been replaced.
 */
package ru.fendavex.puncher.backup;

import android.os.AsyncTask;
import android.widget.Toast;

import de.greenrobot.event.EventBus;
import ru.fendavex.puncher.event.SyncEvent;
import ru.fendavex.puncherfree.R;

class LoadBackupTask extends AsyncTask<Void, Void, Boolean> {
	final ActivityBackupBase activity;

	private Object file;

	public LoadBackupTask(ActivityBackupBase activity, Object file) {
		this.activity = activity;
		this.file = file;
	}

	protected Boolean runLoadBackup(Void... params) {
		return activity.loadBackup(file);
	}

	protected void onLoadBackupFinished(Boolean result) {
		activity.hideLoadBackupProcessDialog();

		if (result) {
			Toast.makeText(activity, activity.getString(R.string.backup_load_file_success), Toast.LENGTH_SHORT).show();
			EventBus.getDefault().post(new SyncEvent());
		} else {
			Toast.makeText(activity, activity.getString(R.string.backup_load_file_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return runLoadBackup(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onLoadBackupFinished(result);
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadBackupProcessDialog();
	}
}
