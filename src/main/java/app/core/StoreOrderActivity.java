/*
 * Shows a store's orders and their details inside one activity. onCreate reads a Store extra and,
 * if there is one, shows an OrderListFragment that receives that Store. The fragment reports picks
 * through onOrderSelected, which shows an OrderDetailFragment for the picked order.
 */
package app.core;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import safaricom.alpha.bonga.models.store.Order;
import safaricom.alpha.bonga.models.store.Store;
import safaricom.alpha.bonga.R;

public class StoreOrderActivity extends BaseActivity2 implements OrderListFragment.OrderClickListener {
    private Store store;
    
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_order);
        setSupportActionBar((Toolbar) findViewById(com.firebase.ui.auth.R.id.toolbar));
        // getSupportActionBar is dereferenced without a check, so this relies on the toolbar set
        // on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            this.store = (Store) getIntent().getParcelableExtra("StoreObject");
        }
        // Without a StoreObject extra no fragment is added, and the activity shows only its
        // layout.
        if (this.store != null) {
            Fragment orderListFragment = new OrderListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putParcelable("StoreObject", this.store);
            orderListFragment.setArguments(bundle2);
            showFragment(orderListFragment, OrderListFragment.TAG, true);
        }
    }
    
    @Override
    public final void onOrderSelected(Order order) {
        // A null order is ignored, so the current fragment stays on screen.
        if (order != null) {
            Fragment orderDetailFragment = new OrderDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("OrderObject", order);
            orderDetailFragment.setArguments(bundle);
            showFragment(orderDetailFragment, OrderDetailFragment.TAG, true);
        }
    }
}
