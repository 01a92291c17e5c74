/*
 * A fragment that inflates the payment details form and binds its name, phone, account, amount,
 * check box and submit button views into fields. onCreateView sets this.view first and then calls
 * releaseMedia, which reads the views from it, so that order must hold. isPlaying reports false
 * and the fragment starts no requests of its own.
 */
package app.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import safaricom.alpha.bonga.R;

public class PaymentDetailsFormFragment extends MediaBaseFragment
{
    /**
     * Fully qualified class name, set once in the static block.
     */
    public static final String TAG;
    private Button submitButton;
    private EditText amountInput;
    private EditText phoneInput;
    private EditText nameInput;
    private CheckBox checkBox;
    private EditText accountInput;
    
    static {
        TAG = PaymentDetailsFormFragment.class.getName();
    }
    
    public PaymentDetailsFormFragment() {
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_enter_details, container, false);
        this.releaseMedia();
        return this.view;
    }
    
    @Override
    public final boolean isPlaying() {
        return false;
    }
    
    /**
     * Runs only after this.view is set; each field is found by its id in the inflated form.
     */
    @Override
    protected final void releaseMedia() {
        this.nameInput = (EditText)this.view.findViewById(R.id.name);
        this.phoneInput = (EditText)this.view.findViewById(R.id.msisdn);
        this.accountInput = (EditText)this.view.findViewById(R.id.transactionId);
        this.amountInput = (EditText)this.view.findViewById(R.id.amount);
        this.checkBox = (CheckBox)this.view.findViewById(R.id.show);
        this.submitButton = (Button)this.view.findViewById(R.id.show);
    }
}
