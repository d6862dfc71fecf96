/*
 * Protobuf-lite style message holding title and subtitle strings that start empty, with a shared
 * default instance registered in the static block. dynamicMethod dispatches on an operation code
 * minus one. 6 returns the lazily created parser, 5 the default instance, 4 a new builder, 3 a new
 * message and 2 the message info. 0 returns the byte 1, and every other code throws.
 */
package unnamed;

public final class TitleMessage extends ProtoLiteBase implements Keyed {
    private static final TitleMessage DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private int bitField0;
    private String subtitle;
    private String title;

    static {
        DEFAULT_INSTANCE = new TitleMessage();
        ProtoLiteBase.registerDefaultInstance(TitleMessage.class, DEFAULT_INSTANCE);
    }

    public TitleMessage() {
        this.title = "";
        this.subtitle = "";
    }

    public static TitleMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(int n, Object object, Object object2) {
        switch (n - 1) {
            default: {
                throw null;
            }
            case 6: {
                if (TitleMessage.PARSER != null) return TitleMessage.PARSER;
                // Double-checked locking: PARSER is volatile, so a parser published inside the
                // lock is seen fully built by other threads.
                synchronized (TitleMessage.class) {
                    if (TitleMessage.PARSER != null) return TitleMessage.PARSER;
                    TitleMessage.PARSER = new ParserWrapper(DEFAULT_INSTANCE);
                    return TitleMessage.PARSER;
                }
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            case 4: {
                return new TitleMessageBuilder(null);
            }
            case 3: {
                return new TitleMessage();
            }
            case 2: {
                object = new Object[]{"", "", ""};
                return ProtoLiteBase.newMessageInfo(TitleMessage.DEFAULT_INSTANCE, "", object);
            }
            case 0: 
        }
        return (byte)1;
    }
}
