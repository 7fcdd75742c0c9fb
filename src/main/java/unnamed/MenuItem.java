package unnamed;

/**
 * A row of a page's context menu: id -1 with no title is a separator, a header shows the link.
 */
public final class MenuItem {
    public final int id;
    public final String title;
    public boolean enabled = true;
    public boolean header;

    public MenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public final boolean isSeparator() {
        return id == -1 && title == null;
    }
}
