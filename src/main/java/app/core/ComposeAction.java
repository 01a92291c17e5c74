/*
 * Observable source that, on each subscription, passes its stored TypingStatus and group name to
 * TypingStatus.sendComposing along with that subscriber's emitter.
 */
package app.core;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.models.TypingStatus;

/** Builds the "composing" chat state message (XEP-0085) of a TypingStatus. */
public final class ComposeAction implements ObservableOnSubscribe<Message> {
    private final TypingStatus typingStatus;
    private final String groupName;

    public ComposeAction(TypingStatus typingStatus, String groupName) {
        this.typingStatus = typingStatus;
        this.groupName = groupName;
    }

    @Override
    public void subscribe(ObservableEmitter<Message> emitter) {
        // Each subscriber gets its own emitter, so subscribing twice calls sendComposing twice.
        TypingStatus.sendComposing(typingStatus, groupName, emitter);
    }
}
