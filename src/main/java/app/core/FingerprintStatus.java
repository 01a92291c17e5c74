package app.core;

/**
 * Outcome of one fingerprint scan as FingerprintAuthSource reports it.
 */
public enum FingerprintStatus {
    AUTHENTICATED,
    FAILED,
    HELP
}
