package unnamed;

/**
 * Marks a text span that backspace deletes whole (DownloadHelper.deleteSpanOnBackspace).
 */
public interface DeletableSpan {
}
