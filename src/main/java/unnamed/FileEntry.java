/*
 * Pairs a Dropbox file with selection and upload flags and a timestamp; SORT_ORDER lists selected
 * entries first, then orders by modifiedTime ascending.
 */
package unnamed;

import com.dropbox.sync.android.DbxFile;

import java.util.Comparator;
import java.util.Date;

public final class FileEntry {
	public boolean selected;
	public DbxFile dbxFile;
	public boolean uploaded;
	public long modifiedTime = 0L;
	public String name;

	/**
	 * A null on either side counts as equal. Two selected entries dated 5 and 9 compare as -1.
	 */
	public static Comparator<FileEntry> SORT_ORDER = new Comparator<FileEntry>(){
		public final int compare(FileEntry e1, FileEntry e2) {
			int compare = 0;
			if ((e1 != null) && (e2 != null)) {
				if ((e1.selected) && (!e2.selected)) {
					compare = -1;
				} else if ((!e1.selected) && (e2.selected)) {
					compare = 1;
				} else {
					compare = e1.modifiedTime < e2.modifiedTime ? -1
							: (e1.modifiedTime > e2.modifiedTime ? 1 : 0);
				}
			}
			return compare;
		}
	};

	public FileEntry() {
		// Defaults modifiedTime to the creation time in epoch milliseconds.
		this.modifiedTime = new Date().getTime();
	}
}
