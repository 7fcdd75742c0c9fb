package unnamed;

/** Asks the window to show the coach marks once. */
public final class CoachMarkEvent {
}
