/*
 * Named state values. toString gives the bare label for mode 0 and wraps any other mode in angle
 * brackets, as in "<NAME>".
 */
package unnamed;

public final class OpenState {
	public static final OpenState FLAT = new OpenState("FLAT", 0);
	public static final OpenState HALF_OPENED = new OpenState("HALF_OPENED", 0);
	public final int mode;
	public final String label;

	public OpenState(String label, int ordinal) {
		this.mode = ordinal;
		this.label = label;
	}

	@Override
	public final String toString() {
		switch (mode) {
			default:
				return '<' + label + '>';
			case 0:
				return label;
		}
	}
}
