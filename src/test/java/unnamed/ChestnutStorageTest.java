/*
 * Checks how ChestnutStorage reads a bundle version: getVersion parses the integer in the file
 * named version inside a directory, giving 0 when the file is missing or does not hold a number.
 * The test writes that file directly into a directory obtained from getDirectory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChestnutStorageTest {
    @Test
    public void aBundleVersionIsReadFromItsVersionFileAndIsZeroWithoutOne() throws IOException {
        ChestnutStorage storage = new ChestnutStorage(RuntimeEnvironment.getApplication(), 0);
        // The directory exists after this call, since files are written into it directly.
        File pivot = storage.getDirectory("chestnut_pivot");
        assertEquals(0, ChestnutStorage.getVersion(pivot));
        try (FileWriter out = new FileWriter(new File(pivot, "version"))) {
            out.write("42\n");
        }
        // The trailing newline after 42 does not stop it being read.
        assertEquals(42, ChestnutStorage.getVersion(pivot));
        try (FileWriter out = new FileWriter(new File(pivot, "version"))) {
            out.write("not a number");
        }
        assertEquals(0, ChestnutStorage.getVersion(pivot));
        // The version file in chestnut_pivot leaves the current version at 0.
        assertEquals(0, storage.getCurrentVersion());
    }
}
