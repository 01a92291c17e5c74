package com.michaelflisar.gdprdialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Stand-in for GDPRDialog's {@code GDPRSetup}: what the consent dialog stand-in shows and how the
 * app's consent check behaves, with the obfuscated field names HomeActivity writes:
 * {@code ˊ} privacy policy link, {@code ॱˊ} the networks, {@code ॱॱ} location checks, {@code ॱ}
 * and {@code ˋ} "no consent is an answer" flags (allow no consent / allow non-personal consent),
 * {@code ʻॱ} and {@code ॱˋ} the check timeouts (seconds), {@code ʻ ʽ ˏॱ ˊॱ} the library's other
 * flags (kept, not used by the stand-in).
 */
public class GDPRSetup implements Serializable {
    private static final long serialVersionUID = 1L;

    public String ˊ;
    public final ArrayList<GDPRNetwork> ॱˊ = new ArrayList<>();
    public int[] ॱॱ = new int[0];
    public boolean ॱ;
    public boolean ˋ;
    public int ʻॱ;
    public int ॱˋ;
    public boolean ʻ;
    public boolean ʽ;
    public boolean ˏॱ;
    public boolean ˊॱ;

    public GDPRSetup(GDPRNetwork... networks) {
        ॱˊ.addAll(Arrays.asList(networks));
    }
}
