/*
 * Cancellation handle backed by a DisposableReference. cancel releases the reference, and
 * isCancelled reports whether it has been released.
 */
package unnamed;

public final class TaskHolder implements Cancellable {
  public final DisposableReference reference = new DisposableReference();

  @Override
  public final boolean isCancelled() {
    return this.reference.isReleased();
  }

  @Override
  public final void cancel() {
    this.reference.release();
  }
}
