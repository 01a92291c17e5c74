/*
 * Rx Action that, when run, calls SelectSendToManyGroupActivity.clearSearchedContacts on the
 * activity given at construction.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.sendToMany.SelectSendToManyGroupActivity;

public final class SelectGroupsSecondAction implements Action {
  private final SelectSendToManyGroupActivity activity;

  public SelectGroupsSecondAction(SelectSendToManyGroupActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    SelectSendToManyGroupActivity.clearSearchedContacts(activity);
  }
}
