/*
 * Checks that DensityAnalyzer measures how long a sound file lasts. Each test writes a small WAV
 * or AMR file into a temporary folder, builds the analyzer on it and converts the analyzer's
 * fields to seconds. A file that is not sound, or that does not exist, must leave ready false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The length of a note's synced recording, as the Evernote import reads it from the sound file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DensityAnalyzerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Seconds, as NoteImporter works them out from the analyzer. */
    private static double seconds(DensityAnalyzer a) {
        int level = a.complexityLevel;
        return (double) a.levelSizes[level] * a.height / (a.width * a.levelScales[level]);
    }

    /**
     * Writes the low bytes of value in little-endian order, as WAV headers need, and negative
     * samples come out in two's complement. For example, 8000 written as 4 bytes gives 0x40, 0x1f,
     * 0x00, 0x00.
     */
    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            out.write((value >> (8 * i)) & 0xff);
        }
    }

    @Test
    public void wavRecordingLastsItsSamplesOverItsRate() throws Exception {
        int rate = 8000;
        // Three seconds of mono 16-bit audio at 8000 Hz: 24000 samples, or 48000 data bytes.
        int samples = 3 * rate;
        ByteArrayOutputStream wav = new ByteArrayOutputStream();
        wav.write("RIFF".getBytes());
        // RIFF chunk size: the 36 header bytes that follow this field, plus the data.
        le(wav, 36 + samples * 2, 4);
        wav.write("WAVEfmt ".getBytes());
        // A 16-byte fmt chunk: PCM format 1, one channel, the sample rate, bytes per second (rate
        // times 2), block align 2 and 16 bits per sample.
        le(wav, 16, 4);
        le(wav, 1, 2);
        le(wav, 1, 2);
        le(wav, rate, 4);
        le(wav, rate * 2, 4);
        le(wav, 2, 2);
        le(wav, 16, 2);
        wav.write("data".getBytes());
        le(wav, samples * 2, 4);
        for (int i = 0; i < samples; i++) {
            // A sine of amplitude 8000 gives samples that are not silent.
            le(wav, (int) (8000 * Math.sin(i / 10.0)), 2);
        }
        File f = tmp.newFile("1400000000000.wav");
        Files.write(f.toPath(), wav.toByteArray());

        DensityAnalyzer a = new DensityAnalyzer(f);

        assertTrue(a.ready);
        // 24000 samples make 24 frames of 1024 (the last one short): 3.07 s, rounded to 3.
        assertEquals(3, Math.round(seconds(a)));
    }

    @Test
    public void amrRecordingCountsTwentyMillisecondFrames() throws Exception {
        ByteArrayOutputStream amr = new ByteArrayOutputStream();
        amr.write("#!AMR\n".getBytes());
        // 250 frames of 20 ms each make exactly 5 seconds.
        for (int i = 0; i < 250; i++) {
            amr.write(0x3c); // mode 7 (12.2 kbit/s): 31 bytes follow
            amr.write(new byte[31]);
        }
        File f = tmp.newFile("1400000000001.amr");
        Files.write(f.toPath(), amr.toByteArray());

        DensityAnalyzer a = new DensityAnalyzer(f);

        assertTrue(a.ready);
        assertEquals(5.0, seconds(a), 0.001);
    }

    @Test
    public void fileThatIsNoSoundLeavesTheAnalyzerNotReady() throws Exception {
        File f = tmp.newFile("x.amr");
        Files.write(f.toPath(), "plain text".getBytes());

        assertFalse(new DensityAnalyzer(f).ready);
        // A file that does not exist at all is handled the same way as one that is not sound.
        assertFalse(new DensityAnalyzer(new File(tmp.getRoot(), "missing.amr")).ready);
    }
}
