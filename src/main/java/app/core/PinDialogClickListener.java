/*
 * Click listener for the send screen that builds the PIN dialog fragment, fills its arguments from
 * two text views of the owning SendMoneyActivity, and shows it under a fixed tag.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.fragments.MpesaPinDialogFragment;

final class PinDialogClickListener implements View.OnClickListener {

    private SendMoneyActivity activity;

    PinDialogClickListener(final SendMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final MpesaPinDialogFragment dialog = new MpesaPinDialogFragment();
        // The keypad reads its amount and description from its arguments, as the other screens pass them.
        android.os.Bundle arguments = new android.os.Bundle();
        // This id is the one SendMoneyActivity binds to amountField, and the text is read at click
        // time, so an empty field gives an empty amount string.
        arguments.putString("TransactionAmount", ((android.widget.TextView) activity.findViewById(2131362263)).getText().toString());
        arguments.putString("TransactionDescription", ((android.widget.TextView) activity.findViewById(safaricom.alpha.bonga.R.id.phone_number)).getText().toString());
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager(), "MpesaPinDialogFragment");
    }
    
}
