package app.core;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import safaricom.alpha.bonga.adapters.WalletNotificationsAdapter;

/**
 * Job 28 (accept or decline an invite): on the invites screen the accept button accepts (the
 * fragment keeps the wallet) and the decline button declines (the fragment drops it).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletNotificationsButtonsTest {
    @Test
    public void eachButtonDoesItsOwnAction() {
        final List<String> calls = new ArrayList<>();
        WalletNotificationsAdapter adapter = new WalletNotificationsAdapter(new ListChangeListener() {
            @Override
            public void onItemAdded(GroupWallet addedItem) {
                calls.add("accepted " + addedItem.name);
            }

            @Override
            public void onItemRemoved(GroupWallet removedItem) {
                calls.add("declined " + removedItem.name);
            }
        });
        WalletNotificationsAdapter.WalletNotificationsHolder holder = (WalletNotificationsAdapter.WalletNotificationsHolder)
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        GroupWallet wallet = new GroupWallet();
        wallet.name = "Chama";
        // the listeners onBindViewHolder gives the accept and the decline button
        new WalletNotificationClickListener(holder, wallet).onClick(null);
        new WalletNotificationActionListener(holder, wallet).onClick(null);
        assertEquals("accepted Chama", calls.get(0));
        assertEquals("declined Chama", calls.get(1));
    }
}
