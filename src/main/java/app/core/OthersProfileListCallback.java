/*
 * RxJava consumer that holds a MediaThumbnailAdapter rather than an activity, and passes that
 * adapter with each emitted List to OthersProfileActivity.setMediaItems.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.OthersProfileActivity;

public final class OthersProfileListCallback implements Consumer {

    private final MediaThumbnailAdapter firstParam;

    public OthersProfileListCallback(MediaThumbnailAdapter firstParam) {

        this.firstParam = firstParam;

    }

    @Override
    public final void accept(Object obj) {

        OthersProfileActivity.setMediaItems(firstParam, (List) obj);

    }

}
