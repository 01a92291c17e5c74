package app.core;

import app.core.lE;
import app.core.lH;
import app.core.lZ;
import app.core.mj;
import app.core.oq;
import app.core.ou;
import app.core.pe;

final class ContactRequestMapper implements lZ {
    public static final ContactRequestMapper INSTANCE = new ContactRequestMapper();

    public ContactRequestMapper() { }

    /**
     * Looks up one member's contact by id in the ContactsManager dao, subscribed on the pe.ˋ()
     * scheduler. The member must be a GroupMember whose id is non-null, because unboxing null
     * throws.
     */
    @Override
    public Object ˏ(Object member) {
        ContactsManager manager = ContactsManager.getInstance();
        long id = ((GroupMember) member).id.longValue();
        lE contact = manager.dao.findById(id);
        lH scheduler = pe.ˋ();
        mj.ˎ(scheduler, "scheduler is null");
        oq subscribed = new oq<>(contact, scheduler);
        return new ou<>(subscribed);
    }
}
