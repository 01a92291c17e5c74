/*
 * Mapping function that casts its input to TransactionResponse and returns, as Object, whatever
 * BuyGoodsFragment.attachTransaction yields for it and the captured fragment.
 */
package app.core;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class BuyGoodsTransactionFunction implements Function2 {
   private final BuyGoodsFragment fragment;

   public BuyGoodsTransactionFunction(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public Object apply(Object value) {
      return BuyGoodsFragment.attachTransaction(this.fragment, (TransactionResponse)value);
   }
}
