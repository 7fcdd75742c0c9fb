package unnamed;

/** Asks the window to add a link to the reading list. */
public final class AddToReadingListEvent {
    public String title;
    public String url;
}
