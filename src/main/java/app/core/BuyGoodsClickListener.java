/*
 * Click listener that ignores the clicked view and calls BuyGoodsFragment.showRecentsPage on the
 * fragment captured at construction.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;

public final class BuyGoodsClickListener implements View.OnClickListener {
   private final BuyGoodsFragment fragment;

   public BuyGoodsClickListener(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      BuyGoodsFragment.showRecentsPage(this.fragment);
   }
}
