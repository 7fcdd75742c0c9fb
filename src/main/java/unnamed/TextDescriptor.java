package unnamed;

public final class TextDescriptor extends BaseDescriptor {

    public TextDescriptor(DescriptorInput baseDescriptor) {
        super(baseDescriptor);
    }

    @Override
    public final String describe() throws InvalidDataException, PreallocatedException {
        StringBuilder builder = new StringBuilder();
        // A fresh builder is used on each call, so describe calls share no buffer.
        return ((TextInput) this.input).readText(5, builder);
    }
}
