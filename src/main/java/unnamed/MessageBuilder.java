/*
 * Builder over a MessageData instance held by AbstractKeyStore: reads go straight to the instance,
 * and each setter calls ensureMutable before writing and returns this for chaining.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class MessageBuilder
        extends AbstractKeyStore
        implements Keyed {

    public MessageBuilder(byte[] unused) {
        super(MessageData.defaultInstance());
    }

    public final List getItems() {
        // The item list is wrapped read-only, so callers cannot change it through this view.
        return Collections.unmodifiableList(((MessageData) this.instance).getItemList());
    }

    public final MessageBuilder clearTitle(String newTitle) {
        ensureMutable();
        ((MessageData) this.instance).setTitle("");
        return this;
    }

    public final MessageBuilder clearSubtitle(String newSubtitle) {
        ensureMutable();
        ((MessageData) this.instance).setSubtitle("");
        return this;
    }

    // Always throws; instances come from the other constructor.
    public MessageBuilder() {
        super(null);
        throw null;
    }

}
