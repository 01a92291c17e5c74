/*
 * Maps a newly created room's JID to a Single of its stored conversation record. It passes the
 * name and subject given at construction, no avatar, and the current time as the creation date.
 */
package app.core;
import org.jxmpp.jid.EntityBareJid;

import java.util.Date;

final class CreateRoomMapper implements Function2 {

    private final String name;
    private final String subject;

    public CreateRoomMapper(final String name, final String subject) {
        this.name = name;
        this.subject = subject;
    }

    @Override
    public final Object apply(final Object object) {
        return MucRoomManager
                .buildRoomRecord(((EntityBareJid) object).asEntityBareJidIfPossible(), name, subject, null, new Date());
    }
}
