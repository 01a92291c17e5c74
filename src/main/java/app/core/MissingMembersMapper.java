/*
 * Emits a stored room's bare JID when it is not in the given list of occupied room JIDs, and
 * nothing otherwise. For example, a record for room b with the list [a] yields b, while the list
 * [a, b] yields no item.
 */
package app.core;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

final class MissingMembersMapper implements Function2 {

    private final List jids;

    public MissingMembersMapper(final List jids) {
        this.jids = jids;
    }

    @Override
    public final Object apply(final Object object) throws ApiException {
        final ConversationRecord record = (ConversationRecord) object;
        final List missingRooms = new ArrayList();

        if (!jids.contains(JidParser.bareFrom(record.jid))) {
            missingRooms.add(JidParser.bareFrom(record.jid));
        }

        return Observable
                .fromIterable(missingRooms);
    }
}
