/*
 * Lets through only the OMEMO states that ChatMessageHandler.isReady accepts.
 */
package app.core;

import io.reactivex.functions.Predicate;

/** Passes the OMEMO state "ready" (ChatMessageHandler.isReady). */
public final class ReadyStatePredicate implements Predicate<Object> {
    public static final ReadyStatePredicate INSTANCE = new ReadyStatePredicate();

    @Override
    public boolean test(Object state) {
        // A non-OmemoState item throws on the cast.
        return ChatMessageHandler.isReady((OmemoController.OmemoState) state);
    }
}
