/*
 * After ReloadAfterMapper's room lookup succeeds, posts the shared EmptyRunnable to the owning
 * activity's UI thread; the looked-up value itself is ignored.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class UiThreadPoster<T>
  implements Consumer
{
  private ReloadAfterMapper mapper;
  
  @Override
  public final void accept(Object paramObject)
  {
    mapper.owner.runOnUiThread((Runnable)EmptyRunnable.INSTANCE);
  }
  
  UiThreadPoster(ReloadAfterMapper paramReloadAfterMapper)
  {
    mapper = paramReloadAfterMapper;
  }
}
