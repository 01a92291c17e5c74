/*
 * An RxJava Consumer that casts each item to MessageDetails and passes it, with the stored
 * activity, to DevActivity.showLastSent.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.dev_tools.DevActivity;

public final class ObjectListener implements Consumer {
    public ObjectListener(DevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        DevActivity.showLastSent(this.activity, (MessageDetails) value);
    }

    private final DevActivity activity;
}
