/*
 * RxJava consumer that casts each emitted value to a List and passes it, with the bound fragment,
 * to AssignContributionsFragment.showContributors; a value that is not a List fails the cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.kapu.AssignContributionsFragment;

public final class AssignContributionsListListener implements Consumer {
  private final AssignContributionsFragment fragment;

  public AssignContributionsListListener(AssignContributionsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    AssignContributionsFragment.showContributors(fragment, (List) object);
  }
}
