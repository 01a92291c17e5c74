package org.jivesoftware.smackx.omemo.util;

import org.jivesoftware.smackx.omemo.OmemoFingerprint;

/**
 * Stand-in for smack-omemo's {@code OmemoKeyUtil}: only the fingerprint formatter the app calls.
 */
public final class OmemoKeyUtil {
    private OmemoKeyUtil() {
    }

    /** Groups the fingerprint in blocks of 8 characters separated by spaces; null gives "null". */
    public static String prettyFingerprint(OmemoFingerprint fingerprint) {
        if (fingerprint == null) {
            return "null";
        }
        String s = fingerprint.toString();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i += 8) {
            if (i > 0) {
                out.append(' ');
            }
            out.append(s, i, Math.min(s.length(), i + 8));
        }
        return out.toString();
    }
}
