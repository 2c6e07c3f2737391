/*
 * Keeps backups as files in a puncher/backup folder under external storage by filling in the hooks
 * of ActivityBackupBase. createBackup writes the JSON from BackupManager.createBackup to a file
 * named by BackupManager.createFileName, and loadBackup reads a chosen file back and hands its
 * text to BackupManager.loadBackup. deleteBackup removes a file, and showFiles refills the list
 * from the folder. showFiles uses mAdapter directly, so getAdapter must have run before it.
 */
package ru.fendavex.puncher.backup;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import ru.fendavex.puncherfree.R;

public class ActivityBackupSDCard extends ActivityBackupBase {

	@SuppressWarnings("unused")
	private static final String TAG = ActivityBackupSDCard.class.getSimpleName();

	private FileAdapter mAdapter;

	/**
	 * Lists every entry in the backup folder, with no filtering by name or type.
	 */
	private File[] getFiles() {
		File dir = new File(getPath());
		return dir.listFiles();
	}

	/**
	 * The folder is created here whenever it is missing; the result of mkdirs is ignored, so a
	 * folder that cannot be made still yields its path.
	 */
	private String getPath() {
		String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "puncher" + File.separator + "backup";
		File dir = new File(path);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		return dir.getAbsolutePath();
	}

	@Override
	protected void createBackup() {
		// Any failure, such as an unwritable folder or a serialization error, is caught and
		// reported through showCreateBackupError instead of reaching the caller.
		try {
			File file = new File(getPath(), BackupManager.createFileName());

			FileOutputStream streamWriter = new FileOutputStream(file);
			try {
				// getBytes uses the platform default charset, the same one FileReader uses when
				// loadBackup reads the file back.
				streamWriter.write(BackupManager.createBackup(this).getBytes());
			} finally {
				streamWriter.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showCreateBackupError();
		}
	}

	@Override
	protected void deleteBackup(Object backup) {
		((File)backup).delete();
	}

	@Override
	protected ListAdapter getAdapter() {
		// Created on first use and then reused, so showFiles always refills the adapter the list
		// is showing.
		if (mAdapter == null) {
			mAdapter = new FileAdapter(this, this);
		}

		return mAdapter;
	}

	@Override
	protected boolean loadBackup(Object backup) {
		String line;
		BufferedReader reader;
		StringBuilder json = new StringBuilder();

		try {
			// Lines are joined without their line breaks, which leaves the single-line JSON that
			// Gson writes by default unchanged.
			reader = new BufferedReader(new FileReader((File)backup));

			try {
				while ((line = reader.readLine()) != null) {
					json.append(line);
				}
			} finally {
				reader.close();
			}

			// A malformed or incomplete backup throws here, and the catch below turns that into a
			// false result for LoadBackupTask.
			BackupManager.loadBackup(json.toString());

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mTitleView.setText(R.string.activity_sd_card_title);
		// INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
		mReloginView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void showFiles() {
		File[] files = getFiles();
		// listFiles() returns null when the folder cannot be read
		mAdapter.reset(files == null ? Collections.<File>emptyList() : Arrays.asList(files));
	}
}
