/*
 * Manages OMEMO encryption for one XMPP connection through Smack's OmemoManager. initOmemo must
 * run first: it checks server support, sets up the file-based key store and the manager, and moves
 * the state to ready or failed, mirroring each change into both the public field and the state
 * subject. The encrypt and decrypt methods return null unless the state is ready. Peers' device
 * lists are refreshed at most once a day, with each last refresh time kept in user settings;
 * forceKeyRefresh clears that time, and every peer due for refresh has its active fingerprints
 * trusted.
 */
package app.core;
import org.jxmpp.jid.BareJid;
import org.jxmpp.jid.Jid;
import io.reactivex.internal.functions.Functions;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.muclight.MultiUserChatLight;
import org.jivesoftware.smackx.omemo.OmemoConfiguration;
import org.jivesoftware.smackx.omemo.OmemoFingerprint;
import org.jivesoftware.smackx.omemo.OmemoManager;
import org.jivesoftware.smackx.omemo.OmemoService;
import org.jivesoftware.smackx.omemo.exceptions.CannotEstablishOmemoSessionException;
import org.jivesoftware.smackx.omemo.exceptions.CorruptedOmemoKeyException;
import org.jivesoftware.smackx.omemo.exceptions.CryptoFailedException;
import org.jivesoftware.smackx.omemo.exceptions.NoRawSessionException;
import org.jivesoftware.smackx.omemo.exceptions.UndecidedOmemoIdentityException;
import org.jivesoftware.smackx.omemo.internal.ClearTextMessage;
import org.jivesoftware.smackx.omemo.internal.OmemoDevice;
import org.jivesoftware.smackx.omemo.signal.SignalOmemoService;
import org.jivesoftware.smackx.omemo.util.OmemoKeyUtil;
import org.json.JSONObject;

public final class OmemoController {
    private Context context;
    private OmemoManager omemoManager;

    private XMPPConnection connection;
    /**
     * Null until the first initOmemo call. It is set together with stateSubject, and the encrypt
     * and decrypt guards read it.
     */
    public OmemoState state = null;

    /**
     * Created with initializing as its default value while state is still null.
     */
    private StateSubject<OmemoState> stateSubject = StateSubject.createDefault(OmemoState.initializing);

    public enum OmemoState {
        initializing,
        ready,
        failed
    }

    public OmemoController(Context context) {
        this.context = context;

        try {
            // The Signal service is set up once per process, and later controllers skip it. A
            // setup failure is only logged, so the constructor never throws from it.
            if (!SignalOmemoService.isServiceRegistered()) {
                SignalOmemoService.acknowledgeLicense();
                SignalOmemoService.setup();
            }
        } catch (Exception e) {
            Logger2.warn(e,"SignalOmemoService not set up");
        }
    }

