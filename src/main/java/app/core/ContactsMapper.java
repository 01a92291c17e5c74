/*
 * Builds the avatar list for one wallet. The wallet's member lists are flattened to single
 * members, and each member is resolved to its contact through ContactIdToContacts. Each contact
 * then becomes an Avatar through AvatarMapper, and the avatars are collected into one list.
 */
package app.core;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

final class ContactsMapper<T, R>
  implements Function
{
  public static final ContactsMapper INSTANCE = new ContactsMapper<>();
  
  @Override
  public final Object apply(Object value)
  {
    GroupWallet paramGroupWallet = (GroupWallet)value;
    NullChecks.checkNotNullParameter(paramGroupWallet, "t");
    Observable membersLookup = PocketsRepository.membersById(paramGroupWallet.id);
    Function flattener = (Function)MembersListFlattener.INSTANCE;
    ObjectHelper.requireNonNull(flattener, "mapper is null");
    Flowable contacts = new FlatMapFlowableOperator<>(membersLookup, flattener).flatMapMaybe((Function)ContactIdToContacts.INSTANCE);
    Function avatarMapper = (Function)AvatarMapper.INSTANCE;
    ObjectHelper.requireNonNull(avatarMapper, "mapper is null");
    FlowableMapOperator avatars = new FlowableMapOperator<>(contacts, avatarMapper);
    Scheduler ioScheduler = Schedulers.io();
    ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
    // Subscribing on the IO scheduler keeps the member and contact lookups off the calling thread;
    // onResume's first chain then hands the list to the main thread.
    FlowableSubscribeOnOperator avatarsOnIo = new FlowableSubscribeOnOperator<>(avatars, ioScheduler);
    ObjectHelper.verifyPositive(16, "capacityHint");
    return new FlowableToListOperator<>(avatarsOnIo);
  }
}
