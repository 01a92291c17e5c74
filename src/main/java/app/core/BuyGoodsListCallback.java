/*
 * Rx consumer that casts each emitted value to a raw ArrayList and passes it, with the captured
 * fragment, to BuyGoodsFragment.showRecents; the element type is unchecked.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;

public final class BuyGoodsListCallback implements Consumer {
   private final BuyGoodsFragment fragment;

   public BuyGoodsListCallback(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void accept(Object value) {
      BuyGoodsFragment.showRecents(this.fragment, (ArrayList)value);
   }
}
