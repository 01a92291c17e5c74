/*
 * RxJava consumer that turns an emitted list of group messages into gallery items through
 * MediaGalleryActivity.deliverGroupMedia, which reports the finished list to the stored callback.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class GroupMediaItemsConsumer implements Consumer {
    private final MediaGalleryActivity activity;
    private final MediaGalleryActivity.ItemsCallback callback;

    public GroupMediaItemsConsumer(MediaGalleryActivity mediaGalleryActivity, MediaGalleryActivity.ItemsCallback itemsCallback) {
        this.activity = mediaGalleryActivity;
        this.callback = itemsCallback;
    }

    @Override
    public final void accept(Object obj) {
        // The emission must be a List whose elements deliverGroupMedia can treat as
        // ExtendedMessageDetails, or a ClassCastException is thrown.
        MediaGalleryActivity.deliverGroupMedia(this.callback, (List) obj);
    }
}
