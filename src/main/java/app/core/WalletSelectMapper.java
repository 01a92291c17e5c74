/*
 * Maps one action event from the pending-wallet list to a Single. For "accept" or "decline" it
 * answers the invitation through PocketsRepository.respondToInvite. It then creates a member for
 * the current user with the returned affiliation, writes that affiliation into the wallet's role
 * and membershipStatus, queues a database update and emits the wallet. For any other action it
 * calls the fragment's openWallet and emits the original event.
 */
package app.core;
import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import org.jxmpp.jid.Jid;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.concurrent.Callable;

import safaricom.alpha.bonga.adapters.WalletListAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;

final class WalletSelectMapper<T, R> implements Function2 {
    /**
     * Receives openWallet calls for actions that are not invite answers.
     */
    final WalletHomeFragment fragment;

    WalletSelectMapper(WalletHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object apply(Object obj) {
        final WalletListAdapter.ActionEvent actionEvent = (WalletListAdapter.ActionEvent) obj;
        NullChecks.checkParameterNotNull(actionEvent, "wallet");
        // The event is wrapped in Single.just and the branch below is handed to FlatMapSingle as
        // its mapper, so apply itself only builds the chain.
        Single single = Single.just(actionEvent);
        Function2 eventMapper = new Function2() {
            // "accept" and "decline" answer the invitation; any other action opens the wallet.
            @Override
            public final Object apply(Object value) throws InvalidAddressException {
                final WalletListAdapter.ActionEvent event = (WalletListAdapter.ActionEvent) value;
                NullChecks.checkParameterNotNull(event, "s");
                Single result;
                // Exact, case-sensitive match: "accept" and "decline" answer the invite, while
                // "Accept" or "open" fall through to openWallet.
                if (!event.action.equals("accept") && !event.action.equals("decline")) {
                    // fromCallable delays openWallet until the Single runs. toEvent swaps the Unit
                    // result for the event, so this branch emits an ActionEvent while the other
                    // branch emits a GroupWallet.
                    Single opened = Single.fromCallable(new Callable() {
                        @Override
                        public final Object call() {
                            WalletHomeFragment target = fragment;
                            GroupWallet wallet = event.item;
                            NullChecks.checkValueNotNull(wallet, "s.wallet");
                            target.openWallet(wallet);
                            return Unit.INSTANCE;
                        }
                    });
                    Function2 toEvent = new Function2() {
                        @Override
                        public final Object apply(Object unit) {
                            NullChecks.checkParameterNotNull((Unit) unit, "it");
                            return actionEvent;
                        }
                    };
                    Preconditions.requireNonNull(toEvent, "mapper is null");
                    result = new MapSingle<>(opened, toEvent);
                } else {
                    // The wallet's jid is parsed with JidParser. The Boolean is true only for
                    // "accept", so "decline" sends false.
                    Single response = PocketsRepository.respondToInvite((Jid) JidParser.parse(event.item.jid), Boolean.valueOf(event.action.equals("accept")));
                    Function2 memberMapper = new Function2() {
                        @Override
                        public final Object apply(Object answer) {
                            final AcceptInviteResultIQ acceptInviteResultIQ = (AcceptInviteResultIQ) answer;
                            NullChecks.checkParameterNotNull(acceptInviteResultIQ, "acc");
                            UserManager userManager = UserManager.getInstance();
                            NullChecks.checkValueNotNull(userManager, "UserRepository.getInstance()");
                            AttachmentInfo user = userManager.currentUser;
                            NullChecks.checkValueNotNull(user, "UserRepository.getInstance().user");
                            String userId = user.userId;
                            // blockingGet waits on the current thread for the current user's
                            // contact row. On an empty Maybe it returns null, and that null is
                            // passed on to createMember.
                            MessageRecord contact = (MessageRecord) ContactsManager.getInstance().contactDao.findById(userId).blockingGet();
                            GroupWallet wallet = event.item;
                            String affiliation = acceptInviteResultIQ.affiliation;
                            NullChecks.checkValueNotNull(affiliation, "acc.userAffiliation");
                            // MemberRole.valueOf needs the affiliation string to match a constant
                            // name exactly, or it throws IllegalArgumentException.
                            Maybe member = PocketsRepository.createMember(wallet, contact, GroupMember.MemberRole.valueOf(affiliation));
                            MaybeAsSingle memberSingle = new MaybeAsSingle<>(member);
                            Scheduler scheduler = RxSchedulers.io();
                            Preconditions.requireNonNull(scheduler, "scheduler is null");
                            // The member creation is subscribed on RxSchedulers.io().
                            SubscribeOnSingle subscribed = new SubscribeOnSingle<>(memberSingle, scheduler);
                            Function2 saveMapper = new Function2() {
                                @Override
                                public final Object apply(Object groupMember) {
                                    NullChecks.checkParameterNotNull((GroupMember) groupMember, "k");
                                    BongaApplication application = BongaApplication.getInstance();
                                    NullChecks.checkValueNotNull(application, "BongaApplication.getInstance()");
                                    // Builds the application's database on first use if it does
                                    // not exist yet.
                                    if (application.database == null) {
                                        application.database = BongaDatabase.create(application);
                                    }
                                    final GroupWalletDao walletDao = application.database.walletDao();
                                    final Ref.ObjectRef walletRef = new Ref.ObjectRef<>();
                                    // actionEvent.item is the same wallet as event.item, since the
                                    // inner event is the one given to Single.just. Both role and
                                    // membershipStatus take the affiliation string.
                                    walletRef.element = actionEvent.item;
                                    GroupWallet roleWallet = (GroupWallet) walletRef.element;
                                    NullChecks.checkValueNotNull(acceptInviteResultIQ, "acc");
                                    roleWallet.role = acceptInviteResultIQ.affiliation;
                                    GroupWallet statusWallet = (GroupWallet) walletRef.element;
                                    NullChecks.checkValueNotNull(acceptInviteResultIQ, "acc");
                                    statusWallet.membershipStatus = acceptInviteResultIQ.affiliation;
                                    // The update is queued on AppExecutors' background executor
                                    // and not awaited, so the wallet may be emitted before the
                                    // write has finished.
                                    AppExecutors.getInstance().backgroundExecutor.execute(new Runnable() {
                                        @Override
                                        public final void run() {
                                            walletDao.update((GroupWallet) walletRef.element);
                                        }
                                    });
                                    return (GroupWallet) walletRef.element;
                                }
                            };
                            Preconditions.requireNonNull(saveMapper, "mapper is null");
                            return new MapSingle<>(subscribed, saveMapper);
                        }
                    };
                    Preconditions.requireNonNull(memberMapper, "mapper is null");
                    result = new FlatMapSingle<>(response, memberMapper);
                }
                return result;
            }
        };
        Preconditions.requireNonNull(eventMapper, "mapper is null");
        return new FlatMapSingle<>(single, eventMapper);
    }
}
