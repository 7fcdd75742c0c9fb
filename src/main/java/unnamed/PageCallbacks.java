package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.IconLink;
import com.fenvoro.lemonade.NavigationHistoryInfo;
import com.fenvoro.lemonade.PuffinPage;

/**
 * Receives what a PuffinPage reports about its content (its pageEventObservers): the Tab that
 * shows it and the activity's TabPageListener.
 */
public interface PageCallbacks {
    void onNavigationHistory(NavigationHistoryInfo history);

    /** A new navigation started (not a same-document one) towards url. */
    void onLoadStarted(PuffinPage page, String url);

    void onUrlChanged(PuffinPage page, String url);

    void onIconsReceived(IconLink[] iconLinks);

    void onTitleChanged(PuffinPage page, String title);

    void onFaviconReceived(PuffinPage page, Bitmap favicon);

    /** The page named the URL of its favicon. */
    void onAppTitleReceived(PuffinPage page, String faviconUrl);
}
