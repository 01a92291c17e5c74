/*
 * Rx consumer that casts each emitted value to TransactionAction and passes it to handleFormAction
 * on the BuyAirtimeFragment given at construction; a value of any other type throws
 * ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.BuyAirtimeFragment;

public final class BuyAirtimeActionCallback implements Consumer {
   private final BuyAirtimeFragment fragment;

   public BuyAirtimeActionCallback(BuyAirtimeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void accept(Object value) {
      this.fragment.handleFormAction((TransactionAction)value);
   }
}
