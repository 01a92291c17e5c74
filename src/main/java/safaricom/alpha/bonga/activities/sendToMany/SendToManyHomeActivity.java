/*
 * Entry screen for sending to many. onCreate shows the home layout, binds its views, installs the
 * toolbar as the action bar with an up arrow, and a tap on the create button opens
 * SelectSendToManyGroupActivity.
 */
package safaricom.alpha.bonga.activities.sendToMany;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.BaseActivity2;

import safaricom.alpha.bonga.R;

public class SendToManyHomeActivity extends BaseActivity2 {
    @BindView(R.id.button_create_sendtomany)
    Button buttonCreateSendToMany;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_to_many_group_home_layout);

        // Binding must follow setContentView, because the views are looked up in the layout that
        // was just set.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar installed on the line above, so the up arrow
        // appears on that toolbar.
        actionBar.setDisplayHomeAsUpEnabled(true);
    }


    @OnClick(R.id.button_create_sendtomany)
    public void onViewClicked() {
        startActivity(new Intent(this, SelectSendToManyGroupActivity.class));
    }
}
