package app.core;

import app.core.lZ;
import safaricom.alpha.bonga.models.TransactionDisplay;

final class ContactToDisplayMapper implements lZ {
    public static final ContactToDisplayMapper INSTANCE = new ContactToDisplayMapper();

    public ContactToDisplayMapper() { }

    /**
     * Wraps one MessageRecord in a new TransactionDisplay. Only the contact field is set, and any
     * other input fails the cast.
     */
    @Override
    public Object ˏ(Object contact) {
        TransactionDisplay display = new TransactionDisplay();
        display.setContact((MessageRecord) contact);
        return display;
    }
}
