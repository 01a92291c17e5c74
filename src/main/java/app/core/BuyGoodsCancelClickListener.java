/*
 * Click listener that ignores the clicked view and calls BuyGoodsFragment.resetForm on the
 * fragment captured at construction.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;

public final class BuyGoodsCancelClickListener implements View.OnClickListener {
   private final BuyGoodsFragment fragment;

   public BuyGoodsCancelClickListener(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      BuyGoodsFragment.resetForm(this.fragment);
   }
}
