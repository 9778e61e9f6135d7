/*
 * Four sync frequency choices, each pairing an id, a label read from string resources and an
 * interval in milliseconds. Labels are loaded when an instance is built, so the application
 * instance must already exist.
 */
package unnamed;

import com.dorlanex.handyNote.note.application.HandyNoteAndroidApplication;

public final class SyncFrequencyOptions {
	public static final class SyncFrequencyOption {
		public int id;
		public String label;
		public Long intervalMillis;
		public SyncFrequencyOption(int id, String label, long intervalMillis) {
			super();
			this.id = id;
			this.label = label;
			this.intervalMillis = intervalMillis;
		}
		
	}
	public String[] labels = new String[]{
		HandyNoteAndroidApplication.getInstance().getApplicationContext().getString(R.string.setting_syncFreq_item1),
		HandyNoteAndroidApplication.getInstance().getApplicationContext().getString(R.string.setting_syncFreq_item2),
		HandyNoteAndroidApplication.getInstance().getApplicationContext().getString(R.string.setting_syncFreq_item3),
		HandyNoteAndroidApplication.getInstance().getApplicationContext().getString(R.string.setting_syncFreq_item4)
	};

	/**
	 * Declared after labels because field initializers run in order and this array reads them.
	 * Intervals: 1 minute = 60000 ms, 5 minutes = 300000 ms, 10 minutes = 600000 ms, and 0 for the
	 * fourth; ids match the label indices 0 to 3.
	 */
	public SyncFrequencyOption[] options =
		new SyncFrequencyOption[] {
			new SyncFrequencyOption(0, labels[0], 1 * 60 * 1000L),
			new SyncFrequencyOption(1, labels[1], 5 * 60 * 1000L),
			new SyncFrequencyOption(2, labels[2], 10 * 60 * 1000L),
			new SyncFrequencyOption(3, labels[3], 0L)
	};
	
}
