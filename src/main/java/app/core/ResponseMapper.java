/*
 * A shared, stateless function that hands each KeyRegisterIQ to XmppApi.access$4800 and returns
 * the result.
 */
package app.core;

final class ResponseMapper implements Function2 {
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    public ResponseMapper() {
    }

    @Override
    public final Object apply(Object p) {
        return XmppApi.access$4800((KeyRegisterIQ) p);
    }
}
