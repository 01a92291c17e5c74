package app.core;
import io.reactivex.functions.Function;

import safaricom.alpha.bonga.models.api_responses.PhoneNumberList;

/**
 * Stream step that sends a PhoneNumberList to the delegate's lookupContacts and passes the result
 * on.
 */
final class ContactLookupMapper implements Function {
    private final PhoneNumberFunction delegate;

    public ContactLookupMapper(PhoneNumberFunction delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object apply(Object o) {
        // a map step: the reply itself goes on (the chain already runs on the io scheduler)
        return this.delegate.lookupContacts((PhoneNumberList)o).blockingGet();
    }
}
