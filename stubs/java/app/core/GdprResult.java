package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the GDPR consent dialog stand-in (GDPRDialog's preparation result, named as the app names
 * it): the EEA status found, the checks' entries and whether the checks completed.
 */
public class GdprResult {
    public EeaStatus eeaStatus = EeaStatus.UNDEFINED;
    public final List<Object> entries = new ArrayList<>();
    public boolean completed;
}
