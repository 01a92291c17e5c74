/*
 * Rx Action that, when run, calls SelectSendToManyGroupActivity.clearCreateGroupContacts on the
 * activity given at construction.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.sendToMany.SelectSendToManyGroupActivity;

public final class SelectGroupsFirstAction implements Action {
  private final SelectSendToManyGroupActivity activity;

  public SelectGroupsFirstAction(SelectSendToManyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    SelectSendToManyGroupActivity.clearCreateGroupContacts(activity);
  }


}
