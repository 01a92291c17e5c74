package app.core;

import safaricom.alpha.bonga.activities.OthersProfileActivity;

public final class OthersProfileLoadCallback implements lY {
    private final OthersProfileActivity activity;

    public OthersProfileLoadCallback(OthersProfileActivity othersProfileActivity) {
        this.activity = othersProfileActivity;
    }

    @Override
    public final void ॱ(Object obj) {
        // Each delivered value must be a MessageRecord; any other type throws ClassCastException
        // here.
        OthersProfileActivity.bindProfile(this.activity, (MessageRecord) obj);
    }
}
