/*
 * Click listener that ignores the clicked view and calls ChatDetailFragment.onSendMoneySelected on
 * the fragment captured at construction.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.ChatDetailFragment;

public final class ChatDetailClickListener implements View.OnClickListener {
   private final ChatDetailFragment fragment;

   public ChatDetailClickListener(ChatDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onClick(View view) {
      ChatDetailFragment.onSendMoneySelected(this.fragment);
   }
}
