package unnamed;

/** Asks the window for a built-in page: 1 history, 2 bookmarks, 3 downloads, 4 help, 5 settings, 6 reading list. */
public final class MenuRequestEvent {
    public final int page;

    public MenuRequestEvent(int page) {
        this.page = page;
    }
}
