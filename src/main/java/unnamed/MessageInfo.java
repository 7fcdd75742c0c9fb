package unnamed;

/**
 * The schema of a message: its default instance, the encoded field info and the objects (field
 * names and types) that it refers to.
 */
public final class MessageInfo {
    public final Source defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageInfo(Source defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
