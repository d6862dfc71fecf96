/*
 * A protobuf-lite message with two string fields, exposed only through read-only getters. One
 * shared DEFAULT_INSTANCE is registered when the class loads. The runtime reaches new instances,
 * builders, schema info, the default instance and a lazily built parser through the numbered codes
 * of dynamicMethod.
 */
package unnamed;

/**
 * Message holding two string fields.
 */
public final class StringPairMessage extends ProtoLiteBase implements
        ProtoOrBuilder {
    public StringPairMessage() {
        // Both fields start as empty strings rather than null, so the getters return a non-null
        // value on a new instance.
        firstString_ = "";
        secondString_ = "";
    }

    private int bitField0;
    private String firstString_;

    public String getFirstString() {
        return firstString_;
    }

    private String secondString_;

    public String getSecondString() {
        return secondString_;
    }

    @Override
    public final Object dynamicMethod(
            int method,
            Object arg0, Object arg1) {
        // The code is shifted down by one before matching; for example, method 5 reaches case 4
        // and returns a new builder. Unmatched codes end in throw null, which raises a
        // NullPointerException.
        switch (method - 1) {
            // new mutable instance
            case 3: {
                return new StringPairMessage();
            }
            // new builder
            case 4: {
                return new StringPairMessageBuilder(null);
            }
            // message info
            case 2: {
                Object[] objects = new Object[]{
                        "",
                        "",
                        "",
                };
                String info = "";
                return ProtoLiteBase.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            // default instance
            case 5: {
                return DEFAULT_INSTANCE;
            }
            // parser, created lazily
            case 6: {
                // Double-checked locking on the volatile PARSER, so at most one parser is created
                // and other threads see it fully built.
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (StringPairMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new ParserWrapper(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            // memoized "is initialized" flag
            case 0: {
                return (byte) 1;
            }
        }
        throw null;
    }

    private static final StringPairMessage DEFAULT_INSTANCE;

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is registered before getDefaultInstance or
        // dynamicMethod can return it.
        StringPairMessage defaultInstance = new StringPairMessage();

        DEFAULT_INSTANCE = defaultInstance;
        ProtoLiteBase.registerDefaultInstance(
                StringPairMessage.class, defaultInstance);
    }

    public static StringPairMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile ProtoParser PARSER;

}
