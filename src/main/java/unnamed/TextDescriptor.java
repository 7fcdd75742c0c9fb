/*
 * Expanded decoder whose information is the text returned by the general decoder's readText,
 * called with 5 and an empty builder.
 */
package unnamed;

public final class TextDescriptor extends AbstractExpandedDecoder {

    public TextDescriptor(BitRow baseDescriptor) {
        super(baseDescriptor);
    }

    @Override
    public final String parseInformation() throws InvalidFormatException, PreallocatedException {
        StringBuilder builder = new StringBuilder();
        return this.generalDecoder.readText(5, builder);
    }
}
