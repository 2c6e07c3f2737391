/*
 * Posted by LoadBackupRunnable to its handler; calls that task's callback on the handler's thread.
 */
package ru.fendavex.puncher.backup;

class LoadFinishedRunnable implements Runnable {
	final LoadBackupRunnable task;

	LoadFinishedRunnable(LoadBackupRunnable task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onLoadFinished();
	}
}
