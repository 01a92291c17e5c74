package app.core;

import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import safaricom.alpha.bonga.models.api_responses.ContactsInBonga;
import safaricom.alpha.bonga.models.api_responses.PhoneNumberList;

/**
 * Home's users check: the stored contacts' numbers go to the users API lookup.
 */
public final class SharedTransactionParser implements Function<Object, SingleSource<ContactsInBonga>> {
    private final PhoneNumberFunction function;

    public SharedTransactionParser(PhoneNumberFunction function) {
        this.function = function;
    }

    @Override
    public SingleSource<ContactsInBonga> apply(Object contacts) {
        List<String> numbers = new ArrayList<>();
        for (Object item : (List<?>) contacts) {
            MessageRecord contact = (MessageRecord) item;
            if (contact.phoneNumber != null) {
                numbers.add(contact.phoneNumber);
            }
        }
        PhoneNumberList list = new PhoneNumberList();
        list.phoneNumbers = numbers;
        return function.map(list);
    }
}
