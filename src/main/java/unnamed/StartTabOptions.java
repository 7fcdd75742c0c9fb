package unnamed;

/**
 * What a window opens with (SETTINGS_START_TAB_OPTION): 1 RESTORE_TAB, 2 NEW_TAB, 0 otherwise.
 */
public final class StartTabOptions {
    public static int parse(String name) {
        if ("RESTORE_TAB".equals(name)) {
            return 1;
        }
        if ("NEW_TAB".equals(name)) {
            return 2;
        }
        return 0;
    }
}
