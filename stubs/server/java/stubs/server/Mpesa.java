/*
 * Stand-in (not app code): the M-Pesa payments component mpesa.localhost of the XMPP server stand-in
 * (stubs/server). Requests are messages carrying <M-PesaPlugin xmlns='Mpesa' type sender_jid [receiver_jid]
 * tracking_id [payload]/>; each is answered at once, to the sender, with the reply type the app expects:
 *   mpesa_register_tracking_id_request  → mpesa_register_tracking_id_response (status='success')
 *   mpesa_hakikisha_msisdn_request / mpesa_hakikisha_short_code_request → mpesa_hakikisha_request_response
 *       (status, to_name = the receiver's vCard nickname or a made-up name, transaction_charges, receiver_msisdn)
 *   mpesa_p2p_money_transfer_request → mpesa_p2p_money_transfer_completed_response to the sender and
 *       mpesa_p2p_money_transfer_completed_notification to the receiver (stored offline if need be)
 *   mpesa_c2b_pay_bill_request → mpesa_c2b_pay_bill_completed_response (pay bill 311077 credits the pocket named
 *       by the account, which tells its members with #pay_in);  mpesa_c2b_buy_goods_request →
 *       mpesa_c2b_buy_goods_completed_response;  mpesa_buy_airtime_request → mpesa_buy_airtime_request_complete;
 *       mpesa_withdraw_cash_request → mpesa_cw_completed_response
 *   mpesa_account_balance_request → mpesa_account_balance_request_complete (account_balance)
 *   anything else → mpesa_register_tracking_id_response (status='success')
 * Completed replies carry status, response_code (0 done, 1 insufficient balance, 2 amount out of limits),
 * response_description, amount, sender/receiver jid and msisdn, receiver_shortcode, tracking_id, transaction_id,
 * transaction_uuid. Each account (the JID's local part, an msisdn) has its own balance (stub.mpesa.balance to
 * start with); transfers move money between them. The payload is read when it is Base64 of plain JSON (the app
 * encrypts it through a hidden class; then only the attributes count and the amount is 0).
 */
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import com.google.gson.Gson;

public final class Mpesa implements Component {

    public static final String DOMAIN = "mpesa.localhost";
    public static final String NS = "Mpesa";
    public static final String POCKETS_PAYBILL = "311077";

    private static final SecureRandom RANDOM = new SecureRandom();

    private final StubServer server;
    private final Map<String, Double> balances = new HashMap<>();
    private final double opening;

    Mpesa(StubServer server) {
        this.server = server;
        this.opening = parseAmount(server.settings.getProperty("stub.mpesa.balance", "10000"));
    }

    // ----- control API (tests) -----

    public double balance(String user) {
        synchronized (server) {
            return account(user);
        }
    }

    public void setBalance(String user, double amount) {
        synchronized (server) {
            balances.put(key(user), amount);
        }
    }

    private static String key(String user) {
        String u = user.toLowerCase(Locale.ROOT);
        int at = u.indexOf('@');
        return at < 0 ? u : u.substring(0, at);
    }

    private double account(String user) {
        return balances.computeIfAbsent(key(user), k -> opening);
    }

    // ----- stanzas -----

    @Override
    public void handle(El st) {
        synchronized (server) {
            if ("iq".equals(st.name) && StubServer.isRequest(st)) {
                El child = st.firstElement();
                if (child != null && StubServer.DISCO_INFO.equals(child.ns)) {
                    server.deliverReply(StubServer.componentInfo(st, "component", "generic", "M-Pesa", NS));
                } else if (child != null && "urn:xmpp:ping".equals(child.ns)) {
                    server.deliverReply(StubServer.iqResult(st, null));
                } else {
                    server.deliverReply(StubServer.error(st, null, "cancel", "service-unavailable"));
                }
                return;
            }
            if (!"message".equals(st.name)) {
                return;
            }
            El req = st.first("M-PesaPlugin", NS);
            if (req != null) {
                request(st, req);
            }
        }
    }

