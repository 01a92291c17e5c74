/*
 * Callback for a load that ends with no value: it caches the shared empty record under the key and
 * hands it to the listener.
 */
package app.core;

public final class CacheRefreshCallbackImpl
  implements CompletionCallback
{
  private final LinkPreviewCache cache;
  private final StatusListener callback;
  private final String key;
  
  public CacheRefreshCallbackImpl(LinkPreviewCache cache, String key, StatusListener callback)
  {
    this.cache = cache;
    this.key = key;
    this.callback = callback;
  }
  
  // Nothing was loaded: cache and report the empty placeholder record.
  @Override
  public final void onComplete()
  {
    // The entry is cached before the listener runs, so a lookup made from inside the listener
    // finds it.
    this.cache.entries.put(this.key, this.cache.emptyRecord);
    this.callback.onLoaded(this.cache.emptyRecord);
  }
}
