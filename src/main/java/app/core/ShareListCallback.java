/*
 * RxJava consumer that casts each value to a List and passes it, with the captured activity, to
 * ShareActivity.setContactList.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareListCallback implements Consumer {

    private final ShareActivity firstParam;

    public ShareListCallback(ShareActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void accept(Object obj) {

        ShareActivity.setContactList(firstParam, (List) obj);

    }

}
