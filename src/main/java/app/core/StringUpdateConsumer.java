/*
 * On any emission, saves a contact avatar under the captured key and value with no bitmap; the
 * emitted value itself is ignored.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class StringUpdateConsumer implements Consumer {
    private final String key;

    private final GroupMessageHandler target;

    private final String value;

    @Override
    public final void accept(Object obj) {
        this.target.saveContactAvatar(this.key, this.value, null);
    }

    public StringUpdateConsumer(GroupMessageHandler handler, String key, String value) {
        this.target = handler;
        this.key = key;
        this.value = value;
    }
}
