/*
 * Stand-in (not app code): the pockets service ("Kapu" group wallets, urn:xmpp:kapu:0#…) of the XMPP server
 * stand-in (stubs/server), on rosaline.localhost; wallets are JIDs <id>@rosaline.localhost, and chat-server.example
 * (the #pay_out target) is served too. IQs as the app's classes build and parse them:
 *   #create (to rosaline.localhost) → <wallet jid/><configuration name target description image_url/><version/>
 *   #key_register → empty result, then a #key_register message (<register key result='success' initiator_msisdn/>)
 *   #list_wallets → <wallet name status image_url customer_limit owner_jid jid description/>* (status = the
 *       requester's membership: owner, member, invited, invite_declined)
 *   #details (to a wallet) → one <wallet …/>;  #list_members → <wallet jid affiliation/>* (MemberRole names)
 *   #invite → members become `invited`, reply <user affiliation='invited' jid/>*, each invitee gets a #invite message
 *       from the wallet (<user affiliation='invited' jid='inviter'/>)
 *   #accept_invite / #decline_invite → <user affiliation='member'|'invite_declined'/>, the other members are told
 *       with an #accept_invite / #decline_invite message
 *   #affiliations → empty result;  #balance → <balance amount/>;  #pay_out (chat-server.example) → empty result,
 *       the amount leaves the requester's first owned wallet when it holds enough
 * Money comes in through the payments component (a pay bill to 311077 with the wallet as account) or payIn(),
 * which sends every member a #pay_in message from the wallet.
 */
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Pockets implements Component {

    public static final String DOMAIN = "rosaline.localhost";
    public static final String PAYOUT_DOMAIN = "chat-server.example";
    public static final String NS = "urn:xmpp:kapu:0";

    private final StubServer server;
    private final Map<String, Wallet> wallets = new LinkedHashMap<>();

    static final class Wallet {
        final String jid;
        String name = "";
        String description = "";
        String imageUrl = "";
        String policy = "";
        String ownerJid;
        String ownerMsisdn = "";
        int customerLimit;
        int version = 1;
        final Map<String, String> members = new LinkedHashMap<>();
        double balance;

        Wallet(String jid) {
            this.jid = jid;
        }
    }

    Pockets(StubServer server) {
        this.server = server;
    }

    // ----- control API (tests) -----

    /** Credits a wallet and sends every member a #pay_in message; returns the transaction id. */
    public String payIn(String walletJid, String initiator, double amount) {
        synchronized (server) {
            Wallet w = wallets.get(Jid.bare(walletJid));
            if (w == null) {
                throw new IllegalArgumentException("no wallet " + walletJid);
            }
            w.balance += amount;
            String tx = Mpesa.transactionId();
            for (Map.Entry<String, String> m : w.members.entrySet()) {
                if (!"owner".equals(m.getValue()) && !"member".equals(m.getValue()) && !"admin".equals(m.getValue())) {
                    continue;
                }
                El msg = message(w.jid, m.getKey());
                msg.sub("x", NS + "#pay_in").sub("notification").attr("initiator", initiator).attr("amount", Mpesa.amount(amount))
                        .attr("transaction_time", System.currentTimeMillis()).attr("transaction_id", tx);
                server.deliverMessage(msg);
            }
            server.log("pay in " + amount + " to " + w.jid + " by " + initiator + " (" + tx + ")");
            return tx;
        }
    }

    public double balance(String walletJid) {
        synchronized (server) {
            Wallet w = wallets.get(Jid.bare(walletJid));
            return w == null ? 0 : w.balance;
        }
    }

    /** Member bare JID → affiliation of a wallet. */
    public Map<String, String> members(String walletJid) {
        synchronized (server) {
            Wallet w = wallets.get(Jid.bare(walletJid));
            return w == null ? Collections.emptyMap() : new LinkedHashMap<>(w.members);
        }
    }

    /** The wallet JIDs, oldest first. */
    public List<String> wallets() {
        synchronized (server) {
            return new ArrayList<>(wallets.keySet());
        }
    }

    /** The wallet a pay-bill account names: its JID, its local part, or its name. */
    String findWallet(String account) {
        if (account == null) {
            return null;
        }
        String a = account.toLowerCase(Locale.ROOT);
        for (Wallet w : wallets.values()) {
            if (w.jid.equals(a) || w.jid.startsWith(a + "@") || w.name.equalsIgnoreCase(account)) {
                return w.jid;
            }
        }
        return null;
    }

    // ----- stanzas -----

    @Override
    public void handle(El st) {
        if (!"iq".equals(st.name) || !StubServer.isRequest(st)) {
            return;
        }
        synchronized (server) {
            iq(st);
        }
    }

    private void iq(El iq) {
        El child = iq.firstElement();
        String ns = child == null || child.ns == null ? "" : child.ns;
        String to = Jid.bare(iq.attr("to"));
        String requester = Jid.bare(iq.attr("from"));
        if (StubServer.DISCO_INFO.equals(ns)) {
            server.deliverReply(StubServer.componentInfo(iq, "component", "generic", "pockets", NS));
            return;
        }
        if (StubServer.DISCO_ITEMS.equals(ns)) {
            El r = StubServer.iqResult(iq, null);
            r.sub("query", StubServer.DISCO_ITEMS);
            server.deliverReply(r);
            return;
        }
        if ("urn:xmpp:ping".equals(ns)) {
            server.deliverReply(StubServer.iqResult(iq, null));
            return;
        }
        if (!ns.startsWith(NS + "#")) {
            server.deliverReply(StubServer.error(iq, null, "cancel", "service-unavailable"));
            return;
        }
        String op = ns.substring(NS.length() + 1);
        Wallet w = wallets.get(to);
        El r = StubServer.iqResult(iq, null);
        switch (op) {
            case "create":
                create(iq, child, requester);
                return;
            case "key_register": {
                server.deliverReply(r);
                El sec = child.first("security");
                El m = message(DOMAIN, iq.attr("from"));
                m.sub("x", NS + "#key_register").sub("register")
                        .attr("key", sec == null ? "" : orEmpty(sec.attr("public_key")))
                        .attr("result", "success")
                        .attr("initiator_msisdn", sec == null ? Jid.local(requester) : orEmpty(sec.attr("owner_msisdn")));
                server.deliverMessage(m);
                return;
            }
            case "list_wallets": {
                El q = r.sub("query", ns);
                for (Wallet x : wallets.values()) {
                    String aff = x.members.get(requester);
                    if (aff != null && !"none".equals(aff)) {
                        q.add(walletEl(x, aff));
                    }
                }
                break;
            }
            case "affiliations":
                break;
            case "pay_out": {
                El d = child.first("disbursement");
                double amount = d == null ? 0 : Mpesa.parseAmount(d.attr("amount"));
                for (Wallet x : wallets.values()) {
                    if (requester.equals(x.ownerJid) && x.balance >= amount) {
                        x.balance -= amount;
                        server.log("pay out " + amount + " from " + x.jid);
                        break;
                    }
                }
                break;
            }
            default:
                if (w == null) {
                    server.deliverReply(StubServer.error(iq, null, "cancel", "item-not-found"));
                    return;
                }
                walletOp(iq, op, ns, child, w, requester, r);
                return;
        }
        server.deliverReply(r);
    }

    private void walletOp(El iq, String op, String ns, El child, Wallet w, String requester, El r) {
        switch (op) {
            case "details": {
                String aff = w.members.get(requester);
                r.sub("query", ns).add(walletEl(w, aff == null ? "none" : aff));
                break;
            }
            case "list_members": {
                El q = r.sub("query", ns);
                for (Map.Entry<String, String> m : w.members.entrySet()) {
                    q.sub("wallet").attr("jid", m.getKey()).attr("affiliation", m.getValue());
                }
                break;
            }
            case "invite": {
                El q = r.sub("query", ns);
                List<String> invited = new ArrayList<>();
                for (El u : child.elements("user")) {
                    String jid = Jid.bare(u.attr("jid"));
                    if (jid == null) {
                        continue;
                    }
                    if (jid.indexOf('@') < 0 && jid.indexOf('.') < 0) {
                        // the app writes the member's account id followed by a hidden suffix (ServerConfig.getApiToken)
                        jid = jid + "@" + server.domain();
                    }
                    String now = w.members.get(jid);
                    if (!"owner".equals(now) && !"member".equals(now) && !"admin".equals(now)) {
                        w.members.put(jid, "invited");
                        invited.add(jid);
                    }
                    q.sub("user").attr("affiliation", w.members.get(jid)).attr("jid", jid);
                }
                server.deliverReply(r);
                for (String jid : invited) {
                    El m = message(w.jid, jid);
                    m.sub("x", NS + "#invite").sub("user").attr("affiliation", "invited").attr("jid", requester);
                    server.deliverMessage(m);
                }
                return;
            }
            case "accept_invite":
            case "decline_invite": {
                String aff = "accept_invite".equals(op) ? "member" : "invite_declined";
                if (!"owner".equals(w.members.get(requester))) {
                    w.members.put(requester, aff);
                } else {
                    aff = "owner";
                }
                r.sub("query", ns).sub("user").attr("affiliation", aff);
                server.deliverReply(r);
                for (Map.Entry<String, String> m : w.members.entrySet()) {
                    if (m.getKey().equals(requester) || !("owner".equals(m.getValue()) || "member".equals(m.getValue()))) {
                        continue;
                    }
                    El msg = message(w.jid, m.getKey());
                    msg.sub("x", ns).sub("user").attr("affiliation", aff).attr("jid", requester);
                    server.deliverMessage(msg);
                }
                return;
            }
            case "balance":
                r.sub("query", ns).sub("balance").attr("amount", Mpesa.amount(w.balance));
                break;
            default:
                r = StubServer.error(iq, null, "cancel", "feature-not-implemented");
        }
        server.deliverReply(r);
    }

    private void create(El iq, El q, String owner) {
        El c = q.first("configuration");
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        Wallet w = new Wallet(id + "@" + DOMAIN);
        if (c != null) {
            w.name = orEmpty(c.attr("name"));
            w.description = orEmpty(c.attr("description"));
            w.imageUrl = orEmpty(c.attr("image_url"));
            w.policy = orEmpty(c.attr("policy"));
            w.ownerMsisdn = orEmpty(c.attr("owner_msisdn"));
            try {
                w.customerLimit = c.attr("customer_limit") == null ? 0 : Integer.parseInt(c.attr("customer_limit").trim());
            } catch (NumberFormatException e) {
                w.customerLimit = 0;
            }
        }
        w.ownerJid = owner;
        w.members.put(owner, "owner");
        wallets.put(w.jid, w);
        El r = StubServer.iqResult(iq, null);
        El rq = r.sub("query", q.ns);
        rq.sub("wallet").attr("jid", w.jid);
        rq.sub("configuration").attr("name", w.name).attr("target", w.customerLimit).attr("description", w.description)
                .attr("image_url", w.imageUrl);
        rq.sub("version").attr("version", String.valueOf(w.version));
        server.deliverReply(r);
        server.log("pocket " + w.jid + " '" + w.name + "' created by " + owner);
    }

    private El walletEl(Wallet w, String status) {
        return new El("wallet").attr("name", w.name).attr("status", status).attr("image_url", w.imageUrl)
                .attr("customer_limit", w.customerLimit).attr("owner_jid", w.ownerJid).attr("jid", w.jid)
                .attr("description", w.description);
    }

    private static El message(String from, String to) {
        return new El("message").attr("from", from).attr("to", to).attr("id", UUID.randomUUID().toString());
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
