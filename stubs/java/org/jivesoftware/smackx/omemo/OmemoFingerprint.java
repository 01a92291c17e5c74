package org.jivesoftware.smackx.omemo;

/**
 * Stand-in for smack-omemo's {@code OmemoFingerprint}: a hex string naming a device's identity key.
 * In the OMEMO stand-in (no keys) it is a digest of the JID and device id.
 */
public class OmemoFingerprint implements CharSequence {
    private final String fingerprint;

    public OmemoFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    @Override
    public int length() {
        return fingerprint.length();
    }

    @Override
    public char charAt(int index) {
        return fingerprint.charAt(index);
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return fingerprint.subSequence(start, end);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OmemoFingerprint && ((OmemoFingerprint) o).fingerprint.equals(fingerprint);
    }

    @Override
    public int hashCode() {
        return fingerprint.hashCode();
    }

    @Override
    public String toString() {
        return fingerprint;
    }
}
