/*
 * Function that combines the captured group details with the incoming ExtendedMessageDetails
 * through MessageSender.buildGroupMessage. Another value type throws ClassCastException.
 */
package app.core;

final class GroupMapper implements Function2 {
    private final MessageSender owner;
    private final ExtendedMessageDetails group;

    public GroupMapper(MessageSender owner, ExtendedMessageDetails group) {
        super();
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final Object apply(Object value) {
        return owner.buildGroupMessage(group, (ExtendedMessageDetails) value);
    }
}
