/*
 * Rx consumer that ignores the emitted value entirely and calls BuyGoodsFragment.showUnavailable
 * on the fragment captured at construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;

public final class BuyGoodsRefreshCallback implements Consumer {
   private final BuyGoodsFragment fragment;

   public BuyGoodsRefreshCallback(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void accept(Object value) {
      BuyGoodsFragment.showUnavailable(this.fragment);
   }
}
