package com.dorlanex.handyNote.alarmManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorlanex.handyNote.note.database.AlarmDao;

import unnamed.AlarmScheduler;

/**
 * Receives a reminder that AlarmScheduler set and shows its notification; the alarm is then no
 * longer running.
 */
public class HandyNoteAlarmReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String alarmId = intent.getStringExtra("alarmId");
		AlarmDao alarm = alarmId == null ? null : AlarmDao.getById(alarmId);
		if (alarm != null) {
			AlarmScheduler.showNotification(context, alarm);
			AlarmDao.updateAlarmState(alarmId, AlarmDao.STATE_NONE);
		}
	}
}
