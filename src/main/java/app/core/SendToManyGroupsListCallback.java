/*
 * Consumer that passes each emitted value, cast to List, to
 * SelectSendToManyGroupActivity.populateRecyclerviewNewGroup with the activity given at
 * construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.sendToMany.SelectSendToManyGroupActivity;

public final class SendToManyGroupsListCallback implements Consumer{
  private final SelectSendToManyGroupActivity activity;

  public SendToManyGroupsListCallback(SelectSendToManyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void accept(Object obj) {
    SelectSendToManyGroupActivity.populateRecyclerviewNewGroup(activity, (List) obj);
  }
}
