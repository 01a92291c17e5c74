/*
 * Holds two string constants that are set once in a static block, which calls
 * BongaApplication.getInstance() before each assignment.
 */
package app.core;

public final class AppConstants {
    public static final String accountClassName;
    public static final String appId;

    static {
        BongaApplication.getInstance();
        appId = "Zwuup";
        BongaApplication.getInstance();
        accountClassName = "safaricom.alpha.bonga.account.Bonga";
    }
}
