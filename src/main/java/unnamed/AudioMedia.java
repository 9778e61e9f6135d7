/*
 * A non-instantiable holder for the mutable Info record that describes one audio item.
 */
package unnamed;

/**
 * Audio picked from the device's media store.
 */
public final class AudioMedia {
	private AudioMedia() {
	}

	public static final class Info {
		public long id;
		public String title;
		public long size;
		public String path;
		public String mimeType;
		public int width;
		public int height;
	}
}
