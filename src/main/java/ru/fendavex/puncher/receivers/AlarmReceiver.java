/*
 * Decides on each alarm broadcast whether to remind the user today. onReceive opens the app
 * database and loads all categories. It tests each category's day mask against the current day of
 * the week. Only when one matches does it post the notification from buildNotification, and then
 * it closes the database.
 */
package ru.fendavex.puncher.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import java.util.BitSet;
import java.util.Calendar;
import java.util.List;

import ru.fendavex.puncher.BitmaskUtils;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.activities.ActivityMain;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncherfree.R;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    /**
     * Builds a notification that is removed when tapped and opens ActivityMain with the extra
     * show_rate_dialog set to true.
     */
    public Notification buildNotification(Context context) {
        Intent intent = new Intent(context, ActivityMain.class);
        intent.putExtra("show_rate_dialog", true);
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
        return new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_stat_notif_ic)
                .setTicker(context.getString(R.string.notifacation_text))
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.notifacation_text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setVibrate(new long[]{1000L})
                .setColor(context.getResources().getColor(R.color.green))
                .build();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // current day of week
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

        // The database is opened here and closed at the end of onReceive, so the DAO query below
        // must stay between those two calls.
        PuncherApp app = (PuncherApp) context.getApplicationContext();
        app.openDatabase();

        List<Category> categories = CategoryDao.INSTANCE.findAll();

        boolean hasCategoryToday = false;
        for (Category category : categories) {
            // The Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday, is used
            // directly as the bit index; on a Monday (2) a category matches only if index 2 of its
            // bit set is set.
            BitSet days = BitmaskUtils.toBitSet(category.getDays());

            if (days.get(today)) {
                hasCategoryToday = true;
                break;
            }
        }

        if (hasCategoryToday) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // The id is fixed at 0, so a new notification replaces one still showing.
            mNotificationManager.notify(0, buildNotification(context));
        }

        app.closeDatabase();
    }
}
