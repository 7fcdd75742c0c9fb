package unnamed;

/** A find-in-page result: type 1 the number of matches, 2 the current match; 3 closes the bar. */
public final class FindInPageEvent {
    public final int type;
    public final int value;

    public FindInPageEvent(int type, int value) {
        this.type = type;
        this.value = value;
    }
}
