package unnamed;

import java.io.IOException;

/**
 * A failure to connect to a route.
 */
public final class RouteException extends RuntimeException {
    public RouteException(IOException cause) {
        super(cause);
    }
}
