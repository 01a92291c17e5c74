/*
 * Mapping function that casts its input to TransactionResponse and returns whatever
 * BuyAirtimeFragment.buildTransactionObservable yields for it and the captured fragment, so the
 * chain must know the real type.
 */
package app.core;

import safaricom.alpha.bonga.fragments.BuyAirtimeFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class BuyAirtimeTransactionFunction implements Function2 {
   private final BuyAirtimeFragment fragment;

   public BuyAirtimeTransactionFunction(BuyAirtimeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public Object apply(Object value) {
      return BuyAirtimeFragment.buildTransactionObservable(this.fragment, (TransactionResponse)value);
   }
}
