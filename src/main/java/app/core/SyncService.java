/*
 * Android bound service that exposes a sync adapter to the system. onBind builds SyncAdapterImpl
 * on the first bind and returns that same adapter's binder afterwards. The adapter creates one
 * ContactSyncer when built. Each onPerformSync call runs a full syncContacts on the adapter's
 * background thread, ignoring the account, extras and provider it receives.
 */
package app.core;

import android.accounts.Account;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.IBinder;

public class SyncService extends Service {
    private SyncAdapterImpl syncAdapter = null;

    public SyncService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (syncAdapter == null) {
            syncAdapter = new SyncAdapterImpl(this);
        }
        return syncAdapter.getSyncAdapterBinder();
    }

    static final class SyncAdapterImpl extends AbstractThreadedSyncAdapter {
        private ContactSyncer syncer;

        private SyncAdapterImpl(Context context) {
            super(context, true);
			Logger2.log("Create SyncAdapterImpl");
			syncer = new ContactSyncer();
        }

        @Override
        public final void onPerformSync(Account account, Bundle bundle, String authority, ContentProviderClient provider, SyncResult syncResult) {
            Logger2.log("onPerformSync on " + Thread.currentThread().getName());
			syncer.syncContacts();
        }
    }
}
