package unnamed;

/** The outcome of a store query: a response code (0 is OK) and its message. */
public final class ResponseData implements ItemLoader {
    public final int code;
    public final Object payload;

    public ResponseData(int code, Object payload) {
        this.code = code;
        this.payload = payload;
    }
}
