/*
 * Rx consumer that casts each emitted value to HakikishaResponse and passes it, with the captured
 * fragment, to the static BuyGoodsFragment.showHakikishaResponse; other types throw
 * ClassCastException.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;
import safaricom.alpha.bonga.models.HakikishaResponse;

public final class BuyGoodsHakikishaCallback implements Consumer {
   private final BuyGoodsFragment fragment;

   public BuyGoodsHakikishaCallback(BuyGoodsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void accept(Object value) {
      BuyGoodsFragment.showHakikishaResponse(this.fragment, (HakikishaResponse)value);
   }
}
