package unnamed;

import okhttp3.HttpUrl;

/** Parses an http or https URL, alone or against a base. */
public final class UrlBuilder {
    private HttpUrl parsed;

    /** Throws IllegalArgumentException when the input is not an http(s) URL. */
    public UrlBuilder parse(HttpUrl base, String input) {
        HttpUrl url = base == null ? HttpUrl.get(input) : base.resolve(input);
        if (url == null) {
            throw new IllegalArgumentException("Invalid URL: " + input);
        }
        this.parsed = url;
        return this;
    }

    public HttpUrl build() {
        if (this.parsed == null) {
            throw new IllegalStateException("url == null");
        }
        return this.parsed;
    }
}
