package unnamed;

import rx.functions.Func1;

/**
 * The mapping step of an image pipeline (kind 7: a page's fetched app icon becomes its favicon;
 * kind 8: the shared default). Images are used as they were fetched.
 */
public final class ImageMapper implements Func1<Object, Object> {
    public final int kind;

    public ImageMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call(Object image) {
        return image;
    }
}
