/*
 * Re-creates the notification schedule, through NotificationScheduler, whenever this receiver gets
 * a broadcast; the intent's action is not checked.
 */
package ru.fendavex.puncher.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.fendavex.puncher.NotificationScheduler;

public class RebootReceiver extends BroadcastReceiver {
    public RebootReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationScheduler.scheduleNotifications(context);
    }
}
