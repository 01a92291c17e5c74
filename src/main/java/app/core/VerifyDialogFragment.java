/*
 * A confirmation dialog that shows a phone number and reports the user's choice to its host.
 * onAttach requires the host to implement VerifyDialogListener, and onCreateDialog reads two
 * strings from the arguments, showing one and keeping the other for the OK button. Cancel only
 * dismisses the dialog, while OK dismisses it and then passes the second number to the listener.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AlertDialog;

import safaricom.alpha.bonga.R;

public final class VerifyDialogFragment extends DialogFragment
{
    /**
     * Set from the host in onAttach; read only by the OK button's handler.
     */
    VerifyDialogListener listener;
    
    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        if (context instanceof VerifyDialogListener) {
            this.listener = (VerifyDialogListener)context;
            return;
        }
        // A host without VerifyDialogListener makes attaching fail with a RuntimeException naming
        // the context.
        throw new RuntimeException(context.toString() + " must implement VerifyDialogListener");
    }
    
    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.getActivity(), R.style.AlertDialogTheme);
        // Arguments must be set before the dialog is created; PhoneNumber is the text shown and
        // PhoneNumberToServer the value sent back on confirm.
        final Bundle arguments = this.getArguments();
        final String phoneNumber = arguments.getString("PhoneNumber");
        final String phoneNumberToServer = arguments.getString("PhoneNumberToServer");
        // Logs both numbers at debug level.
        Logger2.debug("WHAT THE HELL" + phoneNumber + " full " + phoneNumberToServer);
        final View dialogView = this.getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_recipient, null);
        alertDialog.setView(dialogView);
        final View phoneView = dialogView.findViewById(R.id.tv_phone);
        final View cancelView = dialogView.findViewById(R.id.cancel);
        final View okView = dialogView.findViewById(R.id.ok);
        final TextView top = (TextView)phoneView;
        final VerifyDialogFragment dialogFragment = this;
        final Button cancelButton = (Button)cancelView;
        final VerifyDialogFragment confirmingFragment = this;
        final Button okButton = (Button)okView;
        top.setText(phoneNumber);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View clicked) {
                dialogFragment.getDialog().dismiss();
            }
        });
        // The dialog is dismissed first, then the listener receives the number as read from the
        // arguments, null included.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View clicked) {
                confirmingFragment.getDialog().dismiss();
                confirmingFragment.listener.onVerifyConfirmed(phoneNumberToServer);
            }
        });
        return alertDialog.create();
    }
    
    public interface VerifyDialogListener
    {
        void onVerifyConfirmed(final String phoneNumber);
    }
}
