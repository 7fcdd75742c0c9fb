/*
 * Constant-free enum holding one shared ImageMapper, built with 8.
 */
package unnamed;

public enum DefaultConstants {
	;

	public static final ImageMapper DEFAULT_VALUE = new ImageMapper(8);
}
