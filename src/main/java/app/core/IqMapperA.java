/*
 * A shared, stateless function that passes each IQ to XmppApi.access$7200 and returns its result.
 */
package app.core;

import org.jivesoftware.smack.packet.IQ;

final class IqMapperA implements Function2 {
    public static final IqMapperA INSTANCE = new IqMapperA();

    public IqMapperA() {
    }

    @Override
    public final Object apply(Object p) {
        return XmppApi.access$7200((IQ) p);
    }
}
