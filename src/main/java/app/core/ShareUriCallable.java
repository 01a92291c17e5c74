/*
 * Callable that puts off ShareActivity.copyUriToTempFile for the captured activity and Uri until
 * call() runs, so the copy happens on whichever thread runs it, and an IOException from the copy
 * propagates out.
 */
package app.core;

import android.net.Uri;

import java.io.IOException;
import java.util.concurrent.Callable;

import safaricom.alpha.bonga.activities.ShareActivity;

public final class ShareUriCallable implements Callable {

    private final ShareActivity firstParam;

    private final Uri secondParam;

    public ShareUriCallable(ShareActivity firstParam, Uri secondParam) {

        this.firstParam = firstParam;
        this.secondParam = secondParam;

    }

    @Override
    public final Object call() throws IOException {

        return ShareActivity.copyUriToTempFile(firstParam, secondParam);

    }

}
