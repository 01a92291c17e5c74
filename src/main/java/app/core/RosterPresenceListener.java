/*
 * Reacts to roster presence changes by type and mode. Fully available contacts with one of two
 * special status strings trigger a vCard reload or an encryption-key refresh; any other status
 * becomes an online broadcast. Away and unavailable presences become their own broadcasts, roster
 * entry changes are only logged, and every broadcast carries the sender's bare JID under the
 * b_from extra.
 */
package app.core;
import org.jxmpp.jid.Jid;

import android.content.Context;
import android.content.Intent;

import java.util.Collection;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.roster.RosterListener;

import safaricom.alpha.bonga.networking.VCardLoadWorker;

public final class RosterPresenceListener implements RosterListener {
    /**
     * Used only to send broadcasts, so it must stay valid as long as the listener is registered.
     */
    private Context context;

    public RosterPresenceListener(Context context) {
        this.context = context;
    }

    @Override
    public final void entriesAdded(Collection<Jid> addresses) {
        AppLog.info("Roster entries added");
    }

    @Override
    public final void entriesUpdated(Collection<Jid> addresses) {
        AppLog.info("Roster entries updated");
    }

    @Override
    public final void entriesDeleted(Collection<Jid> addresses) {
        AppLog.info("Roster entries deleted");
    }

    @Override
    public final void presenceChanged(Presence presence) {
        String from = presence.getFrom().asBareJid().toString();
        AppLog.debug("Roster presence changed " + from + " " + presence.getType() + " " + presence.getMode() + " " + presence.getStatus());
        Context context = this.context;
        Intent intent;
        // Checked first, so a presence that is available but away falls to the next branch and
        // never triggers the status-string handling.
        if (presence.getType() == Presence.Type.available && presence.getMode() == Presence.Mode.available) {
            intent = new Intent();
            // The status text works as a signal here: a matching status triggers a reload and no
            // online broadcast is sent.
            if ("safaricom.alpha.bonga.vCardUpdated".equals(presence.getStatus())) {
                if (from == null) {
                    from = null;
                } else {
                    // keep only the local part of the address
                    int i = from.indexOf(64);
                    // 64 is '@', so "user@host" becomes "user", and a JID without '@' is kept
                    // whole.
                    if (i >= 0) {
                        from = from.substring(0, i);
                    }
                }
                VCardLoadWorker.enqueueVCardLoad(from);
                return;
            } else if ("safaricom.alpha.bonga.encryptionKeyChanged".equals(presence.getStatus())) {
                try {
                    XmppConnectionManager.getInstance();
                    // The full bare JID is used here, unlike the local part passed to the vCard
                    // loader above.
                    OmemoController.forceKeyRefresh(from);
                    XmppConnectionManager.getInstance().storage.store(JidParser.parse(from));
                    return;
                } catch (ApiException e) {
                    AppLog.error("process ENCRYPTION_KEY_CHANGED: invalid from %s", from);
                    return;
                }
            } else {
                intent.setAction("safaricom.alpha.bonga.presence_online");
                intent.putExtra("b_from", from);
                context.sendBroadcast(intent);
                return;
            }
        } else if (presence.getType() == Presence.Type.available && presence.isAway()) {
            intent = new Intent("safaricom.alpha.bonga.presence_away");
            intent.putExtra("b_from", from);
            context.sendBroadcast(intent);
            return;
        } else if (presence.getType() == Presence.Type.unavailable) {
            intent = new Intent("safaricom.alpha.bonga.presence_offline");
            intent.putExtra("b_from", from);
            context.sendBroadcast(intent);
            return;
        } else {
            // Other presence types, such as subscription requests, produce only a log line.
            AppLog.debug("user " + from + " presence is " + presence.getType());
            return;
        }
    }
}
