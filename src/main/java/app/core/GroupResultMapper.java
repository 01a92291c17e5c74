/*
 * Function that returns MessageSender.handleGroupResult for the captured group and the incoming
 * details. Exceptions thrown there propagate out of apply.
 */
package app.core;

final class GroupResultMapper implements Function2 {
    private final MessageSender owner;
    private final ExtendedMessageDetails group;

    public GroupResultMapper(MessageSender owner, ExtendedMessageDetails group) {
        super();
        this.owner = owner;
        this.group = group;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        return owner.handleGroupResult(group, (ExtendedMessageDetails) value);
    }
}
