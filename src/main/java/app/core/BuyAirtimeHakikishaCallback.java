/*
 * Rx consumer that casts each emitted value to HakikishaResponse and passes it, with the fragment
 * captured at construction, to the static BuyAirtimeFragment.showHakikishaResponse.
 */
package app.core;
import io.reactivex.functions.Consumer;

import safaricom.alpha.bonga.fragments.BuyAirtimeFragment;
import safaricom.alpha.bonga.models.HakikishaResponse;

public final class BuyAirtimeHakikishaCallback implements Consumer {
   private final BuyAirtimeFragment fragment;

   public BuyAirtimeHakikishaCallback(BuyAirtimeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void accept(Object value) {
      // The fragment is passed explicitly because the target method is static.
      BuyAirtimeFragment.showHakikishaResponse(this.fragment, (HakikishaResponse)value);
   }
}
