package unnamed;

import com.google.zxing.oned.EAN8Reader;
import com.google.zxing.oned.UPCAReader;

/**
 * kind 0 reads EAN-8, any other kind UPC-A.
 */
public final class Ean8OrUpcAReader extends UpcEanReader {
    public Ean8OrUpcAReader(int kind) {
        super(kind == 0 ? new EAN8Reader() : new UPCAReader());
    }
}
