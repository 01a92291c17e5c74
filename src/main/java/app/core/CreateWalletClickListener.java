/*
 * Dialog click listener that passes the clicked item index or button id on to
 * CreateWalletFragment.onImageActionSelected, together with the fragment it was built with.
 */
package app.core;

import android.content.DialogInterface;

import safaricom.alpha.bonga.fragments.kapu.CreateWalletFragment;

public final class CreateWalletClickListener implements DialogInterface.OnClickListener {
  private final CreateWalletFragment fragment;

  public CreateWalletClickListener(CreateWalletFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int id) {
    CreateWalletFragment.onImageActionSelected(fragment, id);
  }
}
