package unnamed;

/**
 * Base type of the log events sent to the logging backend; LogEvent is the one kind.
 */
public abstract class AbstractLogEvent {
}
