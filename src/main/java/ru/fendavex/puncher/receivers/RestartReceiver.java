/*
 * On each broadcast it receives, calls the notification initialiser and then the synchronisation
 * setup with the receiver's context, in that order.
 */
package ru.fendavex.puncher.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ru.fendavex.puncher.Notification;
import ru.fendavex.puncher.network.Sync;

public class RestartReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Notification.inizNotification(context);
        Sync.setSyncronization(context);
	}

}
