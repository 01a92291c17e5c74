package app.core;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.models.TypingStatus;

/** Sends a "composing" chat state message once the connection is up (TypingStatus.scheduleCompose). */
public final class ComposingMapper implements Function<Message, Object> {
    public static final ComposingMapper INSTANCE = new ComposingMapper();

    @Override
    public Object apply(Message message) {
        return TypingStatus.scheduleComposing(message);
    }
}
