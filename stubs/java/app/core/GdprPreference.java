package app.core;

/**
 * Part of the GDPR consent dialog stand-in (GDPRDialog's consent state, named as the app names it):
 * the stored answer, the EEA status, when it was given and in which app version.
 */
public class GdprPreference {
    public final ConsentStatus consent;
    public final EeaStatus eeaStatus;
    public final long date;
    public final int appVersion;

    public GdprPreference(ConsentStatus consent, EeaStatus eeaStatus, long date, int appVersion) {
        this.consent = consent;
        this.eeaStatus = eeaStatus;
        this.date = date;
        this.appVersion = appVersion;
    }

    public String logString() {
        return "{consent=" + consent + ", eea=" + eeaStatus + ", date=" + date + ", appVersion=" + appVersion + "}";
    }
}
