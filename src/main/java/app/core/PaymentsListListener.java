/*
 * RxJava consumer that casts each emitted value to a List and passes it, with the bound fragment,
 * to PaymentsKapuFragment.showPayments; a value that is not a List fails the cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.kapu.PaymentsKapuFragment;

public final class PaymentsListListener implements Consumer {
  private final PaymentsKapuFragment fragment;

  public PaymentsListListener(PaymentsKapuFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void accept(Object object) {
    PaymentsKapuFragment.showPayments(fragment, (List) object);
  }
}
