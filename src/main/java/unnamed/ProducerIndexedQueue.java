package unnamed;

import rx.internal.util.unsafe.ConcurrentCircularArrayQueue;
import rx.internal.util.unsafe.UnsafeAccess;

public abstract class ProducerIndexedQueue extends ConcurrentCircularArrayQueue {

    /** Memory offset of the producerIndex field, looked up by its name. */
    public static final long PRODUCER_INDEX_OFFSET = UnsafeAccess.addressOf(ProducerIndexedQueue.class, "producerIndex");

    /**
     * Accessed through PRODUCER_INDEX_OFFSET, which looks the field up by name. Renaming it breaks
     * that lookup.
     */
    protected long producerIndex;

    public ProducerIndexedQueue(int i) {
        super(i);
    }
}
