/*
 * Screen base that sets its layout, installs the toolbar found in it as the action bar, and turns
 * on the Up arrow. Classes that extend it get this setup by calling super.onCreate.
 */
package app.core;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

public class ToolbarActivity2 extends BaseActivity2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558463);
        Toolbar toolbar = (Toolbar)findViewById(com.firebase.ui.auth.R.id.toolbar);
        setSupportActionBar(toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
