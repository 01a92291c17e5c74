/*
 * Mapping function that casts its input to TransactionResponse and returns, as Object, whatever
 * BuyGoodsFragment.buildTransactionResult yields for it and the captured fragment.
 */
package app.core;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;
import safaricom.alpha.bonga.models.TransactionResponse;

public final class BuyGoodsResponseFunction implements Function2 {
   private final BuyGoodsFragment fragment;

   public BuyGoodsResponseFunction(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public Object apply(Object value) {
      return BuyGoodsFragment.buildTransactionResult(this.fragment, (TransactionResponse)value);
   }
}
