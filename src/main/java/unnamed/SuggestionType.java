package unnamed;

/**
 * Where a URL suggestion came from; suggestion rows carry it as their view tag.
 */
public enum SuggestionType {
    HISTORY,
    BOOKMARK,
    GOOGLE_SUGGESTION,
    NP_SUGGESTION
}
