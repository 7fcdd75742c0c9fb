package unnamed;

/**
 * The speed curve of an edge auto-scroll, as a value whose speed is 4v - 4v²: it ramps from 0 up
 * to rate (full speed at 0.5) from startTime, and once endTime is set on to 1 (stopped) over
 * duration. scale turns it into pixels per millisecond.
 */
public final class FlingScroller {
    public long startTime;
    public long endTime = -1L;
    public long lastTime;
    public long duration = 500L;
    public float rate;
    public float scale = 1f;
    public int rampUpMs = 500;

    public final float interpolate(long now) {
        if (now < startTime) {
            return 0f;
        }
        if (endTime < 0L || now < endTime) {
            return rate * Math.min(1f, (now - startTime) / (float) rampUpMs);
        }
        return Math.min(1f, rate + (1f - rate) * (now - endTime) / (float) duration);
    }
}
