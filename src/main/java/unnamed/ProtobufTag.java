/*
 * An Protobuf annotation object built by hand, with a chosen tag and DEFAULT int encoding, that
 * compares equal to any Protobuf annotation with the same values.
 */
package unnamed;

import com.google.firebase.encoders.proto.Protobuf;

public final class ProtobufTag implements Protobuf {
    public final int tag;

    public ProtobufTag(int i) {
        this.tag = i;
    }

    @Override
    public final int tag() {
        return this.tag;
    }

    @Override
    public final Protobuf.IntEncoding intEncoding() {
        return Protobuf.IntEncoding.DEFAULT;
    }

    @Override
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Protobuf)) {
            return false;
        }
        Protobuf other = (Protobuf) obj;
        // Compares through the interface methods, not the class, so a real annotation with the
        // same tag and DEFAULT encoding is also equal.
        return this.tag == other.tag() && Protobuf.IntEncoding.DEFAULT.equals(other.intEncoding());
    }

    @Override
    public final int hashCode() {
        // Each member's hash is XORed with a fixed constant and the two results are summed.
        // Instances with equal tags therefore always give equal hashes.
        return (this.tag ^ 14552422) + (Protobuf.IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e);
    }

    @Override
    public final String toString() {
        // For tag 3 this yields
        // "@com.google.firebase.encoders.proto.Protobuf(tag=3intEncoding=DEFAULT)".
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + Protobuf.IntEncoding.DEFAULT + ")";
    }
}
