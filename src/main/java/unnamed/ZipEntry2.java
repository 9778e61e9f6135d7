package unnamed;

/**
 * 轻量版的ZipEntry实现
 * <p>
 * <code>ZipEntry2</code> 代表ZIP文件中的一个条目，保存条目的名字、压缩和未压缩的大小、时戳、CRC校验和及额外的数据等属性
 */
public final class ZipEntry2 implements Cloneable {

	/**
	 * -1 marks crc, sizes, time and method as not set.
	 */
	long crc = -1;

	long compressedSize = -1;

	long size = -1;

	long time = -1;

	int method = -1;

	int flags;

	int version;

	byte[] extra;

	String name;

	/**
	 * Creates a new zip entry with the specified name.
	 * 
	 * @param name
	 *            the name of the zip entry
	 * 
	 * @throws NullPointerException
	 *             if the entry name is {@code null}
	 * @throws IllegalArgumentException
	 *             if the entry name is longer than 0xFFFF characters
	 */
	public ZipEntry2(String name) {
		if (name == null)
			throw new NullPointerException();
		// 0xFFFF is the maximum that the 16-bit name length field of a zip header can hold.
		if (name.length() > 0xFFFF)
			throw new IllegalArgumentException("entry name too long");
		this.name = name;

	}

	/**
	 * Returns zip entry's name.
	 * 
	 * @return the zip entry's name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Indicate whether this zip entry is a directory.
	 * 
	 * @return {@code true} if this is a directory; {@code false} otherwise
	 */
	public boolean isDirectory() {
		// Directory entries are recognised only by a trailing "/".
		return name.endsWith("/");
	}

	public String toString() {
		return name;
	}

	/**
	 * The hash depends only on name.
	 */
	public int hashCode() {
		return name.hashCode();
	}

	/**
	 * Return a clone of this {@code ZipEntry2}
	 * 
	 * @return a clone of this {@code ZipEntry2}
	 */
	public Object clone() {
		try {
			ZipEntry2 result = (ZipEntry2) super.clone();
			// extra is copied so the clone does not share the array; name is immutable and is
			// shared.
			result.extra = extra == null ? null : extra.clone();
			return result;
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}

}
