/*
 * RxJava consumer that casts each emitted value to a List and passes it, with the bound fragment,
 * to TransactionsKapuFragment.showContributions; a value that is not a List fails the cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.kapu.TransactionsKapuFragment;

public final class TransactionsListListener implements Consumer {
  private final TransactionsKapuFragment fragment;

  public TransactionsListListener(TransactionsKapuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    TransactionsKapuFragment.showContributions(fragment, (List) object);
  }
}
