/*
 * A shared, stateless function that passes each IQ to XmppApi.access$7900 and returns its result.
 */
package app.core;

import org.jivesoftware.smack.packet.IQ;

final class IqMapperC implements Function2 {
    public static final IqMapperC INSTANCE = new IqMapperC();

    public IqMapperC() {
    }

    @Override
    public final Object apply(Object p) {
        return XmppApi.access$7900((IQ) p);
    }
}
