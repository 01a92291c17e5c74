/*
 * Rx consumer that casts each emitted value to TransactionAction and hands it to applyState on the
 * BuyGoodsFragment given at construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;

public final class BuyGoodsActionCallback implements Consumer {
   private final BuyGoodsFragment fragment;

   public BuyGoodsActionCallback(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void accept(Object value) {
      this.fragment.applyState((TransactionAction)value);
   }
}
