/*
 * Implements ProgressView only to receive an int: the value given to setProgress is passed as a
 * position to BuyGoodsFragment.selectRecent.
 */
package app.core;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;

public final class BuyGoodsIntCallback implements ProgressView {
   private final BuyGoodsFragment fragment;

   public BuyGoodsIntCallback(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void setProgress(int position) {
      BuyGoodsFragment.selectRecent(this.fragment, position);
   }
}
