package unnamed;

import okhttp3.Headers;

/** Request headers being collected; add keeps earlier values of the same name. */
public final class HeadersBuilder {
    public final Headers.Builder builder = new Headers.Builder();

    public HeadersBuilder add(String name, String value) {
        this.builder.add(name, value);
        return this;
    }
}
