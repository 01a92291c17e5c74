/*
 * Callback that casts the loaded value to a MessageRecord, caches it under the key, then passes it
 * to the listener.
 */
package app.core;

public final class CacheStoreCallbackImpl
  implements SuccessCallback
{
  private final LinkPreviewCache cache;
  private final StatusListener callback;
  private final String key;
  
  public CacheStoreCallbackImpl(LinkPreviewCache cache, String key, StatusListener callback)
  {
    this.cache = cache;
    this.key = key;
    this.callback = callback;
  }
  
  @Override
  public final void onSuccess(Object value)
  {
    // A value of any other type throws ClassCastException here, before anything is cached or
    // reported.
    MessageRecord record = (MessageRecord)value;
    this.cache.entries.put(this.key, record);
    this.callback.onLoaded(record);
  }
}
