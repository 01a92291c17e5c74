/*
 * Stateless singleton function that casts its input to a raw List and returns
 * BuyGoodsFragment.toBillAvatars applied to it.
 */
package app.core;

import java.util.List;

import safaricom.alpha.bonga.fragments.BuyGoodsFragment;

public final class BuyGoodsListFunction implements Function2 {
   public static final BuyGoodsListFunction INSTANCE = new BuyGoodsListFunction();

   @Override
   public Object apply(Object value) {
      return BuyGoodsFragment.toBillAvatars((List)value);
   }
}
