/*
 * Receives the Drive file-listing result for ActivityBackupGDrive. On failure it shows a short
 * error toast and leaves the current list as it is. On success it clears the results adapter and
 * appends the returned metadata buffer.
 */
package ru.fendavex.puncher.backup;

import android.widget.Toast;

import com.google.android.gms.common.api.ResultCallback;

import ru.fendavex.puncherfree.R;

class DriveFilesResultCallback implements ResultCallback<com.google.android.gms.drive.DriveApi.MetadataBufferResult> {
	final ActivityBackupGDrive activity;

	DriveFilesResultCallback(ActivityBackupGDrive activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(com.google.android.gms.drive.DriveApi.MetadataBufferResult driveFilesResult) {
		if (!driveFilesResult.getStatus().isSuccess()) {
			Toast.makeText(activity, activity.getString(R.string.backup_error_get_files), Toast.LENGTH_SHORT).show();
		} else {
			activity.mResultsAdapter.clear();
			activity.mResultsAdapter.append(driveFilesResult.getMetadataBuffer());
		}
	}
}
