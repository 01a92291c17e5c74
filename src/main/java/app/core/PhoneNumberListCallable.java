package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import safaricom.alpha.bonga.models.api_responses.PhoneNumberList;

/**
 * Copies each contact's phone number into a new list. An empty list gives an empty
 * PhoneNumberList.
 */
public final class PhoneNumberListCallable implements Callable {
    private final List items;

    public PhoneNumberListCallable(List list) {
        this.items = list;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        List list = this.items;
        List<String> phoneNumbers = new ArrayList<>();
        // Every item is a stored contact row (MessageRecord, or its subclass Contact). Null numbers
        // are copied as they are.
        for (MessageRecord contact : (List<MessageRecord>) list) {
            phoneNumbers.add(contact.phoneNumber);
        }
        return new PhoneNumberList(phoneNumbers);
    }
}
