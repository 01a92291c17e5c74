/*
 * RxJava consumer for one-to-one link messages: MediaGalleryActivity.deliverLinks builds LINK
 * items, adding title and description where link metadata exists, and a bad URL throws
 * MalformedURLException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.net.MalformedURLException;
import java.util.List;

public final class LinkMetadataItemsConsumer implements Consumer {
    private final MediaGalleryActivity.ItemsCallback callback;

    public LinkMetadataItemsConsumer(MediaGalleryActivity.ItemsCallback itemsCallback) {
        this.callback = itemsCallback;
    }

    @Override
    public final void accept(Object obj) throws MalformedURLException {
        MediaGalleryActivity.deliverLinks(this.callback, (List) obj);
    }
}