    public final void initOmemo(XMPPConnection xmppConnection) {

        connection = xmppConnection;

        // Skips the call while the state is initializing. Because state starts null, the first
        // call always proceeds, and a controller that is ready or failed runs the whole setup
        // again.
        if (state != OmemoState.initializing) {

            long startTime = System.currentTimeMillis();

            try {

                state = OmemoState.initializing;
                stateSubject.onNext(OmemoState.initializing);

                // Support is checked against the JID parsed from the configured API token. Without
                // support the state goes to failed and nothing else is set up, although the
                // finally block still runs.
                boolean isServerSupported = OmemoManager.serverSupportsOmemo(xmppConnection, JidParser.parseBareJid(ServerConfig.getApiToken()));
                Logger2.info("server supports omemo: " + isServerSupported);

                if (!isServerSupported) {
                    state = OmemoState.failed;
                    stateSubject.onNext(OmemoState.failed);
                    return;
                }

                String defaultStoragePath = context.getFilesDir().getAbsolutePath();
                // Keys persist in an "omemo" folder under the app's private files directory.
                // Smack's hint body is turned off; encryptMessage sets its own placeholder body
                // instead.
                OmemoConfiguration.setFileBasedOmemoStoreDefaultPath(new File(defaultStoragePath, "omemo"));
                OmemoConfiguration.setAddOmemoHintBody(false);

                BareJid ownJid = xmppConnection.getUser().asBareJid();
                // A default device id of zero or less means the store holds no device for this
                // account yet. Such a fresh install later announces the key change to contacts.
                boolean freshInstall = (OmemoService.getInstance().getOmemoStoreBackend().getDefaultDeviceId(ownJid) <= 0);

                // longer reply timeout while setting up OMEMO
                xmppConnection.setReplyTimeout(20000);

                OmemoManager newOmemoManager = OmemoManager.getInstanceFor(xmppConnection, false);

                if (omemoManager != null && state == OmemoState.ready && omemoManager == newOmemoManager) {
                    // re-use existing omemo manager
                    return;
                }

                omemoManager = newOmemoManager;
                omemoManager.initialize();

                Logger2.info("Own device: " + omemoManager.getOwnDevice() + " fresh install: " + freshInstall);

                String ownFingerprint = OmemoKeyUtil.prettyFingerprint(omemoManager.getOurFingerprint());
                Logger2.info("Own fingerprint: " + ownFingerprint);

                // notify users about encryption key change
                if (freshInstall) {
                    // Announces the key change as an available presence carrying the marker status
                    // text. Send errors are not handled here; they go to RxJava's missing-error
                    // handler.
                    Presence presence = new Presence(Presence.Type.available);
                    presence.setMode(Presence.Mode.available);
                    presence.setStatus("safaricom.alpha.bonga.encryptionKeyChanged");

                    ContactUtils.sendPresence(presence)
                        .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
                }

                // Ready is set only after initialize and the fingerprint lookup succeed, so
                // encryption and decryption stay disabled until then.
                state = OmemoState.ready;
                stateSubject.onNext(OmemoState.ready);

                // The event value is the elapsed time in milliseconds; for example, a start at
                // 1000 and an end at 3500 gives 2500.
                AnalyticsTracker.trackEvent("OMEMO", "INIT_SUCCESS", "", System.currentTimeMillis() - startTime);
            }
            catch (InterruptedException | CorruptedOmemoKeyException
                    | ApiException | XMPPException.XMPPErrorException | SmackException e) {
                // Only these checked exceptions are caught. An unchecked one propagates to the
                // caller with state left at initializing, which the guard above then treats as a
                // setup in progress.
                Logger2.error(e, "init omemo failed");
                Crashlytics.logException(e);

                state = OmemoState.failed;
                stateSubject.onNext(OmemoState.failed);

                AnalyticsTracker.trackEvent("OMEMO", "INIT_FAIL", "", System.currentTimeMillis() - startTime);
            }
            finally {
                // restore default timeout
                if (xmppConnection != null)
                    xmppConnection.setReplyTimeout(SmackConfiguration.getDefaultReplyTimeout());
            }
        }
    }

    /**
     * Returns an OMEMO message for one recipient, or null when the controller is not ready or
     * identities remain undecided. An undecided identity leads to trusting all of the recipient's
     * active fingerprints and exactly one retry. When a session cannot be established, it falls
     * back to encrypting for the sessions that already exist.
     */
    public final Message encryptMessage(BareJid recipient, String body, Message.Type messageType)
            throws InterruptedException,
            CryptoFailedException,
            NoSuchAlgorithmException,
            SmackException.NotConnectedException,
            SmackException.NoResponseException,
            CannotEstablishOmemoSessionException {

        Message encrypted = null;

        if (omemoManager != null && state == OmemoState.ready) {

            try {
                encrypted = omemoManager.encrypt(recipient, body);
            }
            catch (UndecidedOmemoIdentityException e) {
                trustFingerprints(recipient);

                try {
                    encrypted = omemoManager.encrypt(recipient, body);
                }
                catch (UndecidedOmemoIdentityException e2) {
                    logUndecidedIdentities(e2.getUndecidedDevices());
                }
            }
            catch (CannotEstablishOmemoSessionException e) {
                // encrypt using existing sessions
                try {
                    encrypted = omemoManager.encryptForExistingSessions(e, body);
                }
                catch (UndecidedOmemoIdentityException e2) {
                    logUndecidedIdentities(e2.getUndecidedDevices());
                }
            }
        }

        if (encrypted != null) {
            // The returned stanza's body is set to the "[Encrypted]" placeholder, and its type to
            // the one the caller passed.
            encrypted.setBody("[Encrypted]");
            encrypted.setType(messageType);
        }

        return encrypted;
    }

