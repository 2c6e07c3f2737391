/*
 * Tests the reminder flow under Robolectric. After ActivityMain is set up, a boot broadcast leaves
 * an alarm scheduled, and firing that alarm posts a notification with the reminder text. Tapping
 * the notification opens ActivityMain with the "day_picker" fragment. The other tests check that
 * enabling the reminder without a stored time schedules nothing, and that the alarm broadcast
 * notifies only when today's bit is set in some category's days mask.
 */
package ru.fendavex.puncher.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import ru.fendavex.puncher.AppTestCase;
import ru.fendavex.puncher.PuncherApp;
import ru.fendavex.puncher.activities.ActivityMain;
import ru.fendavex.puncher.database.CategoryDao;
import ru.fendavex.puncher.database.model.Category;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class AlarmReceiverTest extends AppTestCase {

    private final PuncherApp app = (PuncherApp) RuntimeEnvironment.getApplication();

    private List<Notification> notifications() {
        // Broadcasts are delivered on the main looper, so idling it first lets the receiver post
        // its notifications before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void alarmSetAgainAfterBootRemindsAndOpensTheRateDialog() throws Exception {
        Robolectric.buildActivity(ActivityMain.class).setup().get().finish();
        Preferences.enableNotify(app);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Sending the scheduled PendingIntent by hand stands in for the alarm going off; if the
        // boot broadcast scheduled nothing, peekNextScheduledAlarm gives null and this line
        // throws.
        shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        Notification notification = notifications().get(0);
        assertEquals(app.getString(R.string.notifacation_text),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The saved intent is the one a tap would start, so building ActivityMain with it shows
        // what the tap opens.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class, tap).setup().get();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("day_picker"));
    }

    @Test
    public void enabledReminderWithoutAStoredTimeSetsNoAlarm() {
        Preferences.enableNotify(app);
        ru.fendavex.puncher.Notification.inizNotification(app);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }

    @Test
    public void remindsOnlyWhenTodayIsAChosenDayOfSomeCategory() {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 254 has all seven day bits set;
        // on a Tuesday today is 1 << 3 = 8 and the category keeps 246, every day but today.
        int today = 1 << Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        app.openDatabase();
        Category category = CategoryDao.INSTANCE.findAll().get(0);
        category.setDays(254 & ~today);
        CategoryDao.INSTANCE.save(category);
        app.closeDatabase();

        app.sendBroadcast(new Intent("com.example.puncher.ALARM_NOTIFICATION"));
        assertTrue(notifications().isEmpty());

        app.openDatabase();
        CategoryDao.INSTANCE.save(new Category(null, today, "Work"));
        app.closeDatabase();
        app.sendBroadcast(new Intent("com.example.puncher.ALARM_NOTIFICATION"));
        assertEquals(1, notifications().size());
    }
}
