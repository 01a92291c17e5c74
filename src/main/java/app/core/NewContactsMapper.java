/*
 * Keeps only JIDs not yet known: a JID whose string form matches a record in the captured list
 * maps to an empty Observable, and any other JID to an Observable of that JID.
 */
package app.core;
import org.jxmpp.jid.Jid;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

final class NewContactsMapper implements Function {
    private final List contacts;

    @Override
    public final Object apply(Object obj) {
        List arrayList = new ArrayList();
        if (ConversationRecord.findByJid(((Jid) obj).toString(),((List) contacts)) == null) {
            arrayList.add(obj);
        }
        return Observable.fromIterable(arrayList);
    }

    public NewContactsMapper(List list) {
        this.contacts = list;
    }
}
