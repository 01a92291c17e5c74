/*
 * Singleton Smack listener for invite messages, paired with a filter that passes stanzas carrying
 * the invite extension. For each invite not created by the signed-in user, it starts a wallet
 * pipeline for the sending address on the io scheduler, publishes the invite to inviteSubject, and
 * refreshes group wallet invites on the background executor. The static helpers write a wallet row
 * and an invited-member row, each lazily creating the shared database first.
 */
package app.core;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import com.crashlytics.android.Crashlytics;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.Wallet;

public final class InviteListener implements StanzaListener {
    private static InviteListener INSTANCE = new InviteListener();
    public static StanzaFilter filter = MpesaPluginFilter.INSTANCE;

    /**
     * Each invite that passes the self-check is pushed here.
     */
    private final ActionRelay<InviteIq.InviteUser> inviteSubject = ActionRelay.create();

    private InviteListener() {
    }

    public static InviteListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        // Only Message stanzas are read; other stanza types, and messages without the invite
        // extension, are ignored.
        if (stanza instanceof Message) {
            InviteExtension inviteExtension = (InviteExtension) ((Message) stanza).getExtension("x", "urn:xmpp:kapu:0#invite");
            if (inviteExtension != null) {
                InviteIq.InviteUser inviteUser = new InviteIq.InviteUser();
                // The extension's affiliation value is stored as the phone, the sender's JID as
                // siteName and the extension's JID as creator.
                inviteUser.phone = inviteExtension.affiliation;
                inviteUser.siteName = stanza.getFrom().toString();
                inviteUser.creator = inviteExtension.jid;
                AttachmentInfo attachmentInfo = UserManager.getInstance().currentUser;
                // If parsing throws, the exception is logged and the invite is still processed, as
                // if someone else had created it.
                try {
                    // Invites created by the current user are ignored
                    if (JidParser.parse(attachmentInfo.id + ServerConfig.getApiToken()).equals(JidParser.parse(inviteUser.creator))) {
                        return;
                    }
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
                // Wallet pipeline: it loads the wallet for the sending JID, then applies a flat
                // map, a map and a flat map to an observable through the three shared mappers. It
                // runs on io and delivers to LongErrorReporter on the main thread, with errors
                // logged.
                Single wallet = WalletSource.fromJid(inviteUser.siteName);
                WalletMapper walletMapper = WalletMapper.instance;
                ObjectHelper.requireNonNull(walletMapper, "mapper is null");
                SingleFlatMap flatMap = new SingleFlatMap<>(wallet, walletMapper);
                DataMapper dataMapper = DataMapper.instance;
                ObjectHelper.requireNonNull(dataMapper, "mapper is null");
                SingleMap map = new SingleMap<>(flatMap, dataMapper);
                RecordMapper recordMapper = RecordMapper.instance;
                ObjectHelper.requireNonNull(recordMapper, "mapper is null");
                SingleFlatMapObservable records = new SingleFlatMapObservable<>(map, recordMapper);
                Scheduler ioScheduler = Schedulers.io();
                ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                new ObservableSubscribeOn<>(records, ioScheduler).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(LongErrorReporter.instance, LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                // Emitted right after the pipeline is subscribed, without waiting for it, so
                // listeners may see the invite before its wallet is saved.
                this.inviteSubject.accept(inviteUser);
                AppLog.debug("processInvite %s %s", new Object[]{inviteExtension.affiliation, inviteExtension.jid});
                Single source = GroupWalletRepository.refreshInvites();
                Scheduler scheduler = Schedulers.from(AppExecutors.getInstance().backgroundExecutor);
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                // The refresh runs on the background executor. Its result is discarded, and errors
                // go to the default error consumer.
                new SubscribeOnSingle<>(source, scheduler).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER);
            }
        }
    }

    /**
     * Converts the wallet to a row and inserts it. The returned row id is written back into the
     * record before it is wrapped in a Single, so later steps see the stored id.
     */
    static SingleSource saveWallet(Wallet wallet) {
        BongaApplication instance = BongaApplication.getInstance();
        if (instance.database == null) {
            instance.database = BongaDatabase.getInstance(instance);
        }
        GroupWalletDao walletDao = instance.database.getWalletDao();
        WalletRecord record = WalletRecord.Converter.fromWallet(wallet);
        record.id = walletDao.insert(record).longValue();
        return Single.just(record);
    }

    /**
     * Adds the signed-in user, found among contacts by phone, to the wallet as an invited member.
     * The record's id must already be set, as saveWallet sets it, because it becomes the member's
     * walletId. The record is returned unchanged.
     */
    static WalletRecord addInvitedMember(WalletRecord record) {
        BongaApplication instance = BongaApplication.getInstance();
        if (instance.database == null) {
            instance.database = BongaDatabase.getInstance(instance);
        }
        WalletMemberDao memberDao = instance.database.getWalletMemberDao();
        BongaApplication instance2 = BongaApplication.getInstance();
        if (instance2.database == null) {
            instance2.database = BongaDatabase.getInstance(instance2);
        }
        WalletMember member = WalletMember.fromContact(instance2.database.getMessageDao().findByPhone(UserManager.getInstance().currentUser.phone));
        member.status = WalletMember.Status.invited;
        member.walletId = record.id;
        memberDao.insert(member);
        return record;
    }

    static void logInvite(Long id) {
        Logger.log("Invite %s", id);
    }

    /**
     * True when the stanza carries the invite extension, whatever its type.
     */
    static boolean isInvite(Stanza stanza) {
        return stanza.hasExtension("x", "urn:xmpp:kapu:0#invite");
    }

    /**
     * The test MpesaPluginFilter applies: the same as isInvite.
     */
    static boolean acceptsStanza(Stanza stanza) {
        return isInvite(stanza);
    }
}
