/*
 * An RxJava Consumer that casts each item to a raw List and passes it, with the stored activity,
 * to DevActivity.updateNicknames. The list's elements are not checked.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.dev_tools.DevActivity;

public final class ListListener implements Consumer {
    public ListListener(DevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object p1) {
        DevActivity.updateNicknames(this.activity, (List) p1);
    }

    private final DevActivity activity;
}
