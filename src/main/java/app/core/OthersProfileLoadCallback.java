/*
 * RxJava Consumer that casts each emitted value to MessageRecord and hands it to
 * OthersProfileActivity.bindProfile for the captured activity. A value of any other type fails the
 * cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.activities.OthersProfileActivity;

public final class OthersProfileLoadCallback implements Consumer {
    private final OthersProfileActivity activity;

    public OthersProfileLoadCallback(OthersProfileActivity othersProfileActivity) {
        this.activity = othersProfileActivity;
    }

    @Override
    public final void accept(Object obj) {
        OthersProfileActivity.bindProfile(this.activity, (MessageRecord) obj);
    }
}
