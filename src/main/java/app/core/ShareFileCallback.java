/*
 * RxJava consumer that casts each value to File and passes it, with the captured activity, to
 * ShareActivity.startMediaCaption.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.io.File;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareFileCallback implements Consumer {

    private final ShareActivity firstParam;

    public ShareFileCallback(ShareActivity firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void accept(Object obj) {

        ShareActivity.startMediaCaption(firstParam, (File) obj);

    }

}
