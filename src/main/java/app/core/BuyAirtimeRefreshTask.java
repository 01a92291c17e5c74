/*
 * Rx Action that calls BuyAirtimeFragment.resetFormAfterError on the fragment captured at
 * construction each time it runs; it receives no value.
 */
package app.core;
import io.reactivex.functions.Action;

import safaricom.alpha.bonga.fragments.BuyAirtimeFragment;

public final class BuyAirtimeRefreshTask implements Action {
   private final BuyAirtimeFragment fragment;

   public BuyAirtimeRefreshTask(BuyAirtimeFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void run() {
      BuyAirtimeFragment.resetFormAfterError(this.fragment);
   }
}
