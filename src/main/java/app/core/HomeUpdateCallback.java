package app.core;

import safaricom.alpha.bonga.HomeActivity;

/**
 * The forced-update check found a newer required version: Home shows the update dialog.
 */
public final class HomeUpdateCallback implements UpdateContext.UpdateCallback {
    private final HomeActivity activity;

    public HomeUpdateCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStoreUrl(String storeUrl) {
        HomeActivity.showUpdateDialog(activity, storeUrl);
    }
}
