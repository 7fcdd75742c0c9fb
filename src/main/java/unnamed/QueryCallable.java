/*
 * Callable that searches the BookmarkDatabase in StringUtils.bookmarkController.second for the
 * stored query when called.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final String query;

    public QueryCallable(String query) {
        this.query = query;
    }

    @Override
    public final Object call() {
        return ((BookmarkDatabase) StringUtils.bookmarkController.second).search(this.query);
    }
}
