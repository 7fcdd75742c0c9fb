/*
 * Gives per-thread values chosen by id: 0 gives each thread its own Random, 1 gives a strict
 * US-locale GMT date formatter, and any other id gives a Long zero.
 */
package unnamed;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Random;

public final class ThreadLocalFactory extends ThreadLocal {
	public final int id;

	public ThreadLocalFactory(int id) {
		this.id = id;
	}

	@Override
	public final Object initialValue() {
		switch (id) {
			default:
				return 0L;
			case 0:
				return new Random();
			case 1:
				// SimpleDateFormat is not thread-safe, so each thread gets its own copy. With
				// lenient parsing off, out-of-range fields such as day 32 are rejected.
				DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
				format.setLenient(false);
				format.setTimeZone(HostPatterns.GMT_ZONE);
				return format;
		}
	}
}
