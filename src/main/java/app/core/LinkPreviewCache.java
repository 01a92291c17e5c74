package app.core;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The group chat's cache of the contact rows behind member jids (names in the group update
 * bubbles). A jid without a stored contact is cached as emptyRecord.
 */
public final class LinkPreviewCache {
    public final HashMap<String, MessageRecord> entries = new HashMap<>();
    public final MessageRecord emptyRecord = new MessageRecord();

    /** Hands the contact stored for jid to the listener, from the cache or the database. */
    public void fetch(String jid, StatusListener listener) {
        MessageRecord cached = entries.get(jid);
        if (cached != null) {
            listener.onLoaded(cached);
            return;
        }
        BongaApplication.getInstance().database.getMessageDao().findByJid(jid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CacheStoreCallbackImpl(this, jid, listener), Logger2::log,
                        new CacheRefreshCallbackImpl(this, jid, listener));
    }
}
