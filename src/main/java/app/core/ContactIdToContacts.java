/*
 * Turns one group member into a stream of its contact record. The member's contactId is looked up
 * through the contacts manager's DAO, and that lookup is subscribed on the IO scheduler. The
 * result is then wrapped as a Flowable for ContactsMapper's per-member step.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

final class ContactIdToContacts<T, R>
  implements Function
{
  public static final ContactIdToContacts INSTANCE = new ContactIdToContacts<>();
  
  @Override
  public final Object apply(Object value)
  {
    GroupMember paramGroupMember = (GroupMember)value;
    NullChecks.checkNotNullParameter(paramGroupMember, "m");
    ContactsManager contactsManager = ContactsManager.getInstance();
    Number contactId = paramGroupMember.contactId;
    // A null contactId fails here, before any lookup is made.
    NullChecks.checkNotNullExpressionValue(contactId, "m.contactId");
    long id = contactId.longValue();
    Observable contact = contactsManager.contactDao.observeContact(id);
    Scheduler ioScheduler = Schedulers.io();
    ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
    SubscribeOnOperator contactOnIo = new SubscribeOnOperator<>(contact, ioScheduler);
    return new ObservableToFlowableOperator<>(contactOnIo);
  }
}
