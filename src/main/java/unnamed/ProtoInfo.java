package unnamed;

/**
 * Field tables of message schemas.
 */
public final class ProtoInfo {
    /** The field table of a message without fields. */
    public static final Object[] FIELDS = new Object[0];
}