    private void request(El msg, El req) {
        String type = req.attr("type") == null ? "" : req.attr("type");
        String senderFull = msg.attr("from");
        String senderJid = Jid.bare(senderFull);
        String sender = Jid.local(senderJid);
        String tracking = req.attr("tracking_id") != null ? req.attr("tracking_id") : UUID.randomUUID().toString();
        Map<String, Object> p = payload(req.attr("payload"));
        El out;
        switch (type) {
            case "mpesa_hakikisha_msisdn_request":
            case "mpesa_hakikisha_short_code_request": {
                boolean shortCode = type.contains("short_code");
                String receiver = str(p, shortCode ? "shortcode" : "msisdn", null);
                if (receiver == null) {
                    receiver = str(p, shortCode ? "msisdn" : "shortcode", Jid.local(req.attr("receiver_jid")));
                }
                double amount = num(p, "amount", req.attr("amount"));
                out = reply(req, "mpesa_hakikisha_request_response", tracking).attr("status", "success")
                        .attr("to_name", toName(receiver, shortCode)).attr("transaction_charges", amount(charges(amount)))
                        .attr("receiver_msisdn", receiver == null ? "" : receiver);
                break;
            }
            case "mpesa_p2p_money_transfer_request": {
                String rj = req.attr("receiver_jid");
                // receiver_jid is `id + token`: a bare id (no domain) names a user of this server too
                String receiverJid = rj == null || rj.trim().isEmpty() ? null
                        : rj.contains("@") ? Jid.bare(rj) : server.userJid(rj.trim());
                String receiver = Jid.local(receiverJid);
                if (receiver == null || "null".equals(receiver)) {
                    receiver = str(p, "receiver", null);
                    receiverJid = receiver == null ? null : server.userJid(receiver);
                }
                double amount = num(p, "amount", req.attr("amount"));
                out = completed(req, "mpesa_p2p_money_transfer_completed_response", tracking, sender, senderJid,
                        receiver, receiverJid, null, amount);
                if ("0".equals(out.attr("response_code")) && receiverJid != null) {
                    balances.put(key(receiver), account(receiver) + amount);
                    El note = new El("message").attr("from", DOMAIN).attr("to", receiverJid).attr("id", UUID.randomUUID().toString());
                    El n = out.copy().attr("type", "mpesa_p2p_money_transfer_completed_notification");
                    note.add(n);
                    server.deliverMessage(note);
                }
                break;
            }
            case "mpesa_c2b_pay_bill_request":
            case "mpesa_c2b_buy_goods_request": {
                boolean bill = type.contains("pay_bill");
                String shortCode = str(p, "receiver", req.attr("receiver_shortcode"));
                double amount = num(p, "amount", req.attr("amount"));
                out = completed(req, bill ? "mpesa_c2b_pay_bill_completed_response" : "mpesa_c2b_buy_goods_completed_response",
                        tracking, sender, senderJid, shortCode, null, shortCode, amount);
                String wallet = server.pockets.findWallet(str(p, "account", null));
                if (bill && POCKETS_PAYBILL.equals(shortCode) && wallet != null && "0".equals(out.attr("response_code"))) {
                    deliver(msg, out);
                    server.pockets.payIn(wallet, sender, amount);
                    return;
                }
                break;
            }
            case "mpesa_buy_airtime_request": {
                String receiver = str(p, "receiver_msisdn", sender);
                out = completed(req, "mpesa_buy_airtime_request_complete", tracking, sender, senderJid, receiver, null, null,
                        num(p, "amount", req.attr("amount")));
                break;
            }
            case "mpesa_withdraw_cash_request": {
                String agent = str(p, "agent_number", null);
                out = completed(req, "mpesa_cw_completed_response", tracking, sender, senderJid, agent, null, agent,
                        num(p, "amount", req.attr("amount")));
                break;
            }
            case "mpesa_account_balance_request":
                out = reply(req, "mpesa_account_balance_request_complete", tracking).attr("status", "success")
                        .attr("account_balance", amount(account(sender)));
                break;
            default:
                out = reply(req, "mpesa_register_tracking_id_response", tracking).attr("status", "success");
        }
        deliver(msg, out);
    }

