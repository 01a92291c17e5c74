/*
 * Builds and sends one stanza to the pubsub.localhost domain for the current user, ignoring the
 * function's input. It requires a logged-in user, creates the stanza through a constructor that
 * takes the user id, and returns whatever XmppConnectionManager.sendStanza returns. Every failure,
 * checked or not, leaves apply as an undeclared throwable.
 */
package app.core;
import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Stanza;

public final class PubSubStanzaSender implements Function {
    public static final PubSubStanzaSender INSTANCE = new PubSubStanzaSender();

    @Override
    public final Object apply(Object x0) {
        try {
            AttachmentInfo info = UserManager.getInstance().currentUser;
            if (info == null) {
                // Fails before any stanza is built when no user is set.
                throw new Exception("User cannot be null");
            }
            String user = info.id;
            Stanza stanza;
            try {
                // the stanza class is resolved reflectively
                Object[] objArr = {user};
                stanza = (Stanza) ((Class) ClassResolver.resolve('\u069a', 4, 8)).getDeclaredConstructor(String.class).newInstance(objArr);
            } catch (Throwable c) {
                // Reflective construction wraps constructor failures, so a throwable with a cause
                // is replaced by that cause; one without a cause is rethrown as is.
                Throwable cause = c.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw c;
            }
            // The address is fixed and does not depend on the user or the input.
            stanza.setTo(JidParser.parseDomain("pubsub.localhost"));
            return XmppConnectionManager.getInstance().sendStanza(stanza);
        } catch (Throwable throwable) {
            // Checked exceptions cannot be declared by this apply, so they are rethrown without
            // wrapping and reach the caller unchanged.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, which lets a checked throwable pass
        // the compiler; the method always throws, so its return type only lets callers write
        // throw.
        throw (T) thrown;
    }
}
