/*
 * Worker-thread body for the threaded BackupManager.loadBackup: it loads the JSON, then posts a
 * LoadFinishedRunnable so the callback runs on the handler's thread.
 */
package ru.fendavex.puncher.backup;

import android.os.Handler;

final class LoadBackupRunnable implements Runnable {
	final String data;
	final Handler handler;
	final OnBackupManagerCallback callback;

	LoadBackupRunnable(String data, Handler handler, OnBackupManagerCallback callback) {
		this.data = data;
		this.handler = handler;
		this.callback = callback;
	}

	@Override
	public void run() {
		BackupManager.loadBackup(data);
		handler.post(new LoadFinishedRunnable(this));
	}
}
