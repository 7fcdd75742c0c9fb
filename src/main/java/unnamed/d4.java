package unnamed;

import androidx.collection.ArrayMap;

/**
 * A small map (the served androidx ArrayMap): download headers and ids to active downloads.
 */
public class d4 extends ArrayMap {
}
