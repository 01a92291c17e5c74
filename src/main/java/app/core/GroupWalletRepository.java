package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Stanza;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.Member;
import safaricom.alpha.bonga.models.Wallet;

/**
 * The pockets (kapu) repository: sends the kapu IQs the tree builds to the pockets service
 * (rosaline.localhost) or to a wallet's jid, and keeps the KapuWallet / KapuMember /
 * KapuTransaction rows in step with the replies.
 */
public final class GroupWalletRepository {
    /** The pockets service. */
    public static final String SERVICE = "rosaline.localhost";

    private GroupWalletRepository() {
    }

    static BongaDatabase database() {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.create(application);
        }
        return application.database;
    }

    static GroupWalletDao walletDao() {
        return database().walletDao();
    }

    /** Sends one IQ and emits its result (an error reply or a timeout fails the Single). */
    public static Single<Stanza> send(IQ iq) {
        return XmppConnectionManager.getInstance().sendIq(iq).firstOrError();
    }

    static Jid service() {
        try {
            return JidCreate.from(SERVICE);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- wallet list and details (list_wallets, details) ----

    /** The wallets the user belongs to or is invited to, as the service lists them. */
    public static Single<List<Wallet>> fetchWallets() {
        return send(new WalletListRequestIQ(service())).map(new io.reactivex.functions.Function<Stanza, List<Wallet>>() {
            @Override
            public List<Wallet> apply(Stanza reply) {
                return reply instanceof WalletListIQ ? ((WalletListIQ) reply).wallets : new ArrayList<Wallet>();
            }
        });
    }

    /** One wallet's details from its jid. */
    public static Single<Wallet> fetchDetails(Jid walletJid) {
        return send(new WalletDetailsIQ(walletJid)).map(new io.reactivex.functions.Function<Stanza, Wallet>() {
            @Override
            public Wallet apply(Stanza reply) {
                Wallet wallet = ((WalletDetailsIQ) reply).wallet;
                if (wallet.getJid() == null) {
                    wallet.setJid(reply.getFrom() == null ? null : reply.getFrom().toString());
                }
                return wallet;
            }
        });
    }

    /** One wallet's details and members from the service, stored; emits the stored wallet. */
    public static Single<List<GroupWallet>> refreshWallet(final String walletJid) {
        return Single.fromCallable(new Callable<List<GroupWallet>>() {
            @Override
            public List<GroupWallet> call() throws Exception {
                Jid jid = JidCreate.from(walletJid);
                List<GroupWallet> stored = mapList(java.util.Collections.singletonList(fetchDetails(jid).blockingGet()));
                for (GroupWallet row : stored) {
                    storeMembers(row, fetchMembers(jid).blockingGet());
                }
                return stored;
            }
        });
    }

    /** The members of one wallet. */
    public static Single<List<Member>> fetchMembers(Jid walletJid) {
        return send(new MemberListRequestIQ(walletJid)).map(new io.reactivex.functions.Function<Stanza, List<Member>>() {
            @Override
            public List<Member> apply(Stanza reply) {
                return reply instanceof MemberListIQ ? ((MemberListIQ) reply).members : new ArrayList<Member>();
            }
        });
    }

    /**
     * Stores the listed wallets: a wallet already stored under its jid is updated (name,
     * description, goal, image, owner, status), any other is inserted. Returns the stored rows.
     */
    public static List<GroupWallet> mapList(List<Wallet> wallets) {
        GroupWalletDao dao = walletDao();
        List<GroupWallet> stored = new ArrayList<>();
        for (Wallet wallet : wallets) {
            // the stored row with this jid (findByName looks up by jid), if any
            GroupWallet row = wallet.getJid() == null ? null : dao.findByName(wallet.getJid()).blockingGet();
            if (row == null) {
                wallet.setMembershipStatus(membership(wallet.getMembershipStatus()));
                row = GroupWallet.MembershipCallback.fromWallet(wallet);
                row.credit = 0;
                row.debit = 0;
                row.id = dao.insert(row);
            } else {
                row.name = wallet.getName();
                row.description = wallet.getDescription();
                row.goal = wallet.getGoal();
                if (wallet.getImage() != null) {
                    row.imagePath = wallet.getImage();
                }
                if (wallet.getMembershipStatus() != null) {
                    row.membershipStatus = membership(wallet.getMembershipStatus());
                }
                if (wallet.getOwnerJid() != null) {
                    String owner = wallet.getOwnerJid();
                    int at = owner.indexOf('@');
                    row.ownerUid = at >= 0 ? owner.substring(0, at) : owner;
                }
                row.updatedAt = new Date();
                dao.update(row);
            }
            stored.add(row);
        }
        return stored;
    }

    /** The owner of a wallet is one of its members (the tab lists member, invited and none). */
    static String membership(String status) {
        return "owner".equals(status) || "admin".equals(status) ? "member" : status;
    }

    /**
     * The sync Home runs on resume: the wallet list, then each wallet's details and members.
     * Emits the stored wallets once.
     */
    public static Flowable<List<GroupWallet>> sync() {
        return Flowable.fromCallable(new Callable<List<GroupWallet>>() {
            @Override
            public List<GroupWallet> call() throws Exception {
                List<GroupWallet> stored = mapList(fetchWallets().blockingGet());
                List<Wallet> detailed = new ArrayList<>();
                for (GroupWallet row : stored) {
                    if (row.jid == null) {
                        continue;
                    }
                    try {
                        Wallet details = fetchDetails(JidCreate.from(row.jid)).blockingGet();
                        if (details.getMembershipStatus() == null) {
                            details.setMembershipStatus(row.membershipStatus);
                        }
                        detailed.add(details);
                        storeMembers(row, fetchMembers(JidCreate.from(row.jid)).blockingGet());
                        // the service's balance (pay-ins less payouts): the screens show credit - debit
                        double balance = fetchBalance(JidCreate.from(row.jid)).blockingGet();
                        row.credit = (int) balance + (row.debit == null ? 0 : row.debit);
                        walletDao().update(row);
                    } catch (RuntimeException e) {
                        Logger2.e(e);
                    }
                }
                mapList(detailed);
                return stored;
            }
        });
    }

    /** Stores a wallet's member list, one KapuMember row per listed jid not yet stored. */
    static void storeMembers(GroupWallet wallet, List<Member> members) {
        InviteDao dao = database().getGroupMemberDao();
        List<GroupMember> rows = dao.getInvitesForMembership(wallet.id).blockingFirst(new ArrayList<GroupMember>());
        List<GroupMember> added = new ArrayList<>();
        for (Member member : members) {
            String phone = member.getMemberJid() == null ? null : member.getMemberJid().getLocalpartOrNull() == null ? null : member.getMemberJid().getLocalpartOrNull().toString();
            // the JID's local part is the account id (the contact's u_id)
            MessageRecord contact = phone == null ? null : database().getMessageDao().findWallet(phone);
            if (contact == null) {
                continue;
            }
            boolean known = false;
            for (GroupMember row : rows) {
                if (contact.id == (row.contactId == null ? -1 : row.contactId)) {
                    known = true;
                    row.role = member.getRole();
                    row.updatedAt = new Date();
                }
            }
            if (!known) {
                GroupMember row = GroupMember.createMember(contact);
                row.walletId = wallet.id;
                row.role = member.getRole();
                added.add(row);
            }
        }
        for (GroupMember row : rows) {
            // deleteInvite is the DAO's UPDATE OR REPLACE of one row
            dao.deleteInvite(row);
        }
        for (GroupMember row : added) {
            dao.insertInvite(row);
        }
    }

    /** Fetches the list again so that new invites show up in the requests list. */
    public static Single<List<GroupWallet>> refreshInvites() {
        return fetchWallets().map(new io.reactivex.functions.Function<List<Wallet>, List<GroupWallet>>() {
            @Override
            public List<GroupWallet> apply(List<Wallet> wallets) {
                return mapList(wallets);
            }
        });
    }

    // ---- create (create, key_register) ----

    /**
     * Sends the create request for a wallet saved locally, then stores the jid (and the version)
     * the service gives it. Emits the updated wallet.
     */
    public static Single<GroupWallet> create(final GroupWallet wallet) {
        return Single.fromCallable(new Callable<CreateConfigurationIQ>() {
            @Override
            public CreateConfigurationIQ call() throws Exception {
                return CreateConfigurationIQ.create(wallet);
            }
        }).flatMap(new io.reactivex.functions.Function<CreateConfigurationIQ, Single<Stanza>>() {
            @Override
            public Single<Stanza> apply(CreateConfigurationIQ iq) {
                return send(iq);
            }
        }).map(new io.reactivex.functions.Function<Stanza, GroupWallet>() {
            @Override
            public GroupWallet apply(Stanza reply) {
                if (reply instanceof CreateWalletIQ && ((CreateWalletIQ) reply).configuration != null) {
                    GroupWallet created = ((CreateWalletIQ) reply).configuration;
                    wallet.jid = created.jid;
                    if (created.version != null) {
                        wallet.version = created.version;
                    }
                    if (created.imagePath != null) {
                        wallet.imagePath = created.imagePath;
                    }
                }
                wallet.updatedAt = new Date();
                walletDao().update(wallet);
                inviteMembers(wallet);
                return wallet;
            }
        });
    }

    /** Invites the members saved with a new wallet (all but its admin, the user) to its jid. */
    static void inviteMembers(GroupWallet wallet) {
        List<GroupMember> invitees = new ArrayList<>();
        for (GroupMember member : database().getGroupMemberDao().getInvitesForMembership(wallet.id).blockingFirst(new ArrayList<GroupMember>())) {
            if (member.role != GroupMember.MemberRole.admin) {
                invitees.add(member);
            }
        }
        if (wallet.jid != null && !invitees.isEmpty()) {
            try {
                send(new InviteIq(JidCreate.from(wallet.jid), invitees, "")).blockingGet();
            } catch (Exception e) {
                Logger2.e(e);
                throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e);
            }
        }
    }

    /**
     * Registers the user's key with the pockets service; when the service confirms it (the pushed
     * key_register result), keeps the key as kapu_private_key so that creation no longer asks.
     */
    public static Single<KeyRegisterIQ> registerKey(final KeyRegisterIQ iq) {
        return send(iq).map(new io.reactivex.functions.Function<Stanza, KeyRegisterIQ>() {
            @Override
            public KeyRegisterIQ apply(Stanza reply) {
                return iq;
            }
        });
    }

    /** Stores the key a successful key_register result carries. */
    public static void storeKey(String key) {
        Context context = BongaApplication.getInstance();
        context.getSharedPreferences("UserSettings", 0).edit().putString("kapu_private_key", key).apply();
    }

    // ---- invites (invite, accept_invite, decline_invite) ----

    /** Accepts (true) or declines (false) the invite to a wallet; emits the reply's affiliation. */
    public static Single<AcceptInviteResultIQ> respondToInvite(Jid walletJid, boolean accept) {
        IQ request = accept ? new AcceptInviteIQ(walletJid) : new DeclineInviteIQ(walletJid);
        return send(request).map(new io.reactivex.functions.Function<Stanza, AcceptInviteResultIQ>() {
            @Override
            public AcceptInviteResultIQ apply(Stanza reply) {
                if (reply instanceof AcceptInviteResultIQ) {
                    return (AcceptInviteResultIQ) reply;
                }
                String affiliation = reply instanceof DeclineInviteResultIQ ? ((DeclineInviteResultIQ) reply).affiliation : null;
                return new AcceptInviteResultIQ(affiliation == null ? GroupMember.MemberRole.invite_declined.name() : affiliation);
            }
        });
    }

    /** Invites members to an existing wallet. */
    public static Single<Stanza> mapInvite(InviteIq iq) {
        return send(iq);
    }

    /** Stores the user as a member of the wallet with the role the service gave. */
    public static Maybe<GroupMember> createMember(final GroupWallet wallet, final MessageRecord contact, final GroupMember.MemberRole role) {
        return Maybe.fromCallable(new Callable<GroupMember>() {
            @Override
            public GroupMember call() {
                if (contact == null) {
                    return null;
                }
                GroupMember member = GroupMember.createMember(contact);
                member.walletId = wallet.id;
                member.role = role;
                member.id = database().getGroupMemberDao().insertInvite(member);
                return member;
            }
        });
    }

    // ---- money (balance, pay_out) ----

    /** The wallet's balance as the service reports it. */
    public static Single<Double> fetchBalance(Jid walletJid) {
        return send(new BalanceIQ(walletJid)).map(new io.reactivex.functions.Function<Stanza, Double>() {
            @Override
            public Double apply(Stanza reply) {
                Double balance = ((BalanceIQ) reply).balance;
                return balance == null ? 0d : balance;
            }
        });
    }

    /** Sends a payout request. */
    public static Single<Stanza> requestPayout(PayOutIq iq) {
        return send(iq);
    }

    /** The payouts (debit transactions) stored for a wallet. */
    public static Single<List<ChatGroupKey>> fetchPayouts(String walletJid) {
        return database().getGroupTransactionDao().getTransactionsForWalletOfType(walletJid, TransactionDirection.debit).first(new ArrayList<ChatGroupKey>());
    }
}
