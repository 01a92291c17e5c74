/*
 * Shows one list that merges the user's contacts (MessageRecord) and groups (ConversationRecord),
 * newest first. onResume subscribes to the group table and, through setupContactsQuery, to a
 * contacts query. Both run on the io scheduler and deliver on the main thread to consumer objects
 * that wrap this fragment. The static setGroups, setContacts and setContactsList store a list and
 * call mergeContactables, which shows nothing until both lists have arrived. Pull-to-refresh goes
 * through refreshContacts, which starts a contacts sync, and hideRefreshing stops the spinner.
 */
package safaricom.alpha.bonga.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.core.AnalyticsTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.AppExecutors;
import app.core.BongaApplication;
import app.core.ContactListConsumer;
import app.core.ContactableListConsumer;
import app.core.ContactableListRefreshCallback;
import app.core.ContactableListRefreshListener;
import app.core.ContactableListSetter;
import app.core.ConversationRecord;
import io.reactivex.disposables.Disposable;
import app.core.DisposableBindingFragment;
import app.core.EmptyViewRecyclerView;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import app.core.Logger2;
import app.core.MessageRecord;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.reactivex.schedulers.Schedulers;
import app.core.Transactional;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.activities.EditGroupMembershipActivity;
import safaricom.alpha.bonga.activities.GroupChatDetailActivity;
import safaricom.alpha.bonga.adapters.ContactableAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;

public class ContactableListFragment extends DisposableBindingFragment {
    @BindView(2131362885)
    EmptyViewRecyclerView recyclerviewContactables;
    @BindView(2131362686)
    RelativeLayout noChatsView;
    @BindView(com.firebase.ui.auth.R.id.progressBar)
    ProgressBar progressBar;
    @BindView(2131362846)
    public SwipeRefreshLayout refreshLayout;
    /**
     * Public so the row listener and code outside this class can reach it; it is created in
     * onViewCreated, so it is null before the view exists.
     */
    public ContactableAdapter adapter;
    /**
     * Picks the source in setupContactsQuery: true means all contacts or a name search, and false
     * means recent conversations only. It defaults to false, so the first onResume shows recent
     * conversations.
     */
    public boolean showAllContacts = false;
    /**
     * Holds the single live contacts stream. It is disposed before every new query and in
     * onDestroy, and it is kept apart from the addDisposable set.
     */
    private Disposable contactsSubscription;
    private Unbinder unbinder;
    private BongaDatabase database;
    private AppExecutors sessionHelper;
    /**
     * Stays null until the first contacts emission; mergeContactables uses null to mean "not
     * loaded yet", which is different from an empty list.
     */
    private java.util.List<MessageRecord> contacts;
    private java.util.List<ConversationRecord> groups;

    /**
     * Creates the shared database on the application object if no earlier screen has set it, so
     * every caller reuses one instance. This runs when the fragment is constructed, so the
     * application instance must already exist.
     */
    public ContactableListFragment() {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        database = application.database;
        sessionHelper = AppExecutors.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("onCreate");
        setHasOptionsMenu(true);
        AnalyticsTracker.trackScreen(getActivity(), "Contacts And Groups Screen");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_list, container, false);
        // Kept so onDestroyView can release the view fields bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On a tap, sets the record's unreadCount to 0 and redraws only that row, so the badge
        // clears before the chat screen opens. It opens a one-to-one chat for a MessageRecord and
        // a group chat for a ConversationRecord, and for any other type it only logs an error.
        ContactableAdapter.ContactActionListener listener = new ContactableAdapter.ContactActionListener() {
            @Override
            public void onContactSelected(int position, Transactional contactable) {
                Logger2.log("onContactableClicked " + contactable.getThumbnailUrl());
                if (contactable instanceof MessageRecord) {
                    ((MessageRecord) contactable).unreadCount = 0;
                    adapter.notifyItemChanged(position);
                    startActivity(ChatDetailActivity.createIntent(getActivity(), contactable.getThumbnailUrl()));
                } else if (contactable instanceof ConversationRecord) {
                    ((ConversationRecord) contactable).unreadCount = 0;
                    adapter.notifyItemChanged(position);
                    startActivity(GroupChatDetailActivity.newIntent(getActivity(), contactable.getThumbnailUrl()));
                } else
                    Logger2.logError("invalid or unknown Contactable type");

            }

            @Override
            public void onHeaderClicked() {
                startActivity(new Intent(getActivity(), EditGroupMembershipActivity.class));
            }
        };


