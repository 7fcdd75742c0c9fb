package unnamed;

import java.io.IOException;

/**
 * An HTTP/2 stream was reset; errorCode is the reset's HTTP/2 error code.
 */
public final class StreamResetError extends IOException {
    public final int errorCode;

    public StreamResetError(int errorCode) {
        super("stream was reset: " + errorCode);
        this.errorCode = errorCode;
    }
}
