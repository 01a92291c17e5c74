/*
 * Change listener that passes each changed value, cast to a raw List, to the differ's setItems.
 */
package app.core;

import java.util.List;

public final class ListObserver
  implements ChangeListener
{
  private final ListDiffer target;
  
  public ListObserver(ListDiffer target)
  {
    this.target = target;
  }
  
  @Override
  public final void onChanged(Object value)
  {
    this.target.setItems((List)value);
  }
}
