package app.core;

/**
 * Part of the GDPR consent dialog stand-in (GDPRDialog's {@code GDPRConsent}, named as the app names
 * it): the answer kept in preferences by its ordinal, so UNKNOWN (0) is "never asked".
 */
public enum ConsentStatus {
    UNKNOWN,
    NO_CONSENT,
    NON_PERSONAL_CONSENT_ONLY,
    PERSONAL_CONSENT
}
