package unnamed;

import java.util.logging.Level;

/**
 * A log sink with java.util.logging levels.
 */
public interface LevelLogger {
    void logMessage(Level level, String message);

    void logMessageWithThrowable(Level level, String message, Throwable throwable);
}
