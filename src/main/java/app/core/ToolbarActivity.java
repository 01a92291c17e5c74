/*
 * Screen that inflates its layout, installs the toolbar found in it as the support action bar and
 * shows the up arrow; getSupportActionBar has a bar to return only because of that install step.
 */
package app.core;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import safaricom.alpha.bonga.R;

public class ToolbarActivity extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558458);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

}
