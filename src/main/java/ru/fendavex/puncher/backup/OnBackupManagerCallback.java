/*
 * Told on the handler's thread that a threaded backup load has finished without an exception.
 */
package ru.fendavex.puncher.backup;

public interface OnBackupManagerCallback {
	public void onLoadFinished();
}