    private void deliver(El msg, El ext) {
        El m = new El("message").attr("from", DOMAIN).attr("to", msg.attr("from")).attr("id", UUID.randomUUID().toString());
        m.add(ext);
        server.deliverMessage(m);
        server.log("M-Pesa " + ext.attr("type") + " to " + msg.attr("from") + " (" + ext.attr("response_code") + ")");
    }

    private static El reply(El req, String type, String tracking) {
        return new El("M-PesaPlugin", NS).attr("type", type).attr("tracking_id", tracking);
    }

    /** A completed transaction: takes the amount from the sender when the balance allows it. */
    private El completed(El req, String type, String tracking, String sender, String senderJid, String receiver,
                         String receiverJid, String shortCode, double amount) {
        int code;
        String description;
        if (amount < 0 || amount > 150000) {
            code = 2;
            description = "The amount is out of the allowed limits.";
        } else if (account(sender) < amount + charges(amount)) {
            code = 1;
            description = "Insufficient balance.";
        } else {
            code = 0;
            description = "The service request is processed successfully.";
            balances.put(key(sender), account(sender) - amount - charges(amount));
        }
        El e = reply(req, type, tracking).attr("status", code == 0 ? "success" : "failed")
                .attr("response_code", code).attr("response_description", description)
                .attr("amount", amount(amount))
                .attr("sender_jid", senderJid).attr("sender_msisdn", sender)
                .attr("receiver_jid", receiverJid != null ? receiverJid : "null@" + server.domain)
                .attr("receiver_msisdn", receiver == null ? "" : receiver)
                .attr("transaction_id", code == 0 ? transactionId() : "")
                .attr("transaction_uuid", UUID.randomUUID().toString());
        if (shortCode != null) {
            e.attr("receiver_shortcode", shortCode);
        }
        return e;
    }

    private String toName(String receiver, boolean shortCode) {
        if (receiver == null) {
            return "Unknown";
        }
        if (shortCode) {
            return POCKETS_PAYBILL.equals(receiver) ? "Pockets" : "Business " + receiver;
        }
        String nick = server.nickname(server.userJid(receiver));
        return nick != null ? nick : "Customer " + receiver;
    }

    static double charges(double amount) {
        return amount <= 100 ? 0 : amount <= 1000 ? 13 : amount <= 10000 ? 33 : 55;
    }

    // ----- helpers -----

    @SuppressWarnings("unchecked")
    private static Map<String, Object> payload(String b64) {
        if (b64 == null || b64.isEmpty()) {
            return Collections.emptyMap();
        }
        try {
            String json = new String(Base64.getDecoder().decode(b64.trim()), StandardCharsets.UTF_8).trim();
            if (json.startsWith("{")) {
                Map<String, Object> m = new Gson().fromJson(json, Map.class);
                return m == null ? Collections.emptyMap() : m;
            }
        } catch (Exception ignored) {
            // encrypted or not Base64: opaque
        }
        return Collections.emptyMap();
    }

    private static String str(Map<String, Object> p, String k, String dflt) {
        Object v = p.get(k);
        if (v == null) {
            return dflt;
        }
        if (v instanceof Double && ((Double) v) == Math.floor((Double) v)) {
            return String.valueOf(((Double) v).longValue());
        }
        return String.valueOf(v);
    }

    private static double num(Map<String, Object> p, String k, String dflt) {
        Object v = p.get(k);
        return parseAmount(v == null ? dflt : String.valueOf(v));
    }

    static double parseAmount(String s) {
        try {
            return s == null || s.trim().isEmpty() ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String amount(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    static String transactionId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
