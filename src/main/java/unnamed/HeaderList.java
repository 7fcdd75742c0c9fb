package unnamed;

import okhttp3.Headers;

/** Response headers in the order received, a name repeated once per value. */
public final class HeaderList {
    private final Headers headers;

    public HeaderList(Headers headers) {
        this.headers = headers;
    }

    public int size() {
        return this.headers.size();
    }

    public String name(int index) {
        return this.headers.name(index);
    }

    public String value(int index) {
        return this.headers.value(index);
    }
}
