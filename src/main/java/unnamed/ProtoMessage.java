/*
 * A message type with no fields. A static block registers its single default instance with Source,
 * and dynamicMethod answers the runtime's numbered requests.
 */
package unnamed;

public final class ProtoMessage extends Source {
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private int bitField;
    private int memoizedHash;

    @Override
    public final Object dynamicMethod(int i) {
        // Requests are numbered from 1, so i = 1 gives the byte 1, i = 3 the MessageInfo, i = 4 a
        // new instance, i = 5 a WrapperImpl and i = 6 the shared default. Any other value gives
        // null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ProtoInfo.FIELDS});
            case 3:
                return new ProtoMessage();
            case 4:
                return new WrapperImpl(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        Source.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE);
    }
}
