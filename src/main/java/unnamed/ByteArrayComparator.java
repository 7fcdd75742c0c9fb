/*
 * Orders byte arrays by length, shorter first, then by the first differing byte compared as signed
 * values.
 */
package unnamed;

import java.util.Comparator;

public final class ByteArrayComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {
		byte[] left = (byte[]) obj1;
		byte[] right = (byte[]) obj2;
		if (left.length != right.length) {
			return left.length - right.length;
		}
		for (int i = 0; i < left.length; i++) {
			if (left[i] != right[i]) {
				return left[i] - right[i];
			}
		}
		return 0;
	}
}
