/*
 * Mapping function that casts its input to TransactionResponse and returns, untyped as Object,
 * whatever BuyAirtimeFragment.attachRequestToTransaction yields for it and the captured fragment.
 */
package app.core;

import safaricom.alpha.bonga.fragments.BuyAirtimeFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class BuyAirtimeResponseFunction implements Function2 {
   private final BuyAirtimeFragment fragment;

   public BuyAirtimeResponseFunction(BuyAirtimeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public Object apply(Object value) {
      return BuyAirtimeFragment.attachRequestToTransaction(this.fragment, (TransactionResponse)value);
   }
}
