/*
 * A protobuf-lite message holding one repeated field of ItemMessage entries. One shared
 * DEFAULT_INSTANCE is built and registered when the class loads. The base runtime obtains new
 * instances, builders, schema info, the default instance and a parser through the numbered codes
 * of dynamicMethod. addAllItems copies the backing list on write before changing it.
 */
package unnamed;

import java.util.List;

/**
 * Message holding a repeated list of {@link ItemMessage} entries.
 */
public final class ItemListMessage extends ProtoLiteBase implements
        ProtoOrBuilder {
    public ItemListMessage() {
        // Starts from emptyProtobufList, so addAllItems must make a mutable copy before the first
        // append.
        items_ = ProtoLiteBase.emptyProtobufList();
    }

    public static ItemListMessageBuilder newBuilder() {
        // Builders come from the shared default instance rather than from this object.
        return (ItemListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    private ProtoList items_;

    public final List
            getItemsList() {
        return items_;
    }

    /**
     * Appends all given values, copying the list first if it is not modifiable.
     *
     * @param values The items to add.
     */
    public final void addAllItems(
            Iterable values) {
        // Copy on write: on a fresh message isModifiable is false, so items_ is replaced by a
        // mutable copy and the values go into that copy; later calls append in place.
        ProtoList tmp = items_;
        if (!tmp.isModifiable()) {
            items_ =
                    ProtoLiteBase.mutableCopy(tmp);
        }
        ProtoCollections.addAll(values, items_);
    }

    @Override
    public final Object dynamicMethod(
            int method,
            Object arg0, Object arg1) {
        // The code is shifted down by one before matching. For example, method 7 reaches case 6
        // and returns the parser, and method 1 reaches case 0, which always reports the message as
        // initialized.
        switch (method - 1) {
            // new mutable instance
            case 3: {
                return new ItemListMessage();
            }
            // new builder
            case 4: {
                return new ItemListMessageBuilder(null);
            }
            // message info
            case 2: {
                Object[] objects = new Object[]{
                        "",
                        ItemMessage.class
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
                // Double-checked locking: PARSER is volatile, so a parser published by one thread
                // is seen whole by others, and the lock makes only one thread create it.
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (ItemListMessage.class) {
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
        // Any unmatched code ends here; throw null raises a NullPointerException.
        throw null;
    }

    private static final ItemListMessage DEFAULT_INSTANCE;

    static {
        // Runs once at class load, so DEFAULT_INSTANCE is set and registered before any static
        // method returns it.
        ItemListMessage defaultInstance = new ItemListMessage();

        DEFAULT_INSTANCE = defaultInstance;
        ProtoLiteBase.registerDefaultInstance(
                ItemListMessage.class, defaultInstance);
    }

    public static ItemListMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ItemListMessage getInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile ProtoParser PARSER;

}
