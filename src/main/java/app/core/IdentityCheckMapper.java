/*
 * Holds a CheckIdentityRequest. For each KeyRegisterIQ it is applied to, it returns
 * XmppApi.access$4700 of that request and the IQ.
 */
package app.core;

import safaricom.alpha.bonga.models.apothecary.CheckIdentityRequest;

final class IdentityCheckMapper implements Function2 {
    private final CheckIdentityRequest request;

    public IdentityCheckMapper(CheckIdentityRequest checkIdentityRequest) {
        this.request = checkIdentityRequest;
    }

    @Override
    public final Object apply(Object p) throws Exception {
        return XmppApi.access$4700(this.request, (KeyRegisterIQ) p);
    }
}
