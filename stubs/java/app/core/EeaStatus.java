package app.core;

/**
 * Part of the GDPR consent dialog stand-in (GDPRDialog's EEA location state, named as the app names
 * it): whether the user is in the EEA, kept in preferences by its ordinal. The stand-in runs no
 * location check, so it is always UNDEFINED.
 */
public enum EeaStatus {
    UNDEFINED,
    IN_EEA_OR_UNKNOWN,
    NOT_IN_EEA
}
