/*
 * Rx Action that calls BuyGoodsFragment.clearForm on the captured fragment each time it runs; it
 * takes no value.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;

public final class BuyGoodsTaskCallback implements Action {
   private final BuyGoodsFragment fragment;

   public BuyGoodsTaskCallback(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      BuyGoodsFragment.clearForm(this.fragment);
   }
}
