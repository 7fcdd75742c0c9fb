package unnamed;

import okhttp3.MediaType;

/** A media type such as "application/x-www-form-urlencoded". */
public final class ContentType {
    public final MediaType mediaType;

    private ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Throws IllegalArgumentException when the string is not a media type. */
    public static ContentType parse(String string) {
        return new ContentType(MediaType.get(string));
    }
}
