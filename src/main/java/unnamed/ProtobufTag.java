package unnamed;

public final class ProtobufTag implements Az {
    public final int tag;

    public ProtobufTag(int i) {
        this.tag = i;
    }

    @Override
    public final Class annotationType() {
        return Az.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Az)) {
            return false;
        }
        ProtobufTag other = (ProtobufTag) obj;
        return this.tag == other.tag && zz.DEFAULT.equals(zz.DEFAULT);
    }

    /**
     * Only tag varies, since the second term is the same for every instance. Equal tags give equal
     * hashes, which matches equals.
     */
    @Override
    public final int hashCode() {
        return (this.tag ^ 14552422) + (zz.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + zz.DEFAULT + ")";
    }
}
