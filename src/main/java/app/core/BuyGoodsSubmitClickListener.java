/*
 * Click listener that ignores the clicked view and calls BuyGoodsFragment.hideRecents on the
 * fragment captured at construction.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;

public final class BuyGoodsSubmitClickListener implements View.OnClickListener {
   private final BuyGoodsFragment fragment;

   public BuyGoodsSubmitClickListener(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      BuyGoodsFragment.hideRecents(this.fragment);
   }
}
