/*
 * Screen with a toolbar up arrow and a single follow button. Tapping the button hands a fixed web
 * address to whichever app handles ACTION_VIEW.
 */
package safaricom.alpha.bonga.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.R;

import app.core.BaseActivity2;

public class LimitedAccessNotWhitelistedActivity extends BaseActivity2 {

    @BindView(2131362077)
    Button buttonFollow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558444);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is not null-checked here, so the layout must supply the toolbar set
        // as the action bar just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(2131362077)
    public void onViewClicked() {

        Uri uri = Uri.parse("https://twitter.com/sample_handle");
        // The intent names no target app, so the system picks the handler for the web address.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
