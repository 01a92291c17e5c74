package app.core;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.Jid;

import safaricom.alpha.bonga.models.Wallet;
import safaricom.alpha.bonga.models.apothecary.CheckIdentityRequest;
import safaricom.alpha.bonga.models.apothecary.CheckIdentityResponse;

/**
 * The pockets screens' entry to the repository, under the names they call
 * (GroupWalletRepository does the work).
 */
public final class PocketsRepository {
    private PocketsRepository() {
    }

    /** The Pockets tab's sync: the wallet list from the service. */
    public static Observable<List<Wallet>> source() {
        return GroupWalletRepository.fetchWallets().toObservable();
    }

    /** Stores a listed wallet list (ListTransformer). */
    public static List<GroupWallet> map(List list) {
        return GroupWalletRepository.mapList((List<Wallet>) list);
    }

    /**
     * A wallet just stored from an invite: its members from the service are stored too; emits
     * the wallet's row id.
     */
    public static Observable<Long> map(final GroupWallet wallet) {
        return Observable.fromCallable(new java.util.concurrent.Callable<Long>() {
            @Override
            public Long call() throws Exception {
                if (wallet.jid != null) {
                    GroupWalletRepository.storeMembers(wallet, GroupWalletRepository.fetchMembers(org.jxmpp.jid.impl.JidCreate.from(wallet.jid)).blockingGet());
                }
                return wallet.id;
            }
        });
    }

    /** Home's resume: wallets, details and members from the service. */
    public static Flowable<List<GroupWallet>> createFlowable() {
        return GroupWalletRepository.sync();
    }

    /** One stored wallet by its row id. */
    public static Maybe<GroupWallet> byWalletId(Long walletId) {
        return GroupWalletRepository.walletDao().findById(walletId);
    }

    /** One stored wallet by its row id, as a stream (KapuPayoutFragment). */
    public static Observable<GroupWallet> observeWallet(Long walletId) {
        return byWalletId(walletId).toObservable();
    }

    /** Sends the create request for a saved wallet and stores the jid it is given. */
    public static Observable<GroupWallet> wrap(GroupWallet wallet) {
        return GroupWalletRepository.create(wallet).toObservable();
    }

    /**
     * The key-register step: builds the key_register request from the PIN check, sends it and
     * keeps the key the service confirms.
     */
    public static Observable<KeyRegisterIQ> wrapRequest(CheckIdentityRequest request) {
        final KeyRegisterIQ iq = new KeyRegisterIQ();
        try {
            // the PIN check encrypted for the service (the hidden encryption step)
            iq.payload = request.buildEncryptedPayload();
        } catch (Exception e) {
            return Observable.error(e);
        }
        iq.publicKey = "";
        KeyRegisterListener.getInstance().getResults().firstElement().subscribe(new Consumer<CheckIdentityResponse>() {
            @Override
            public void accept(CheckIdentityResponse response) {
                if (response.getResult() && response.getKey() != null) {
                    GroupWalletRepository.storeKey(response.getKey());
                }
            }
        }, LogErrorConsumer.INSTANCE);
        return GroupWalletRepository.registerKey(iq).toObservable();
    }

    /** Forgets a stored pocket (by its jid). */
    public static void clear(final String walletJid) {
        AppExecutors.getInstance().backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                GroupWalletDao dao = GroupWalletRepository.walletDao();
                GroupWallet wallet = dao.findByName(walletJid).blockingGet();
                if (wallet != null) {
                    dao.delete(wallet);
                }
            }
        });
    }

    /** Invites members to an existing pocket (an invite request to the pocket's jid). */
    public static void addMembers(org.jxmpp.jid.EntityBareJid walletJid, List<GroupMember> members) {
        GroupWalletRepository.mapInvite(new InviteIq(walletJid, members, ""))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), LogErrorConsumer.INSTANCE);
    }

    /** Accepts or declines an invite. */
    public static Single<AcceptInviteResultIQ> respondToInvite(Jid walletJid, Boolean accept) {
        return GroupWalletRepository.respondToInvite(walletJid, accept.booleanValue());
    }

    /** Stores the user as a member of a wallet. */
    public static Maybe<GroupMember> createMember(GroupWallet wallet, MessageRecord contact, GroupMember.MemberRole role) {
        return GroupWalletRepository.createMember(wallet, contact, role);
    }

    /** Sends a payout request. */
    public static Single<Stanza> requestPayout(PayOutIq iq) {
        return GroupWalletRepository.requestPayout(iq);
    }

    /** The stored payouts of a wallet. */
    public static Single<List<ChatGroupKey>> fetchPayouts(String walletJid) {
        return GroupWalletRepository.fetchPayouts(walletJid);
    }

    /** The wallet's balance from the service. */
    public static Single<Double> balance(Jid walletJid) {
        return GroupWalletRepository.fetchBalance(walletJid);
    }

    /**
     * The value as a one-value stream. Only ObservableLauncher.observeOnBackground calls this, and
     * nothing calls that; what the original step did with the value is not in the tree, so the
     * value only passes through.
     */
    public static Observable<String> toObservable(String data) {
        return Observable.just(data);
    }
}
