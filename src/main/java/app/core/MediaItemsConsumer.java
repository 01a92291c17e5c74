/*
 * RxJava consumer that takes an emitted list of one-to-one messages and has
 * MediaGalleryActivity.deliverMedia turn it into MEDIA items with month headers, passed to the
 * captured callback.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class MediaItemsConsumer implements Consumer {
    private final MediaGalleryActivity activity;
    private final MediaGalleryActivity.ItemsCallback callback;

    public MediaItemsConsumer(MediaGalleryActivity mediaGalleryActivity, MediaGalleryActivity.ItemsCallback itemsCallback) {
        this.activity = mediaGalleryActivity;
        this.callback = itemsCallback;
    }

    @Override
    public final void accept(Object obj) {
        MediaGalleryActivity.deliverMedia(this.callback, (List) obj);
    }
}
