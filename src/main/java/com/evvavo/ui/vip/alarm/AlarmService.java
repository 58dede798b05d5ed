package com.evvavo.ui.vip.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Calendar;

public class AlarmService extends Service {
	
	private Calendar calendar;
	private AlarmManager alarmManager;
	private PendingIntent pendingIntent;
	private final static String FILTER = "com.evvavo.receivers.AlarmReceiver";
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Trigger time is the next 08:00:00.000 (today, or tomorrow once it has passed), in the
		// device's default time zone.
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 8);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		// FLAG_CANCEL_CURRENT drops any earlier broadcast PendingIntent for this action and
		// request code 0.
		pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(FILTER), PendingIntent.FLAG_CANCEL_CURRENT);
		alarmManager = (AlarmManager) getSystemService(Service.ALARM_SERVICE);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Each start replaces the earlier alarm for the same PendingIntent rather than adding
		// another. The alarm fires at the next 08:00, then every 24 hours.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
				pendingIntent);// 表示每天
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		// Cancels only alarms matching this PendingIntent.
		alarmManager.cancel(pendingIntent);
		super.onDestroy();
	}
}
