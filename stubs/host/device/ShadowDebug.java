// The device's part of android.os.Debug that Robolectric leaves out, as a Robolectric shadow: the memory
// report reads the proportional set size of this (the host's) process from /proc, where Robolectric would
// report 0; the native heap size is the Java heap in use, as Robolectric's own shadow gives it.
package device;

import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(Debug.class)
public class ShadowDebug {
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long getNativeHeapAllocatedSize() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    /** Pss of smaps_rollup in kB (Rss of status where the kernel has no rollup), all as "other". */
    @Implementation
    protected static void getMemoryInfo(Debug.MemoryInfo info) {
        for (String[] source : new String[][]{{"/proc/self/smaps_rollup", "Pss:"}, {"/proc/self/status", "VmRSS:"}}) {
            try {
                for (String line : Files.readAllLines(Paths.get(source[0]))) {
                    if (line.startsWith(source[1])) {
                        info.otherPss = Integer.parseInt(line.replaceAll("\\D", ""));
                        return;
                    }
                }
            } catch (IOException e) {
                // Try the next source.
            }
        }
    }
}
