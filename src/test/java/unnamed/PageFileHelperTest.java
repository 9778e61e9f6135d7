package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageFileHelperTest {

    @Test
    public void aPageWriteTellsWhetherItWasSaved() throws Exception {
        File dir = Files.createTempDirectory("pages").toFile();
        assertTrue(PageFileHelper.writeFile("<page/>", new File(dir, "p7.xml").getPath()));
        // The page's folder is missing, so nothing can be written.
        assertFalse(PageFileHelper.writeFile("<page/>", new File(dir, "s1/p7.xml").getPath()));
    }
}
