package unnamed;

/** The engine's window the client shows (none yet) and how many it has opened. */
public final class WindowState {
    public Object current;
    public int count;
}
