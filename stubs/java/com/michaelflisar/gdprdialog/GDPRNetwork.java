package com.michaelflisar.gdprdialog;

import android.content.Context;

import java.io.Serializable;

/**
 * Stand-in for GDPRDialog's {@code GDPRNetwork} (the library is served only from JitPack): one
 * service that collects data, named in the consent dialog stand-in ({@code app.core.GdprDialogFragment})
 * with its kind of data and its privacy link.
 */
public class GDPRNetwork implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String name;
    public final String link;
    public final String type;
    public final boolean isCollection;

    /** typeRes is a string resource naming the kind of data (read once, here). */
    public GDPRNetwork(Context context, String name, String link, int typeRes, boolean isCollection) {
        this.name = name;
        this.link = link;
        this.type = context.getString(typeRes);
        this.isCollection = isCollection;
    }
}
