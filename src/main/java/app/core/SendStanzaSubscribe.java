/*
 * Sends any stanza when subscribed and lets AckStanzaListener emit it once the server acknowledges
 * its stanza id. The acknowledgement listener is registered before sendStanza so a fast
 * acknowledgement is not missed, and send failures are logged and passed to the emitter as errors.
 */
package app.core;
import io.reactivex.Emitter;

import com.crashlytics.android.Crashlytics;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Stanza;

public class SendStanzaSubscribe implements OnSubscribe<Stanza> {

    private XmppConnectionManager manager;
    private Stanza stanza;

    public SendStanzaSubscribe(XmppConnectionManager manager, Stanza stanza) {
        this.manager = manager;
        this.stanza = stanza;
    }

    @Override
    public void call(final Emitter<Stanza> emitter) {
        try {
            manager.connection.addStanzaIdAcknowledgedListener(stanza.getStanzaId(),
                    new AckStanzaListener(stanza, emitter));
            manager.connection.sendStanza(stanza);
        } catch (SmackException | InterruptedException e) {
            Crashlytics.logException(e);
            emitter.onError(e);
        }
    }
}
