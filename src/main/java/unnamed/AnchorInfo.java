package unnamed;

/**
 * What a child view is anchored to; held by AnchoredLayoutParams.
 */
public interface AnchorInfo {
}
