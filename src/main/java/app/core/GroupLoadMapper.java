/*
 * Fetches the occupants of a group's room, then yields the group record itself in place of the
 * occupant result. The caller thus continues with the same group once the fetch has succeeded.
 */
package app.core;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;

final class GroupLoadMapper  implements Function {
    public static final GroupLoadMapper INSTANCE = new GroupLoadMapper();

    public GroupLoadMapper() {
    }

    @Override
    public final Object apply(Object obj) throws ApiException {
        ConversationRecord group = (ConversationRecord) obj;
        Single occupants = MucRoomManager.getRoomOccupants(JidParser.parse(group.jid));
        ConstantValueMapper valueMapper = new ConstantValueMapper(group);
        ObjectHelper.requireNonNull(valueMapper, "mapper is null");
        return new SingleMap<>(occupants, valueMapper);
    }
}
