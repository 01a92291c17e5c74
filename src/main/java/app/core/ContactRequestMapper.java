/*
 * Maps one GroupMember to an Observable of its stored contact. The member's id is looked up
 * through the ContactsManager DAO, and that lookup is subscribed on the io scheduler. The Single
 * is then turned into an Observable so it can feed a flatMap.
 */
package app.core;

import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

final class ContactRequestMapper implements Function {
    public static final ContactRequestMapper INSTANCE = new ContactRequestMapper();

    public ContactRequestMapper() { }

    @Override
    public Object apply(Object member) {
        ContactsManager manager = ContactsManager.getInstance();
        // The id is unboxed here, so a member with a null id throws before any lookup starts.
        long id = ((GroupMember) member).id.longValue();
        Single contact = manager.dao.findById(id);
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        SingleSubscribeOn subscribed = new SingleSubscribeOn<>(contact, scheduler);
        return new SingleToObservable<>(subscribed);
    }
}
