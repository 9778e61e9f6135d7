/*
 * Saves a reminder one minute ahead and schedules it. The test then checks that the alarm manager
 * holds it at exactly its start time and that its stored state is doing. Next it hands the alarm's
 * saved broadcast intent straight to the receiver, and expects a notification with the reminder
 * title and a stored state of none.
 */
package com.dorlanex.handyNote.alarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dorlanex.handyNote.note.database.AlarmDao;
import com.dorlanex.handyNote.note.database.ProcessStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AlarmScheduler;

@RunWith(RobolectricTestRunner.class)
public class HandyNoteAlarmReceiverTest {
	@Test
	public void aScheduledReminderShowsItsNotificationWhenItGoesOff() {
		// Reminder rows live in the app database, which must be open before insert and getById.
		ProcessStart.openDatabase();
		Context context = RuntimeEnvironment.getApplication();
		AlarmDao alarm = new AlarmDao();
		alarm.setDocumentId("d1");
		alarm.setPageId("p1");
		alarm.setTitle("Dentist");
		alarm.setContent("at 3 pm");
		// One minute ahead; the trigger time asserted below must equal this exact value.
		alarm.setStartTime(System.currentTimeMillis() + 60000);
		assertTrue(alarm.insert());

		AlarmScheduler.scheduleAlarm(context, alarm);
		// The reminder is reread from the database, so the state change must have been written
		// there, not only set on the object in memory.
		assertEquals(AlarmDao.STATE_DOING, AlarmDao.getById(alarm.getAlarmId()).getAlarmState());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getNextScheduledAlarm();
		assertEquals(alarm.getStartTime(), scheduled.getTriggerAtMs());

		// the alarm goes off: Android delivers the broadcast to the receiver
		Intent fired = shadowOf(scheduled.operation).getSavedIntent();
		// The shadow alarm manager does not fire alarms itself, so the test delivers the pending
		// intent's saved intent to onReceive directly.
		new HandyNoteAlarmReceiver().onReceive(context, fired);
		Notification shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().get(0);
		assertEquals("Dentist", shadowOf(shown).getContentTitle().toString());
		assertEquals(AlarmDao.STATE_NONE, AlarmDao.getById(alarm.getAlarmId()).getAlarmState());
	}
}
