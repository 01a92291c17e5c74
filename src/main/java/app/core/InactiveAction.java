/*
 * Serves as an Observable source: subscribing hands the stored typing status and the emitter to
 * TypingStatus.sendInactive.
 */
package app.core;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.models.TypingStatus;

/** Builds the "inactive" chat state message (XEP-0085) of a TypingStatus. */
public final class InactiveAction implements ObservableOnSubscribe<Message> {
    private final TypingStatus typingStatus;

    public InactiveAction(TypingStatus typingStatus) {
        this.typingStatus = typingStatus;
    }

    @Override
    public void subscribe(ObservableEmitter<Message> emitter) {
        // This runs once for each subscriber, and the static helper holds the emitter, so it
        // decides what each subscriber receives.
        TypingStatus.sendInactive(typingStatus, emitter);
    }
}
