/*
 * Rx consumer that submits each emitted value, cast to List, to the given adapter's differ; a
 * value that is not a List throws ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.adapters.MyRecyclerViewCreateGroupAdapter;

public final class GroupAdapterCallback implements Consumer {
  private final MyRecyclerViewCreateGroupAdapter adapter;

  @Override
  public final void accept(Object obj) {
    adapter.differ.submitList((List) obj);
  }

  public GroupAdapterCallback(MyRecyclerViewCreateGroupAdapter adapter) {
    this.adapter = adapter;
  }
}
