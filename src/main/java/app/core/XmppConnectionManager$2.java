package app.core;

import io.reactivex.Observable;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import org.jivesoftware.smack.packet.Stanza;

/**
 * Sends a stanza on XmppConnectionManager's connection and emits it once the server acknowledged
 * it (the payment and pockets requests), for Observable.create and Single.create.
 */
public final class XmppConnectionManager$2 extends SendStanzaSubscribe implements SingleOnSubscribe<Stanza> {

    public XmppConnectionManager$2(XmppConnectionManager manager, Stanza stanza) {
        super(manager, stanza);
    }

    @Override
    public void subscribe(SingleEmitter<Stanza> emitter) {
        emitter.setDisposable(Observable.create(this).firstOrError().subscribe(emitter::onSuccess, emitter::onError));
    }
}
