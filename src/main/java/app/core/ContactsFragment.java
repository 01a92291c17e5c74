/*
 * Contacts screen: builds an adapter whose selection handler clears a contact's unread count and
 * opens its chat, finds two vertical lists and a refresh layout, and starts a contacts sync. On
 * each resume it reads contacts off the main thread and ContactsListConsumer fills the adapter.
 * Pulling down starts another sync through ContactsRefreshListener.
 */
package app.core;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.adapters.ContactableAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;

public final class ContactsFragment extends BaseFragment {
    public ContactableAdapter adapter;
    private BongaDatabase database;
    private RecyclerView pendingList;
    SwipeRefreshLayout refreshLayout;
    private RecyclerView contactsList;
    private AppExecutors repository;

    public ContactsFragment() {
        // The application keeps a single database field; it is created lazily here when absent, so
        // every fragment built afterwards reuses that instance.
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        this.database = application.database;
        this.repository = AppExecutors.getInstance();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactsFragment fragment = this;
        ContactableAdapter.ContactActionListener listener = new ContactableAdapter.ContactActionListener() {
            @Override
            public final void onHeaderClicked() {
            }

            @Override
            public final void onContactSelected(int index, Transactional contact) {
                ContactsFragment contactsFragment = fragment;
                ((MessageRecord) contact).unreadCount = 0;
                contactsFragment.adapter.notifyItemChanged(index);
                // The intent for ChatDetailActivity is built from the value returned by
                // getThumbnailUrl.
                contactsFragment.startActivity(ChatDetailActivity.createIntent(contactsFragment.getActivity(), contact.getThumbnailUrl()));
            }
        };
        this.adapter = new ContactableAdapter(getActivity(), false, false, false, listener);
        AnalyticsTracker.trackScreen(getActivity(), "Contacts Screen");
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        view = layoutInflater.inflate(2131558580, viewGroup, false);
        // Must follow the view assignment, because releaseMedia finds child views on this.view,
        // and must precede the next line, which needs the refreshLayout set there.
        releaseMedia();
        this.refreshLayout.setOnRefreshListener(new ContactsRefreshListener(this));
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        try {
            this.contactsList.setAdapter(this.adapter);
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Contacts are read on the io scheduler and delivered on the main thread to
        // ContactsListConsumer; the subscription is registered through addDisposable, and each
        // resume adds another one.
        addDisposable(this.database.getMessageDao().getContacts(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ContactsListConsumer(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableHelper.MaxRequester.INSTANCE));
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void releaseMedia() {
        this.refreshLayout = (SwipeRefreshLayout) this.view.findViewById(2131362846);
        this.contactsList = (RecyclerView) this.view.findViewById(2131362885);
        this.pendingList = (RecyclerView) this.view.findViewById(2131362888);

        LinearLayoutManager contactsLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.contactsList.setLayoutManager(contactsLayoutManager);
        this.pendingList.setLayoutManager(layoutManager2);

        this.contactsList.setNestedScrollingEnabled(false);
        this.pendingList.setNestedScrollingEnabled(false);

        // Passing null means no completion callback runs for this sync, unlike pull-to-refresh,
        // which supplies one to stop the spinner.
        BongaApplication.getInstance().performContactsSync(null);
    }
}
