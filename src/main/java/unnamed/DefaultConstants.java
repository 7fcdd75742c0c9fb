package unnamed;

/**
 * Has no constants and only holds one shared default value.
 */
public enum DefaultConstants {
	;

	public static final ConfigValue2 DEFAULT_VALUE = new ConfigValue2(8);
}
