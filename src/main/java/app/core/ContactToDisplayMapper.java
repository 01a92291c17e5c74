/*
 * Wraps each looked-up contact record in a new TransactionDisplay whose only set field is that
 * contact, which ContactAdapter then reads for the sender name.
 */
package app.core;

import io.reactivex.functions.Function;
import safaricom.alpha.bonga.models.TransactionDisplay;

final class ContactToDisplayMapper implements Function {
    public static final ContactToDisplayMapper INSTANCE = new ContactToDisplayMapper();

    public ContactToDisplayMapper() { }

    @Override
    public Object apply(Object contact) {
        TransactionDisplay display = new TransactionDisplay();
        display.setContact((MessageRecord) contact);
        return display;
    }
}
