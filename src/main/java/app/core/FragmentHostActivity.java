/*
 * Screen that inflates its layout, installs the toolbar as the support action bar with an up
 * arrow, and then shows a new PaymentDetailsFormFragment under that fragment's TAG.
 */
package app.core;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import safaricom.alpha.bonga.R;

public class FragmentHostActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558464);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() has a bar to return only because the toolbar was installed just
        // above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final PaymentDetailsFormFragment fragment = new PaymentDetailsFormFragment();
        showFragment(fragment, PaymentDetailsFormFragment.TAG, false);
    }

}
