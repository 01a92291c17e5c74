/*
 * Request screen that inflates its layout, gives the toolbar a title and installs it with an up
 * arrow, keeps references to the amount field, the phone field and the submit button, and wires
 * that button to a RequestButtonListener that holds this activity.
 */
package app.core;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import safaricom.alpha.bonga.R;

public class RequestMoneyActivity extends BaseActivity2 {

    private EditText amountField;
    private EditText phoneField;
    private Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558453);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Request Money");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        amountField = findViewById(2131362262);
        phoneField = findViewById(R.id.phone_number);
        submitButton = findViewById(R.id.btn_register_site_rep);
        submitButton.setOnClickListener(new RequestButtonListener(this));
    }

}
