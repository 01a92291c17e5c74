package app.core;

import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.models.TypingStatus;

/** Sends a "inactive" chat state message once the connection is up (TypingStatus.scheduleInactive). */
public final class InactiveMapper implements Function<Message, Object> {
    public static final InactiveMapper INSTANCE = new InactiveMapper();

    @Override
    public Object apply(Message message) {
        return TypingStatus.scheduleInactive(message);
    }
}