    /**
     * Follows the same flow as encryptMessage, but for every group affiliate except the current
     * user. A null recipient list (affiliations unavailable or no current user) makes it return
     * null. On an undecided identity, every recipient's fingerprints are trusted before the single
     * retry.
     */
    public final Message encryptGroupMessage(MultiUserChatLight muc, String body, Message.Type messageType)
            throws InterruptedException,
            CryptoFailedException,
            NoSuchAlgorithmException,
            SmackException.NotConnectedException,
            SmackException.NoResponseException,
            CannotEstablishOmemoSessionException {

        Message encrypted = null;

        if (omemoManager != null && state == OmemoState.ready) {
            ArrayList<BareJid> recipientBareJids = groupRecipients(muc);

            if (recipientBareJids == null) return null;

            try {
                encrypted = omemoManager.encrypt(recipientBareJids, body);
            }
            catch (UndecidedOmemoIdentityException e) {
                for (BareJid recipient : recipientBareJids)
                    trustFingerprints(recipient);

                try {
                    encrypted = omemoManager.encrypt(recipientBareJids, body);
                }
                catch (UndecidedOmemoIdentityException e2) {
                    logUndecidedIdentities(e2.getUndecidedDevices());
                }
            }
            catch (CannotEstablishOmemoSessionException e) {
                // encrypt using existing sessions
                try {
                    encrypted = omemoManager.encryptForExistingSessions(e, body);
                }
                catch (UndecidedOmemoIdentityException e2) {
                    logUndecidedIdentities(e2.getUndecidedDevices());
                }
            }
        }

        if (encrypted != null) {
            encrypted.setBody("[Encrypted]");
            encrypted.setType(messageType);
        }

        return encrypted;
    }

    /**
     * Collects the bare JIDs of the group's affiliates, minus the current user. Returns null when
     * the affiliation query fails with an XMPP error or no current user is set. Returns an empty
     * list when the user is the only affiliate.
     */
    private static ArrayList<BareJid> groupRecipients(MultiUserChatLight muc)
            throws InterruptedException,
            CryptoFailedException,
            NoSuchAlgorithmException,
            SmackException.NotConnectedException,
            SmackException.NoResponseException,
            CannotEstablishOmemoSessionException {

        ArrayList<BareJid> recipientBareJids = new ArrayList<BareJid>();

        Map<Jid, ?> affiliates = null;

        try {
            affiliates = muc.getAffiliations();
        } catch (XMPPException.XMPPErrorException e) {
            Logger2.error(e, "unable to get group list for");
            return null;
        }

        AttachmentInfo chatGroup = UserManager.getInstance().currentUser;

        if (chatGroup != null) {

            // add group recipients
            for (Jid user : affiliates.keySet()) {
                String localPart1 = chatGroup.uId;
                String localPart2 = user.asBareJid().toString();

                // keep only the part before '@'
                if (localPart2 != null) {
                    int atIndex = localPart2.indexOf('@');
                    if (atIndex >= 0) {
                        localPart2 = localPart2.substring(0, atIndex);
                    }
                }

                if (!localPart1.equals(localPart2)) {
                    Logger2.debug("add recipient " + user);
                    recipientBareJids.add(user.asBareJid());
                }
            }
        }
        else
            return null;

        return recipientBareJids;
    }

    /**
     * Decrypts a message from the sender parsed out of the from string. Returns null when not
     * ready or when any listed error occurs. Those errors are logged and sent to Crashlytics
     * rather than thrown.
     */
    public final ClearTextMessage decryptMessage(String from, Message message) {
        try {
            if (omemoManager != null && state == OmemoState.ready) {
                BareJid sender = JidParser.parseJid(from);
                return omemoManager.decrypt(sender, message);
            }
        }
        catch (InterruptedException | SmackException.NoResponseException | SmackException.NotConnectedException
                | CryptoFailedException | XMPPException.XMPPErrorException | CorruptedOmemoKeyException
                | NoRawSessionException | ApiException e) {
            Logger2.error(e, "decryption failed");
            Crashlytics.logException(e);
        }
        return null;
    }

    /**
     * Writes to standard output rather than through Logger2.
     */
    private static void logUndecidedIdentities(HashSet<OmemoDevice> undecidedDevices) {
        System.out.println("Omemo: Undecided Identities: ");
        for (OmemoDevice d : undecidedDevices) {
            System.out.println(d);
        }
    }

    /**
     * Trusts each currently active fingerprint of the recipient that is not trusted yet;
     * fingerprints that are already trusted are only logged. Does nothing before a manager exists.
     */
    private void trustFingerprints(BareJid recipient) {
        if (omemoManager != null) {
            Map<OmemoDevice, OmemoFingerprint> fingerprints = omemoManager.getActiveFingerprints(recipient);
            Logger2.info("Omemo trustFingerprints " + recipient + " (#" + fingerprints.size() + ") " + "true");
            for (OmemoDevice device : fingerprints.keySet()) {
                OmemoFingerprint fingerprint = fingerprints.get(device);
                boolean trusted = omemoManager.isTrustedOmemoIdentity(device, fingerprint);
                Logger2.info(" omemo device: " + device + " fingerprint " + OmemoKeyUtil.prettyFingerprint(fingerprints.get(device)) + " " + trusted);

                if (!trusted) omemoManager.trustOmemoIdentity(device, fingerprint);
            }
        }
    }

