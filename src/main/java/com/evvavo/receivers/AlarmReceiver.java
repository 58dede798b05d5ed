/*
 * When the broadcast arrives and the local clock reads exactly 08:00 to the minute, posts a
 * sign-in reminder notification. Tapping the notification opens TabUI. At any other minute the
 * broadcast is ignored.
 */
package com.evvavo.receivers;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.elsanix.yoga.R;
import com.evvavo.ui.TabUI;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 在08:00收到广播时发送签到提醒通知
 *
 */
public class AlarmReceiver extends BroadcastReceiver {
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onReceive(Context context, Intent intent) {
		// HH is the 24-hour clock, so 20:00 does not match. A broadcast at 08:00:59 matches; one
		// at 08:01:00 does not.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String time = formatter.format(curDate);
		if ("08:00".equals(time)) {
			Intent it = new Intent(context, TabUI.class);
			// CLEAR_TOP reuses an existing TabUI and removes the activities above it instead of
			// stacking a new copy.
			it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, it, 0);
			Notification notification = new NotificationCompat.Builder(context)
					.setTicker("静心宝贝")
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle("静心瑜伽")
					.setContentText("静心宝贝提醒您签到了!")
					.setContentIntent(pendingIntent)
					.setAutoCancel(true).getNotification();
			// Assigning the field replaces all default effects with sound alone.
			notification.defaults = Notification.DEFAULT_SOUND;
			NotificationManager notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			// A fixed id of 0 makes each later reminder replace the previous one instead of adding
			// another.
			notificationManager.notify(0, notification);
		}
	}
}
