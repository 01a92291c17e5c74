/*
 * Send screen that inflates its layout, installs a titled toolbar with an up arrow, and keeps its
 * amount field, phone field and send button. Pressing send opens the PIN dialog through
 * PinDialogClickListener, and onPinEntered takes the dialog's PIN, phone and amount.
 */
package app.core;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import safaricom.alpha.bonga.fragments.MpesaPinDialogFragment;
import safaricom.alpha.bonga.R;

public class SendMoneyActivity extends BaseActivity2 implements MpesaPinDialogFragment.PinDialogListener {
    
    private EditText amountField;
    private EditText phoneField;
    private Button sendButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558455);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Send Money");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // PinDialogClickListener looks this view up again by the same id on the activity, so it
        // does not use this field.
        amountField = findViewById(2131362263);
        phoneField = findViewById(R.id.phone_number);
        sendButton = findViewById(R.id.btn_register_site_rep);
        sendButton.setOnClickListener(new PinDialogClickListener(this));

    }

    @Override
    public final void onPinEntered(String pin, String phone, String amount) {
        
    }

}