    /**
     * Requests a new device list for each recipient at most once per 24 hours, keyed by the JID's
     * string form in lastRefreshKeyTimes. Requires omemoManager to be set; add and saveAll check
     * this before calling.
     */
    public final void refreshDeviceLists(BareJid... recipients) {
        for (BareJid recipient : recipients) {
            // 1000*60*60*24 is 86,400,000 ms, which fits in an int, so the int multiplication does
            // not overflow.
            long time24h = 1000*60*60*24;

            Map<String,Long> tt = BongaApplication.getInstance().settings.lastRefreshKeyTimes;

            Long lastUpdate = tt.get(recipient.toString());
            // A JID that has never been refreshed counts from 0, so dateDiff equals the current
            // time and the refresh runs. For example, a refresh 25 h ago gives 90,000,000 ms,
            // which is more than 86,400,000, so it runs again.
            long dateDiff = System.currentTimeMillis() - (lastUpdate != null ? lastUpdate : 0);

            if (dateDiff > time24h) {
                try {
                    omemoManager.requestDeviceListUpdateFor(recipient);

                    Logger2.info("refresh DeviceList update (%s) ok", recipient);
                    // The time is saved only on success, so a failed request is tried again on the
                    // next call rather than a day later.
                    BongaApplication.getInstance().settings.setLastRefreshKeyTime(recipient.toString(), System.currentTimeMillis());
                } catch (InterruptedException | SmackException.NoResponseException | SmackException.NotConnectedException e) {
                    Logger2.error(e, "refresh DeviceList (%s) error", recipient);
                }

                // Trusting runs even when the request failed, using whatever fingerprints the
                // manager already holds.
                trustFingerprints(recipient);
            }
            else {
                Logger2.debug("refresh DeviceList (%s) cached", recipient);
            }
        }
    }

    /**
     * Removes the recipient's last refresh time so that the next refreshDeviceLists call for the
     * same key runs at once. The whole map is then rewritten as JSON under "lastRefreshKeyTime" in
     * the "UserSettings" preferences; mode 0 is Context.MODE_PRIVATE, and apply() writes
     * asynchronously. The string must match the toString() of the BareJid used later, or nothing
     * is cleared.
     */
    public static void forceKeyRefresh(String recipient) {
        Logger2.info("forceKeyRefresh (%s)", recipient);

        UserSettings settings = BongaApplication.getInstance().settings;
        settings.lastRefreshKeyTimes.remove(recipient);

        JSONObject lastRefreshKeyTimesJson = new JSONObject(settings.lastRefreshKeyTimes);
        settings.context
                .getSharedPreferences("UserSettings", 0)
                .edit()
                .putString("lastRefreshKeyTime", lastRefreshKeyTimesJson.toString())
                .apply();
    }

    /**
     * Re-emits the current state on the subject. A failed state instead triggers initOmemo again
     * on the stored connection, but only when a manager already exists, so a first setup that
     * failed before creating the manager is never retried from here.
     */
    private void notifyState() {
        // No connection has set OMEMO up yet (a push before the login): the subject's initial
        // "initializing" stands until initOmemo runs.
        if (state == null) return;
        switch (state) {
            case initializing:
            case ready:
                stateSubject.onNext(state);
                break;

            case failed:
                if (omemoManager != null) {
                    try {
                        // initOmemo emits its own state changes. Only an exception escaping it is
                        // passed to the subject's onError.
                        initOmemo(connection);
                    } catch (Exception e) {
                        stateSubject.onError(e);
                    }
                }
                break;
        }
    }

    /**
     * Every call goes through notifyState before returning the subject, so merely asking for the
     * observable can start a new setup.
     */
    public final StateSubject<OmemoState> getStateObservable() {

        notifyState();

        return stateSubject;
    }

    /**
     * Notes a chat partner: its OMEMO device list is refreshed (at most once a day, see
     * refreshDeviceLists) and its devices trusted.
     */
    public final void add(org.jxmpp.jid.Jid jid) {
        // A null JID or a missing manager makes this a no-op.
        if (omemoManager != null && jid != null) {
            refreshDeviceLists(jid.asBareJid());
        }
    }

    /** A contact announced a new key ("encryptionKeyChanged"): its device list is refreshed. */
    public final void store(org.jxmpp.jid.Jid jid) {
        add(jid);
    }

    /** The same for every member of a group. */
    public final void saveAll(org.jxmpp.jid.BareJid... jids) {
        // A null array or a missing manager is a no-op; otherwise each JID gets its own 24-hour
        // check.
        if (omemoManager != null && jids != null) {
            refreshDeviceLists(jids);
        }
    }
}
