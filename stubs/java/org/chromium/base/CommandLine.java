// Stand-in for Chromium's org.chromium.base.CommandLine (the engine's Java library is not available).
// It keeps the switches in Java and loads no native code.
package org.chromium.base;

import java.util.HashMap;
import java.util.Map;

public class CommandLine {
    static final Map<String, String> sSwitches = new HashMap<>();

    /** Parses "--name" and "--name=value" arguments; other arguments are ignored. */
    public static void init(String[] args) {
        sSwitches.clear();
        if (args == null) {
            return;
        }
        for (String arg : args) {
            if (arg == null || !arg.startsWith("--")) {
                continue;
            }
            int eq = arg.indexOf('=');
            sSwitches.put(eq < 0 ? arg.substring(2) : arg.substring(2, eq), eq < 0 ? "" : arg.substring(eq + 1));
        }
    }
}
