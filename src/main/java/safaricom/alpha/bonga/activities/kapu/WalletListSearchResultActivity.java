/*
 * Hosts a WalletViewFragment in the container view and reads the query extra from search intents,
 * both when the activity is created and when a new intent reaches an activity that is already
 * running.
 */
package safaricom.alpha.bonga.activities.kapu;

import android.content.Intent;
import android.os.Bundle;

import io.intercom.android.sdk.R;

import app.core.BaseActivity;
import app.core.RuntimeChecks;
import app.core.WalletViewFragment;

public final class WalletListSearchResultActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558914);

        // After a recreation the fragment manager restores the fragment it already holds, so
        // adding it again here would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, new WalletViewFragment())
                .commit();
        }

        /*
         * Verify the action and get the query
         */
        Intent intent = getIntent();
        RuntimeChecks.checkExpressionNotNull(intent, "intent");
        if (RuntimeChecks.areEqual(Intent.ACTION_SEARCH, intent.getAction())) {
            intent.getStringExtra("query");
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Intents with any action other than ACTION_SEARCH are ignored.
        if (intent != null && RuntimeChecks.areEqual(Intent.ACTION_SEARCH, intent.getAction())) {
            intent.getStringExtra("query");
        }
    }

}
