/*
 * RxJava consumer that converts an emitted list of group link messages into LINK gallery items
 * through MediaGalleryActivity.deliverGroupLinks; a malformed message URL surfaces as
 * MalformedURLException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.net.MalformedURLException;
import java.util.List;

public final class LinkItemsConsumer implements Consumer {
    private final MediaGalleryActivity.ItemsCallback callback;

    public LinkItemsConsumer(MediaGalleryActivity.ItemsCallback itemsCallback) {
        this.callback = itemsCallback;
    }

    @Override
    public final void accept(Object obj) throws MalformedURLException {
        MediaGalleryActivity.deliverGroupLinks(this.callback, (List) obj);
    }
}
