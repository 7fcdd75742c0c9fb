package unnamed;

import com.journeyapps.barcodescanner.Size;

/**
 * A width and height in pixels, as the barcode camera's Size.
 */
public final class Dimensions extends Size {
    public Dimensions(int width, int height) {
        super(width, height);
    }

    static Dimensions of(Size size) {
        return size instanceof Dimensions ? (Dimensions) size : new Dimensions(size.width, size.height);
    }

    // scaled by one factor to the smallest size covering wanted
    public Dimensions scaleToCover(Size wanted) {
        return of(scaleCrop(wanted));
    }

    // scaled by one factor to the largest size fitting in wanted
    public Dimensions scaleToFit(Size wanted) {
        return of(scaleFit(wanted));
    }
}
