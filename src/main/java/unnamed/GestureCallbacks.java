/*
 * Abstract callbacks for a clear, a single-position change, and range changes or updates given by
 * two ints.
 */
package unnamed;

public abstract class GestureCallbacks {
  public abstract void onCleared();

  public abstract void onChanged(int i);

  public abstract void onRangeChanged(int i, int i2);

  public abstract void onRangeUpdated(int i, int i2);
}
