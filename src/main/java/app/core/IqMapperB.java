/*
 * A shared, stateless function that passes each IQ to XmppApi.access$7600 and returns its result.
 */
package app.core;

import org.jivesoftware.smack.packet.IQ;

final class IqMapperB implements Function2 {
    public static final IqMapperB INSTANCE = new IqMapperB();

    public IqMapperB() {
    }

    @Override
    public final Object apply(Object p) {
        return XmppApi.access$7600((IQ) p);
    }
}
