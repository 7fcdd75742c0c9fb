package unnamed;

import com.google.zxing.oned.EAN13Reader;
import com.google.zxing.oned.UPCEReader;

/**
 * kind 0 reads EAN-13, any other kind UPC-E.
 */
public final class Ean13OrUpcEReader extends UpcEanReader {
    public Ean13OrUpcEReader(int kind) {
        super(kind == 0 ? new EAN13Reader() : new UPCEReader());
    }
}
