package unnamed;

import com.fenvoro.lemonade.PuffinPage;

/**
 * The loading progress of a page, 0 to 100, posted on the activity's EventBus.
 */
public final class PageProgressEvent {
    public final PuffinPage page;
    public final int progress;

    public PageProgressEvent(PuffinPage page, int progress) {
        this.page = page;
        this.progress = progress;
    }
}
