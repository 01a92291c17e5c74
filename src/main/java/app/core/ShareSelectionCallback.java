/*
 * RxJava consumer that casts each value to a List and passes it, with the captured activity, to
 * ShareActivity.setGroupList.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareSelectionCallback implements Consumer {

    private final ShareActivity firstParam;

    public ShareSelectionCallback(ShareActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void accept(Object obj) {

        ShareActivity.setGroupList(firstParam, (List) obj);

    }

}