        recyclerviewContactables.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerviewContactables.setNestedScrollingEnabled(false);
        adapter = new ContactableAdapter(getActivity(), false, false, false, listener);
        recyclerviewContactables.setAdapter(adapter);
        // noChatsView is registered as the list's empty view, so it stands in for the list while
        // the adapter has no items.
        recyclerviewContactables.setEmptyView(noChatsView);

        // The listener wraps this fragment, so a swipe reaches refreshContacts.
        refreshLayout.setOnRefreshListener(new ContactableListRefreshListener(this));
    }

    /**
     * Restarts the contacts stream for the current mode. With showAllContacts set and a query such
     * as "ann", the query becomes "%ann%", so names containing it anywhere match; a null query
     * lists all contacts. Without showAllContacts the query is ignored and the recent
     * conversations up to the current time in milliseconds are loaded.
     */
    public final void setupContactsQuery(String query) {
        Logger2.log("setupContactsQuery showAllContacts=" + showAllContacts + " query=" + query);
        // Stops the previous query first, so results from an older search cannot arrive later and
        // overwrite the new list.
        if (contactsSubscription != null) contactsSubscription.dispose();
        if (showAllContacts) {
            Flowable<List<MessageRecord>> contacts;
            if (query != null) {
                query = "%" + query + '%';
                contacts = database.getMessageDao().searchByName(query);
            } else contacts = database.getMessageDao().findAllContacts();

            // The query runs on the io scheduler and results come back on the main thread, because
            // the consumer ends up touching views and the adapter. Errors go to RxJava's default
            // error consumer.
            contactsSubscription = contacts
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new ContactableListSetter(this),
                            Functions.ERROR_CONSUMER
                    );
        } else {
            contactsSubscription = database.getMessageDao().findRecent(new Date().getTime())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new ContactListConsumer(this),
                            Functions.ERROR_CONSUMER
                    );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.log("setupGroupsQuery");
        // The group table is subscribed again on every resume, and the disposable is handed to the
        // base class rather than kept in a field.
        Disposable groupSubscription = database.getGroupDao().findAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new ContactableListConsumer(this),
                        Functions.ERROR_CONSUMER
                );
        addDisposable(groupSubscription);
        // A null query means a resume always drops any name search and reloads the unfiltered
        // contacts.
        setupContactsQuery(null);
    }

    @UiThread
    private synchronized void mergeContactables() {
        // Until both lists have arrived, the progress bar stays up and the adapter keeps its old
        // contents.
        if (contacts == null || groups == null) return;
        List<Transactional> contactables = new ArrayList<>();
        contactables.addAll(contacts);
        contactables.addAll(groups);
        Collections.sort(contactables, Transactional.NEWEST_FIRST);
        // progressBar is null once the view has been unbound, so a result that arrives after
        // onDestroyView skips it.
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        adapter.setContacts(contactables);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the contacts stream is disposed here; the group stream goes through the base
        // class's disposables.
        if (contactsSubscription != null) contactsSubscription.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields back to null. Any later access to refreshLayout or the list
        // must therefore handle a missing view.
        unbinder.unbind();
    }

    /**
     * Shows the spinner first, then asks the application to sync contacts. The callback wraps the
     * fragment so the spinner can be hidden through hideRefreshing.
     */
    public static void refreshContacts(ContactableListFragment fragment) {
        fragment.refreshLayout.setRefreshing(true);
        BongaApplication.getInstance().performContactsSync(new ContactableListRefreshCallback(fragment));
    }

    public static void setGroups(ContactableListFragment fragment, List<ConversationRecord> groups) {
        fragment.groups = groups;
        fragment.mergeContactables();
    }

    /**
     * Stores the contacts and merges them. Because it replaces the whole list, a search result
     * fully replaces the earlier contacts.
     */
    public static void setContacts(ContactableListFragment fragment, List<MessageRecord> contacts) {
        fragment.contacts = contacts;
        fragment.mergeContactables();
    }

    /**
     * Same effect as setContacts.
     */
    public static void setContactsList(ContactableListFragment fragment, List<MessageRecord> contacts) {
        fragment.contacts = contacts;
        fragment.mergeContactables();
    }

    public static void hideRefreshing(ContactableListFragment fragment) {
        // The isVisible check means nothing is done for a fragment that is not on screen, for
        // example when the sync finishes after the user has left.
        if (fragment.isVisible()) fragment.refreshLayout.setRefreshing(false);
    }

}
