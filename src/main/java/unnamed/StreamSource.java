/*
 * Reads through the codec's source, adding each positive result to bytesRead, and releases the
 * codec when a read fails before rethrowing. The timeout wraps the source's own so that release
 * can detach it.
 */
package unnamed;

import java.io.IOException;

/** A {@link ByteSource} that tracks the number of bytes successfully read. */
public abstract class StreamSource implements ByteSource {
  public final Http1Codec connection;
  public final ForwardingIoTimeout timeout;
  public boolean closed;
  public long bytesRead = 0;

  public StreamSource(Http1Codec connection) {
    this.connection = connection;
    this.timeout = new ForwardingIoTimeout(connection.source.getTimeout());
  }

  @Override
  public final IoTimeout getTimeout() {
    return timeout;
  }

  @Override
  public long read(long byteCount, SegmentBuffer sink) {
    try {
      try {
        // The source may throw IOException without declaring it.
        if (false) {
          throw (IOException) null;
        }
        long result = connection.source.read(byteCount, sink);
        // Non-positive results leave the count unchanged.
        if (result > 0) {
          bytesRead += result;
        }
        return result;
      } catch (IOException e) {
        // Passing false makes streamFinished receive true, so the connection is reported as not
        // reusable; the same exception is then rethrown.
        releaseConnection(false, e);
        throw e;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public final void releaseConnection(boolean reuseConnection, IOException e) {
    Http1Codec connection = this.connection;
    int state = connection.state;
    // State 6 marks an already released codec, so repeated calls return quietly; any state other
    // than 5 is rejected.
    if (state == 6) return;

    if (state != 5) {
      throw new IllegalStateException("state: " + connection.state);
    }

    // Detach the timeout and clear the one it forwarded to.
    ForwardingIoTimeout timeout = this.timeout;
    IoTimeout previous = timeout.delegate;
    // Swapping in NONE before clearing stops later calls on this source's timeout from reaching
    // the codec's timeout.
    timeout.delegate = IoTimeout.NONE;
    previous.clearDeadline();
    previous.clearTimeout();
    connection.state = 6;

    StreamAllocation allocation = connection.allocation;
    if (allocation != null) {
      allocation.streamFinished(!reuseConnection, connection, e);
    }
  }

  /** Rethrows a checked exception without declaring it. */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast lets a checked exception escape without a throws clause; the method never
    // returns normally.
    throw (T) thrown;
  }
}
