/*
 * Abstract AbstractQueue with a raw element type and no members of its own; subclasses supply the
 * queue operations.
 */
package unnamed;

import java.util.AbstractQueue;

public abstract class QueueBase
        extends AbstractQueue {
}
