package unnamed;

/**
 * The reading list (StringUtils.readingList): its database and the time of the newest entry, so
 * that entries added in the same millisecond still get increasing times.
 */
public final class ReadingListStore {
    public ReadingListDbHelper helper;
    public long lastTimestamp;
}
