package unnamed;

public abstract class ProducerIndexedQueue extends PaddedQueue {

    /** Memory offset of the producerIndex field, looked up by its name. */
    public static final long PRODUCER_INDEX_OFFSET = FieldOffsets.offsetOf(ProducerIndexedQueue.class, "producerIndex");

    /**
     * Accessed through PRODUCER_INDEX_OFFSET, which looks the field up by name. Renaming it breaks
     * that lookup.
     */
    protected long producerIndex;

    public ProducerIndexedQueue(int i) {
        super(i);
    }
}
