package org.jivesoftware.smackx.omemo.exceptions;

import java.util.HashSet;

import org.jivesoftware.smackx.omemo.internal.OmemoDevice;

/**
 * Stand-in for smack-omemo's {@code UndecidedOmemoIdentityException}: the devices whose identity was
 * neither trusted nor distrusted. The OMEMO stand-in never throws it.
 */
public class UndecidedOmemoIdentityException extends Exception {
    private static final long serialVersionUID = 1L;
    private final HashSet<OmemoDevice> devices;

    public UndecidedOmemoIdentityException(HashSet<OmemoDevice> devices) {
        super("Undecided OMEMO identities: " + devices);
        this.devices = devices;
    }

    public HashSet<OmemoDevice> getUndecidedDevices() {
        return devices;
    }
}
