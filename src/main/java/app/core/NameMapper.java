/*
 * Mapper that pairs a fixed name with each incoming Jid and returns MucRoomManager.mapName for the
 * two.
 */
package app.core;
import org.jxmpp.jid.Jid;

final class NameMapper implements Mapper {
    private final String name;

    public NameMapper(String str) {
        this.name = str;
    }

    @Override
    public final Object apply(Object obj) {
        return MucRoomManager.mapName(this.name, (Jid) obj);
    }
}
