/*
 * Turns a Chain into an HttpResponse and lets IOException propagate.
 */
package unnamed;

import java.io.IOException;

public interface ResponseConverter {
    HttpResponse convert(Chain chain) throws IOException;
}
