/*
 * Passes the store URL to the update callback; ForceUpdateChecker posts it to the main looper so
 * the callback runs on the UI thread.
 */
package app.core;

final class StoreUrlOpener implements Runnable {
  private final UpdateContext updateContext;
  private final String storeUrl;

  @Override
  public final void run() {
    this.updateContext.callback.onStoreUrl(this.storeUrl);
  }

  public StoreUrlOpener(UpdateContext updateContext, String storeUrl) {
    this.updateContext = updateContext;
    this.storeUrl = storeUrl;
  }

}
