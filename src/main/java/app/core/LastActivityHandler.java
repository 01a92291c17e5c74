/*
 * A Consumer singleton that casts each value it receives to the Smack LastActivity packet and
 * passes it to ChatDetailActivity.logLastActivity.
 */
package app.core;
import io.reactivex.functions.Consumer;

import org.jivesoftware.smackx.iqlast.packet.LastActivity;

import safaricom.alpha.bonga.activities.ChatDetailActivity;

public final class LastActivityHandler implements Consumer {
    public static final LastActivityHandler INSTANCE = new LastActivityHandler();

    @Override
    public final void accept(Object obj) {
        ChatDetailActivity.logLastActivity((LastActivity) obj);
    }
}
