/*
 * Forwards each emitted value, cast to List, to WalletMembersListFragment.showMembers together
 * with the fragment given at construction; a non-List value fails the cast.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.fragments.kapu.WalletMembersListFragment;

public final class MembersListConsumer implements Consumer {
   private final WalletMembersListFragment fragment;

   public MembersListConsumer(WalletMembersListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void accept(Object members) {
      WalletMembersListFragment.showMembers(this.fragment, (List)members);
   }
}
