package org.jivesoftware.smackx.omemo;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.ExtensionElement;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StandardExtensionElement;
import org.jivesoftware.smackx.omemo.exceptions.CannotEstablishOmemoSessionException;
import org.jivesoftware.smackx.omemo.exceptions.CorruptedOmemoKeyException;
import org.jivesoftware.smackx.omemo.exceptions.CryptoFailedException;
import org.jivesoftware.smackx.omemo.exceptions.NoRawSessionException;
import org.jivesoftware.smackx.omemo.exceptions.UndecidedOmemoIdentityException;
import org.jivesoftware.smackx.omemo.internal.ClearTextMessage;
import org.jivesoftware.smackx.omemo.internal.OmemoDevice;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;

/**
 * Stand-in for smack-omemo 4.2's {@code OmemoManager} (Smack OMEMO and its Signal back end are not
 * served for Smack 4.2). MESSAGES ARE NOT ENCRYPTED: {@link #encrypt} puts the plain body, only
 * base64-encoded, into an OMEMO-shaped {@code <encrypted xmlns="eu.siacs.conversations.axolotl">}
 * element of a new message, and {@link #decrypt} takes it back out. There are no keys and no
 * sessions: initialize() only gives the account a device id (kept by {@link OmemoStore}), the server
 * check answers true, fingerprints are digests of JID and device id, no other device is known, and
 * device-list updates do nothing. The exceptions declared are those the app catches; none is thrown
 * except CryptoFailedException for a message that carries no payload.
 */
public final class OmemoManager {
    public static final String OMEMO_NAMESPACE_V_AXOLOTL = "eu.siacs.conversations.axolotl";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Map<XMPPConnection, OmemoManager> INSTANCES = new WeakHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final XMPPConnection connection;
    private final Set<String> trusted = Collections.synchronizedSet(new HashSet<String>());
    private volatile int deviceId;

    private OmemoManager(XMPPConnection connection) {
        this.connection = connection;
    }

    /** One manager per connection; the flag is accepted and ignored. */
    public static synchronized OmemoManager getInstanceFor(XMPPConnection connection, boolean flag) {
        OmemoManager m = INSTANCES.get(connection);
        if (m == null) {
            m = new OmemoManager(connection);
            INSTANCES.put(connection, m);
        }
        return m;
    }

    /** Always true: the stand-in needs no PubSub/PEP support from the server. */
    public static boolean serverSupportsOmemo(XMPPConnection connection, Jid server)
            throws XMPPException.XMPPErrorException, SmackException.NotConnectedException,
            InterruptedException, SmackException.NoResponseException {
        return true;
    }

    /** Gives the account a device id if it has none yet (random, positive) and keeps it. */
    public void initialize() throws InterruptedException, CorruptedOmemoKeyException,
            XMPPException.XMPPErrorException, SmackException.NotConnectedException,
            SmackException.NoResponseException {
        BareJid own = ownJid();
        OmemoStore store = OmemoService.getInstance().getOmemoStoreBackend();
        int id = store.getDefaultDeviceId(own);
        if (id <= 0) {
            id = 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            store.setDefaultDeviceId(own, id);
        }
        deviceId = id;
    }

    public OmemoDevice getOwnDevice() {
        return new OmemoDevice(ownJid(), deviceId);
    }

    public OmemoFingerprint getOurFingerprint() {
        return fingerprintOf(getOwnDevice());
    }

    public Message encrypt(BareJid recipient, String message) throws CryptoFailedException,
            UndecidedOmemoIdentityException, NoSuchAlgorithmException, InterruptedException,
            CannotEstablishOmemoSessionException, SmackException.NotConnectedException,
            SmackException.NoResponseException {
        return wrap(message);
    }

    public Message encrypt(ArrayList<BareJid> recipients, String message) throws CryptoFailedException,
            UndecidedOmemoIdentityException, NoSuchAlgorithmException, InterruptedException,
            CannotEstablishOmemoSessionException, SmackException.NotConnectedException,
            SmackException.NoResponseException {
        return wrap(message);
    }

    public Message encryptForExistingSessions(CannotEstablishOmemoSessionException exception, String message)
            throws CryptoFailedException, UndecidedOmemoIdentityException, NoSuchAlgorithmException {
        return wrap(message);
    }

    /** Returns the body that {@link #encrypt} put into the message. */
    public ClearTextMessage decrypt(BareJid sender, Message message) throws InterruptedException,
            SmackException.NoResponseException, SmackException.NotConnectedException,
            CryptoFailedException, XMPPException.XMPPErrorException, CorruptedOmemoKeyException,
            NoRawSessionException {
        ExtensionElement element = message.getExtension("encrypted", OMEMO_NAMESPACE_V_AXOLOTL);
        if (element instanceof StandardExtensionElement) {
            StandardExtensionElement payload = ((StandardExtensionElement) element).getFirstElement("payload");
            if (payload != null && payload.getText() != null) {
                try {
                    byte[] body = Base64.decode(payload.getText().trim(), Base64.DEFAULT);
                    return new ClearTextMessage(new String(body, UTF8), message);
                } catch (IllegalArgumentException e) {
                    throw new CryptoFailedException("payload is not base64: " + e.getMessage());
                }
            }
        }
        throw new CryptoFailedException("message carries no OMEMO payload");
    }

    /** No other device is known to the stand-in: always empty. */
    public HashMap<OmemoDevice, OmemoFingerprint> getActiveFingerprints(BareJid contact) {
        return new HashMap<>();
    }

    public boolean isTrustedOmemoIdentity(OmemoDevice device, OmemoFingerprint fingerprint) {
        return trusted.contains(device + "/" + fingerprint);
    }

    public void trustOmemoIdentity(OmemoDevice device, OmemoFingerprint fingerprint) {
        trusted.add(device + "/" + fingerprint);
    }

    /** Nothing to fetch: there are no device lists. */
    public void requestDeviceListUpdateFor(BareJid contact) throws InterruptedException,
            SmackException.NoResponseException, SmackException.NotConnectedException {
    }

    private Message wrap(String body) {
        String payload = Base64.encodeToString(String.valueOf(body).getBytes(UTF8), Base64.NO_WRAP);
        StandardExtensionElement header = StandardExtensionElement.builder("header", OMEMO_NAMESPACE_V_AXOLOTL)
                .addAttribute("sid", String.valueOf(deviceId)).build();
        StandardExtensionElement encrypted = StandardExtensionElement.builder("encrypted", OMEMO_NAMESPACE_V_AXOLOTL)
                .addElement(header)
                .addElement("payload", payload)
                .build();
        Message message = new Message();
        message.addExtension(encrypted);
        return message;
    }

    private BareJid ownJid() {
        return connection.getUser() == null ? null : connection.getUser().asBareJid();
    }

    private static OmemoFingerprint fingerprintOf(OmemoDevice device) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(device.toString().getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return new OmemoFingerprint(hex.toString());
        } catch (NoSuchAlgorithmException e) {
            return new OmemoFingerprint(device.toString());
        }
    }
}
