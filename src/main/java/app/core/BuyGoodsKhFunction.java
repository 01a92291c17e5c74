/*
 * Stateless singleton function that casts its input to PaymentRequest and returns the result of
 * the static BuyGoodsFragment.runTransaction, with no fragment involved.
 */
package app.core;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;

public final class BuyGoodsKhFunction implements Function2 {
   public static final BuyGoodsKhFunction INSTANCE = new BuyGoodsKhFunction();

   @Override
   public Object apply(Object value) {
      return BuyGoodsFragment.runTransaction((PaymentRequest)value);
   }
}
