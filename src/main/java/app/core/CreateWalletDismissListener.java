/*
 * Stateless dialog click listener, shared through INSTANCE. It ignores which button was pressed
 * and passes the dialog to CreateWalletFragment.dismissDialog.
 */
package app.core;

import android.content.DialogInterface;

import safaricom.alpha.bonga.fragments.kapu.CreateWalletFragment;

public final class CreateWalletDismissListener implements DialogInterface.OnClickListener {
  public final static CreateWalletDismissListener INSTANCE = new CreateWalletDismissListener();

  @Override
  public final void onClick(DialogInterface dialogInterface, int id) {
    CreateWalletFragment.dismissDialog(dialogInterface);
  }
}
