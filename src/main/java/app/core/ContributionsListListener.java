/*
 * RxJava consumer that casts each emitted value to a List and passes it, with the bound fragment,
 * to ContributionsKapuFragment.showContributions; a value that is not a List fails the cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.kapu.ContributionsKapuFragment;

public final class ContributionsListListener implements Consumer {
  private final ContributionsKapuFragment fragment;

  public ContributionsListListener(ContributionsKapuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    ContributionsKapuFragment.showContributions(fragment, (List) object);
  }
}
