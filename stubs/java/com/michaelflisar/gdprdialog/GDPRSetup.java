package com.michaelflisar.gdprdialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for GDPRDialog's {@code GDPRSetup}: what the consent dialog stand-in shows and how the
 * app's consent check behaves, with the obfuscated field names HomeActivity writes:
 * {@code policyLink} privacy policy link, {@code networks} the networks, {@code locationChecks} location checks, {@code allowNoConsent}
 * and {@code allowNonPersonalisedConsent} "no consent is an answer" flags (allow no consent / allow non-personal consent),
 * {@code ʻॱ} and {@code ॱˋ} the check timeouts (seconds), {@code ʻ ʽ ˏॱ ˊॱ} the library's other
 * flags (kept, not used by the stand-in).
 */
public class GDPRSetup implements Serializable {
    private static final long serialVersionUID = 1L;

    public String policyLink;
    public final ArrayList<GDPRNetwork> networks = new ArrayList<>();
    public int[] locationChecks = new int[0];
    public boolean allowNoConsent;
    public boolean allowNonPersonalisedConsent;
    public int ʻॱ;
    public int ॱˋ;
    public boolean ʻ;
    public boolean ʽ;
    public boolean ˏॱ;
    public boolean ˊॱ;

    public GDPRSetup(GDPRNetwork... networks) {
        this.networks.addAll(Arrays.asList(networks));
    }
}
