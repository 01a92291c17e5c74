/*
 * Hands a bitmap emitted by a stream to the group message handler as a contact avatar, under the
 * key and name captured at construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import android.graphics.Bitmap;

public final class BitmapUpdateConsumer implements Consumer {
    private final String key;

    private final GroupMessageHandler target;

    private final String name;

    @Override
    public final void accept(Object obj) {
        this.target.saveContactAvatar(this.key, this.name, (Bitmap) obj);
    }

    public BitmapUpdateConsumer(GroupMessageHandler handler, String key, String name) {
        this.target = handler;
        this.key = key;
        this.name = name;
    }
}
