/*
 * Flat-map function that ignores its input and returns the occupants of the room whose JID it was
 * built with, wrapped as an observable.
 */
package app.core;
import io.reactivex.Single;

final class DecryptMessageMapper implements Function2 {
    private final String jid;

    public DecryptMessageMapper(String jid) {
        this.jid = jid;
    }

    @Override
    public Object apply(Object unused) throws ApiException {
        Single roomOccupants = MucRoomManager.getRoomOccupants(JidParser.parse(jid));
        return new ObservableWrapper<>(roomOccupants);
    }
}
