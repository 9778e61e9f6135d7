/*
 * Reads the start of a sound file to find its kind, then walks it frame by frame to get a sample
 * rate, a samples-per-frame count and one loudness value per frame, which the getters return under
 * image-style names. load opens the file and compares its first bytes with the two AMR magics and
 * with the RIFF/WAVE header, then passes the open stream to readAmr or readWav. The stream is
 * closed in load's finally, so both readers must finish reading before they return. A file of
 * unknown kind gives null.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * The frame profile of a recorded sound file, as DensityAnalyzer reads it to work out how long the
 * recording lasts: the file is cut into frames; getWidth() is the sample rate, getHeight() the
 * samples per frame, getColumnCount() the number of frames and getColumnSums() a loudness value
 * per frame. AMR (narrow and wide band) and 16-bit PCM WAV files are read; for AMR the loudness
 * is the frame's coded size, for WAV the frame's peak level (0..255).
 */
public final class ImageProfile {
	private static final byte[] AMR_NB = "#!AMR\n".getBytes();
	private static final byte[] AMR_WB = "#!AMR-WB\n".getBytes();
	/** Coded bytes after the header byte, by frame type. */
	private static final int[] AMR_NB_SIZES = { 12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0 };
	private static final int[] AMR_WB_SIZES = { 17, 23, 32, 36, 40, 46, 50, 58, 60, 5, 0, 0, 0, 0, 0, 0 };

	private final int sampleRate;
	private final int samplesPerFrame;
	private final int[] frameGains;

	private ImageProfile(int sampleRate, int samplesPerFrame, int[] frameGains) {
		this.sampleRate = sampleRate;
		this.samplesPerFrame = samplesPerFrame;
		this.frameGains = frameGains;
	}

	/** Null when the file is not a sound file of a known kind. */
	public static ImageProfile load(String path) throws IOException {
		File file = new File(path);
		InputStream in = new FileInputStream(file);
		try {
			byte[] head = new byte[12];
			// One read may return fewer than 12 bytes, so n is checked against each magic's
			// length. The WAV test needs all 12 bytes: the RIFF id, 4 size bytes and WAVE.
			int n = in.read(head);
			if (n >= AMR_WB.length && Arrays.equals(Arrays.copyOf(head, AMR_WB.length), AMR_WB)) {
				return readAmr(in, head, AMR_WB.length, n, AMR_WB_SIZES, 16000, 320);
			}
			if (n >= AMR_NB.length && Arrays.equals(Arrays.copyOf(head, AMR_NB.length), AMR_NB)) {
				return readAmr(in, head, AMR_NB.length, n, AMR_NB_SIZES, 8000, 160);
			}
			if (n == 12 && new String(head, 0, 4, "US-ASCII").equals("RIFF")
					&& new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
				return readWav(in);
			}
			return null;
		} finally {
			in.close();
		}
	}

	private static ImageProfile readAmr(InputStream in, byte[] head, int start, int read, int[] sizes,
			int rate, int samples) throws IOException {
		// The bytes already read past the magic are the first frames' bytes.
		InputStream rest = new java.io.SequenceInputStream(
				new java.io.ByteArrayInputStream(head, start, read - start), in);
		int[] gains = new int[64];
		int count = 0;
		int b;
		while ((b = rest.read()) >= 0) {
			// Bits 3 to 6 of each frame's header byte give the frame type, which indexes sizes.
			// The frame's coded bytes are then skipped, and their count is kept as the frame's
			// loudness.
			int size = sizes[(b >> 3) & 0x0f];
			long skipped = 0;
			// skip may return 0 before the end of the stream, so one byte is read instead; a -1
			// there ends a truncated last frame.
			while (skipped < size) {
				long s = rest.skip(size - skipped);
				if (s <= 0) {
					if (rest.read() < 0) {
						break;
					}
					s = 1;
				}
				skipped += s;
			}
			// The array starts at 64 entries and doubles when full; it is trimmed to count at the
			// end.
			if (count == gains.length) {
				gains = Arrays.copyOf(gains, count * 2);
			}
			gains[count++] = size;
		}
		return new ImageProfile(rate, samples, Arrays.copyOf(gains, count));
	}

	/**
	 * Reads len bytes at off as an unsigned little-endian number, e.g. {0x34, 0x12} with len 2
	 * gives 0x1234; readWav casts 2-byte results to short to get signed samples.
	 */
	private static int le(byte[] b, int off, int len) {
		int v = 0;
		for (int i = len - 1; i >= 0; i--) {
			v = (v << 8) | (b[off + i] & 0xff);
		}
		return v;
	}

	/**
	 * Walks the RIFF chunks after the 12-byte header. Each chunk has a 4-byte id and a
	 * little-endian size. fmt supplies channels (offset 2), rate (offset 4) and bits per sample
	 * (offset 14), so it must come before data. A stream that ends before data gives null.
	 */
	private static ImageProfile readWav(InputStream raw) throws IOException {
		DataInputStream in = new DataInputStream(raw);
		int rate = 0;
		int channels = 0;
		int bits = 0;
		byte[] chunk = new byte[8];
		try {
			while (true) {
				in.readFully(chunk);
				String id = new String(chunk, 0, 4, "US-ASCII");
				int size = le(chunk, 4, 4);
				if (id.equals("fmt ")) {
					byte[] fmt = new byte[size];
					in.readFully(fmt);
					channels = le(fmt, 2, 2);
					rate = le(fmt, 4, 4);
					bits = le(fmt, 14, 2);
				} else if (id.equals("data")) {
					if (rate <= 0 || channels <= 0 || bits != 16) {
						return null;
					}
					int samplesPerFrame = 1024;
					int frameBytes = samplesPerFrame * channels * 2;
					// A frame holds 1024 samples of every channel. E.g. 10000 data bytes in
					// stereo: frameBytes is 4096, frames is (10000+4095)/4096 = 3, and the last
					// frame's len is 10000-8192 = 1808.
					int frames = (size + frameBytes - 1) / frameBytes;
					int[] gains = new int[frames];
					byte[] frame = new byte[frameBytes];
					for (int f = 0; f < frames; f++) {
						int len = Math.min(frameBytes, size - f * frameBytes);
						in.readFully(frame, 0, len);
						int peak = 0;
						for (int i = 0; i + 1 < len; i += 2) {
							peak = Math.max(peak, Math.abs((short) le(frame, i, 2)));
						}
						// The frame's loudest absolute sample shifted down by 7, e.g. a peak of
						// 12800 gives 100.
						gains[f] = peak >> 7;
					}
					return new ImageProfile(rate, samplesPerFrame, gains);
				} else {
					// Chunks are padded to an even length, so an odd size skips one extra byte.
					in.skipBytes(size + (size & 1));
				}
			}
		} catch (EOFException e) {
			return null;
		}
	}

	public int getWidth() {
		return sampleRate;
	}

	public int getHeight() {
		return samplesPerFrame;
	}

	public int getColumnCount() {
		return frameGains.length;
	}

	public int[] getColumnSums() {
		return frameGains;
	}
}
