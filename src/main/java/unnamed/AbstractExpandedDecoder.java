package unnamed;

/**
 * Base of the RSS-expanded decoders: the row's bits and a general-purpose field decoder over them.
 */
public abstract class AbstractExpandedDecoder {
    public final BitRow information;
    public final GeneralAppIdDecoder generalDecoder;

    public AbstractExpandedDecoder(BitRow information) {
        this.information = information;
        this.generalDecoder = new GeneralAppIdDecoder(information);
    }

    public abstract String parseInformation() throws InvalidFormatException, PreallocatedException;

    /**
     * Appends "(01)" and the 14-digit GTIN whose last 12 digits before the check digit are the four
     * 10-bit groups at pos, e.g. "(01)90012345678908".
     */
    public final void encodeCompressedGtin(int pos, StringBuilder buf) throws InvalidFormatException, PreallocatedException {
        buf.append(generalDecoder.decodeAfterGtin(pos, information.size).substring(0, 18));
    }
}
