/*
 * Function that passes the captured group details and the incoming value, cast to List, to
 * MessageSender.processGroupList and returns that result.
 */
package app.core;

import java.util.List;

final class GroupListMapper implements Function2 {
    private final MessageSender owner;
    private final ExtendedMessageDetails group;

    public GroupListMapper(MessageSender owner, ExtendedMessageDetails group) {
        super();
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final Object apply(Object value) {
        return owner.processGroupList(group, (List) value);
    }
}
