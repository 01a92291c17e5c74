package org.jivesoftware.smackx.omemo.internal;

import org.jxmpp.jid.BareJid;

/**
 * Stand-in for smack-omemo's {@code OmemoDevice}: a user's bare JID and a device id.
 */
public class OmemoDevice {
    private final BareJid jid;
    private final int deviceId;

    public OmemoDevice(BareJid jid, int deviceId) {
        this.jid = jid;
        this.deviceId = deviceId;
    }

    public BareJid getJid() {
        return jid;
    }

    public int getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OmemoDevice && ((OmemoDevice) o).deviceId == deviceId
                && String.valueOf(((OmemoDevice) o).jid).equals(String.valueOf(jid));
    }

    @Override
    public int hashCode() {
        return String.valueOf(jid).hashCode() * 31 + deviceId;
    }

    @Override
    public String toString() {
        return jid + ":" + deviceId;
    }
}
