/*
 * Function that hands the captured MessageDetails and the incoming value, cast to List, to
 * MessageSender.processMessages and returns its result.
 */
package app.core;

import java.util.List;

final class ListMapper implements Function2 {
    private final MessageSender owner;
    private final MessageDetails data;

    public ListMapper(MessageSender owner, MessageDetails data) {
        super();
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final Object apply(Object value) {
        return owner.processMessages(data, (List) value);
    }
}
