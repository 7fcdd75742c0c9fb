package unnamed;

/** Asks the window to close. */
public final class FinishEvent {
}
