package org.jivesoftware.smackx.omemo.signal;

import org.jivesoftware.smackx.omemo.OmemoService;

/**
 * Stand-in for smack-omemo-signal's {@code SignalOmemoService} (not served for Smack 4.2). No Signal
 * library is used and nothing is encrypted (see {@link org.jivesoftware.smackx.omemo.OmemoManager});
 * setup() only registers the service.
 */
public class SignalOmemoService extends OmemoService {
    private static volatile boolean licenseAcknowledged;

    private SignalOmemoService() {
    }

    public static boolean isServiceRegistered() {
        return isRegistered();
    }

    public static void acknowledgeLicense() {
        licenseAcknowledged = true;
    }

    public static void setup() {
        if (!licenseAcknowledged) {
            throw new IllegalStateException("Please acknowledge the license with SignalOmemoService.acknowledgeLicense().");
        }
        if (!isRegistered()) {
            setInstance(new SignalOmemoService());
        }
    }
}
