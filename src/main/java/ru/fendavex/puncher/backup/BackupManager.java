/*
 * Converts app data to and from backup JSON with Gson. createBackup gathers the version name and
 * all categories and punches from the DAOs into an AppDataBackup and serializes it. loadBackup
 * parses such JSON and replaces the database contents with it. The overload that takes a Handler
 * runs the same load on a new thread and reports back through that handler.
 */
package ru.fendavex.puncher.backup;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.PunchDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.database.model.Punch;
import ru.fendavex.puncher.util.AppVersion;

public class BackupManager {
	/**
	 * Timestamps have one-second resolution, so two backups made within the same second get the
	 * same name, and the later FileOutputStream overwrites the earlier file.
	 */
	private static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");

	private BackupManager() {
	}

	private static String serialize(AppDataBackup data) {
		Gson gson = new Gson();
		return gson.toJson(data);
	}

	private static AppDataBackup deserialize(String json) {
		Gson gson = new Gson();
		return gson.fromJson(json, AppDataBackup.class);
	}

	public static String createFileName() {
		return "puncher_backup_" + DATE_FORMAT.format(new Date());
	}

	public static void loadBackup(String json) {
		AppDataBackup data = deserialize(json);

		// Existing data is replaced by the backup contents in one transaction: a backup that
		// fails midway leaves the data as it was.
		PuncherApp.database.beginTransaction();
		try {
			PuncherApp.ormSession.delete(Punch.class, null, new String[0]);
			PuncherApp.ormSession.delete(Category.class, null, new String[0]);

			// If the JSON lacks a categories or punches field, Gson leaves it null and this loop
			// throws, so the transaction rolls back and the deletes are undone.
			for (Category category : data.getCategories()) {
				PuncherApp.ormSession.put(category);
			}

			for (Punch punch : data.getPunches()) {
				PuncherApp.ormSession.put(punch);
			}
			// Reached only after every put has succeeded; without this call, endTransaction rolls
			// back all of the deletes and inserts.
			PuncherApp.database.setTransactionSuccessful();
		} finally {
			PuncherApp.database.endTransaction();
		}
	}

	/**
	 * Returns at once. The callback runs on the handler's thread only when the load succeeds,
	 * because an exception ends the worker thread before LoadBackupRunnable posts.
	 */
	public static void loadBackup(String json, Handler handler, OnBackupManagerCallback callback) {
		Thread thread = new Thread(new LoadBackupRunnable(json, handler, callback));
		thread.start();
	}

	public static String createBackup(Context context) {
		AppDataBackup data = new AppDataBackup();
		data.setVersion(AppVersion.getVersionName(context));
		data.setCategories(CategoryDao.INSTANCE.findAll());
		data.setPunches(PunchDao.getInstance().findAll());
		return serialize(data);
	}
}
