/*
 * Lets the user pick contacts into a send-to-many group and go on to set an amount. On resume,
 * contact records load from the database into a vertical list. Tapping a row starts an action mode
 * and toggles the record's id in selectedContactIds, and each toggle reloads the chosen records
 * into a horizontal strip. Search text from the search toolbar or the action mode replaces the
 * list contents, and ending the action mode clears the selection; selectedContactIds,
 * hasSelectionStarted and actionMode change together.
 */
package safaricom.alpha.bonga.activities.sendToMany;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.firebase.ui.auth.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.view.ActionMode;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.AppExecutors;
import app.core.BaseActivity2;
import app.core.BongaApplication;
import io.reactivex.functions.Consumer;
import app.core.FirstElementMaybe;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import app.core.GestureItemTouchListener;
import app.core.GroupAdapterCallback;
import app.core.IdLists;
import app.core.Logger2;
import app.core.MaybePeek;
import app.core.MessageRecord;
import io.reactivex.internal.functions.ObjectHelper;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.SearchToolbar;
import app.core.SelectGroupsFirstAction;
import app.core.SelectGroupsSecondAction;
import app.core.SendToManyGroupsCallback;
import app.core.SendToManyGroupsListCallback;
import app.core.TransactionListener;
import app.core.AttachmentInfo;
import app.core.UserManager;
import io.reactivex.Single;

import safaricom.alpha.bonga.adapters.MyRecyclerViewCreateGroupAdapter;
import safaricom.alpha.bonga.adapters.MyRecyclerViewSelectSendToManyAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * Passes itself to startSupportActionMode as the ActionMode.Callback, and to the strip adapter as
 * the TransactionListener that receives records through onTransaction.
 */
public class SelectSendToManyGroupActivity extends BaseActivity2 implements ActionMode.Callback, TransactionListener {
    /**
     * Created lazily in updateNewGroupList, so it stays null until the selection first changes or
     * an action mode ends.
     */
    private MyRecyclerViewSelectSendToManyAdapter sendToManyAdapter;
    private BongaDatabase database;
    private AppExecutors contactsHelper;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fabsend)
    FloatingActionButton fab;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.recyclerview_newgroup)
    RecyclerView recyclerviewNewgroup;
    @BindView(R.id.textView_toolbar_added)
    TextView textViewToolBarAdded;
    /**
     * Read from the launching intent in onCreate; the floating button acts only while it is true.
     */
    private boolean isNewGroup;
    private Toolbar searchToolbar;
    private SearchToolbar searchHelper;
    /**
     * Holds the row ids of the picked records. It is replaced by a new list when a selection
     * starts or the action mode ends, and createGroupAdapter.selectedIds points at the same list
     * object, so changes here show in the adapter after a redraw.
     */
    private List<Long> selectedContactIds;
    private ActionMode actionMode;
    /**
     * True from the first tapped row until onDestroyActionMode; while it is true, further taps add
     * to the existing selection instead of starting a new one.
     */
    private boolean hasSelectionStarted;
    /**
     * Null until loadContacts first runs; searchContacts, onTransaction and the static helpers
     * dereference it, so they rely on onResume having run.
     */
    MyRecyclerViewCreateGroupAdapter createGroupAdapter;

    /**
     * Opens the shared database on the application object if it is not open yet and keeps a
     * reference to it; searchContacts repeats the same check.
     */
    public SelectSendToManyGroupActivity() {
        BongaApplication appInstance = BongaApplication.getInstance();
        if (appInstance.database == null) {
            appInstance.database = BongaDatabase.getInstance(appInstance);
        }
        this.database = appInstance.database;
        this.contactsHelper = AppExecutors.getInstance();
        this.hasSelectionStarted = false;
        this.selectedContactIds = new ArrayList<>();
    }

    @Override
    @TargetApi(21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558454);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // bind fills the @BindView fields, so it has to run before fab gets its listener below;
        // fab is still null before this call.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        final SelectSendToManyGroupActivity activity = this;
        this.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // With isNewGroup false, the button does nothing.
                if (activity.isNewGroup) {
                    Intent intent = new Intent(activity.getApplicationContext(), SetAmountSendToManyGroupActivity.class);
                    // The ids travel as a single extra under the key extra_contacts, so the
                    // receiving activity must read that key with the same IdLists converter.
                    intent.putExtra("extra_contacts", IdLists.Converter.toExtra(activity.selectedContactIds));
                    activity.startActivity(intent);
                }
            }
        });
        // The search toolbar is optional: without it, searchHelper stays null and the search menu
        // handlers skip their work.
        this.searchToolbar = (Toolbar) findViewById(2131362918);
        if (this.searchToolbar != null) {
            this.searchHelper = new SearchToolbar(this, this.searchToolbar);
            // Submit and every text change run the same search, so the list filters while the user
            // types.
            this.searchHelper.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public final boolean onQueryTextSubmit(String query) {
                    activity.searchContacts(query);
                    return true;
                }

                @Override
                public final boolean onQueryTextChange(String query) {
                    activity.searchContacts(query);
                    return true;
                }
            });
        } else {
            Logger2.error("initSearchToolbar: missing searchtoolbar view");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Defaults to true when the intent has no isNewGroup extra.
        this.isNewGroup = getIntent().getBooleanExtra("isNewGroup", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadContacts();
    }

    /**
     * Sets up the list and its tap handling only the first time, because createGroupAdapter is
     * non-null afterwards; without that guard, each resume would add another touch listener and
     * one tap would toggle the selection more than once. The query below runs on every call.
     */
    private void loadContacts() {
        if (this.createGroupAdapter == null) {
            this.createGroupAdapter = new MyRecyclerViewCreateGroupAdapter(this);
            getApplicationContext();
            // Orientation 1 is LinearLayoutManager.VERTICAL and false means no reverse layout.
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
            this.recyclerview.setLayoutManager(layoutManager);
            this.recyclerview.setAdapter(this.createGroupAdapter);
            RecyclerView recyclerView = this.recyclerview;
            RecyclerView recyclerView2 = this.recyclerview;
            final SelectSendToManyGroupActivity activity = this;
            recyclerView.addOnItemTouchListener(new GestureItemTouchListener(this, recyclerView2, new GestureItemTouchListener.OnItemClickListener() {
                @Override
                public final void onItemClick(int position) {
                    // The first selected item opens the action mode.
                    if (!activity.hasSelectionStarted) {
                        // The selection starts from an empty list, so ids left over from an
                        // earlier action mode are dropped.
                        activity.selectedContactIds = new ArrayList<>();
                        activity.hasSelectionStarted = true;
                        // The null check keeps a second action mode from being started over one
                        // that is already open.
                        if (activity.actionMode == null) {
                            activity.actionMode = activity.startSupportActionMode(activity);
                        }
                    }
                    // Reads the record at the tapped position from the list the differ currently
                    // shows, which a search may have replaced.
                    MessageRecord item = activity.createGroupAdapter.differ.currentList.get(position);
                    // If the action mode failed to start, the tap changes nothing even though
                    // hasSelectionStarted is now true.
                    if (item != null && activity.actionMode != null) {
                        // A contact's key is its record's row id, boxed as Long.
                        // remove(Object) therefore deletes by value, not by index. onTransaction
                        // uses the same key, so change both together.
                        if (activity.selectedContactIds.contains(Long.valueOf(item.id))) {
                            activity.selectedContactIds.remove(Long.valueOf(item.id));
                            activity.updateNewGroupList(activity.selectedContactIds);
                        } else {
                            activity.selectedContactIds.add(Long.valueOf(item.id));
                            activity.updateNewGroupList(activity.selectedContactIds);
                        }
                        // After a third pick, for example, the button shows (0 is View.VISIBLE)
                        // and the subtitle reads Selected Members 3. Removing the last pick hides
                        // the button (8 is View.GONE), and invalidate makes onPrepareActionMode
                        // run again.
                        if (activity.selectedContactIds.size() > 0) {
                            activity.fab.setVisibility(0);
                            activity.actionMode.setTitle("Send To Many");
                            ActionMode actionModeBase = activity.actionMode;
                            actionModeBase.setSubtitle("Selected Members " + String.valueOf(activity.selectedContactIds.size()));
                        } else {
                            activity.fab.setVisibility(8);
                            activity.actionMode.setTitle("Send To Many");
                            activity.actionMode.setSubtitle("Add Members");
                            activity.actionMode.invalidate();
                        }
                        // The adapter gets the same list object, and notifyDataSetChanged redraws
                        // every row so the selection marks match it.
                        activity.createGroupAdapter.selectedIds = activity.selectedContactIds;
                        activity.createGroupAdapter.notifyDataSetChanged();
                    }
                }
            }));
        }
        // loadAll is subscribed on the io scheduler and its results are delivered on the main
        // thread, where the adapter can be updated.
        Flowable contacts = this.database.getMessageDao().loadAll().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Only the first emitted list is taken.
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        FirstElementMaybe firstElement = new FirstElementMaybe<>(contacts);
        // The loaded list reaches SendToManyGroupsCallback as the success hook of the MaybePeek
        // below.
        SendToManyGroupsCallback callback = new SendToManyGroupsCallback(this);
        Consumer emptySubscribe = Functions.emptyConsumer();
        Consumer onSuccess = ObjectHelper.requireNonNull(callback, "onSubscribe is null");
        Consumer emptyError = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        Action emptyDispose = Functions.EMPTY_ACTION;
        // The subscriber itself ignores the value; the work happens in the success hook. Errors go
        // to RxJava's missing-error handler, and the subscription is handed to addDisposable.
        addDisposable(new MaybePeek<>(firstElement, emptySubscribe, onSuccess, emptyError, emptyAction, emptyAction, emptyDispose).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    }

    /**
     * Lazily sets up the horizontal strip (0 is LinearLayoutManager.HORIZONTAL), then loads the
     * records for the given ids on the io scheduler and hands them on the main thread to
     * SendToManyGroupsListCallback. With an empty list, as after the action mode ends, the query
     * runs with no ids.
     */
    private void updateNewGroupList(List<Long> selectedContactIds) {
        if (this.sendToManyAdapter == null) {
            this.sendToManyAdapter = new MyRecyclerViewSelectSendToManyAdapter(this, this);
            this.recyclerviewNewgroup.setLayoutManager(new LinearLayoutManager(this, 0, false));
            this.recyclerviewNewgroup.setAdapter(this.sendToManyAdapter);
        }
        Single contacts = this.database.getMessageDao().loadByIds(selectedContactIds);
        Scheduler scheduler = Schedulers.io();
        ObjectHelper.requireNonNull(scheduler, "scheduler is null");
        ObservableSubscribeOn2 subscribedContacts = new ObservableSubscribeOn2<>(contacts, scheduler);
        Scheduler scheduler2 = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(scheduler2, "scheduler is null");
        addDisposable(new ObserveOnOperator2<>(subscribedContacts, scheduler2).subscribe(new SendToManyGroupsListCallback(this), Functions.ON_ERROR_MISSING));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623945, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case 2131361922:
                if (this.searchHelper != null) {
                    this.searchHelper.setSearchVisible(true);
                    MenuItem searchMenuItem = this.searchHelper.toolbar.getMenu().findItem(R.id.menu_item_search);
                    if (!searchMenuItem.isActionViewExpanded()) {
                        searchMenuItem.expandActionView();
                        break;
                    }
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(2131623947, menu);
        if (this.searchHelper != null) {
            MenuItem searchMenuItem = this.searchHelper.toolbar.getMenu().findItem(R.id.menu_item_search);
            if (searchMenuItem.isActionViewExpanded()) {
                searchMenuItem.collapseActionView();
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionModeBase, Menu menu) {
        final SearchView searchView = (SearchView) menu.findItem(2131361922).getActionView();
        searchView.setQueryHint("Search contacts");
        searchView.setSubmitButtonEnabled(false);
        final SelectSendToManyGroupActivity activity = this;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public final boolean onQueryTextChange(String query) {
                activity.searchContacts(query);
                return true;
            }

            @Override
            public final boolean onQueryTextSubmit(String str) {
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                return true;
            }
        });
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
        this.actionMode = null;
        this.hasSelectionStarted = false;
        this.fab.setVisibility(8);
        this.selectedContactIds = new ArrayList<>();
        this.createGroupAdapter.selectedIds = new ArrayList<>();
        this.createGroupAdapter.notifyDataSetChanged();
        updateNewGroupList(this.selectedContactIds);
    }

    @Override
    public final void onTransaction(MessageRecord conversation) {
        if (this.selectedContactIds != null) {
            if (this.selectedContactIds.contains(Long.valueOf(conversation.id))) {
                this.selectedContactIds.remove(Long.valueOf(conversation.id));
                loadContacts();
                updateNewGroupList(this.selectedContactIds);
                this.createGroupAdapter.selectedIds = this.selectedContactIds;
                this.createGroupAdapter.notifyDataSetChanged();
            }
            if (this.selectedContactIds.size() > 0) {
                this.actionMode.setTitle("Send To Many");
                ActionMode actionModeBase = this.actionMode;
                actionModeBase.setSubtitle("Selected Members " + String.valueOf(this.selectedContactIds.size()));
                return;
            }
            this.fab.setVisibility(8);
            this.actionMode.setTitle("Send To Many");
            this.actionMode.setSubtitle("Add Members");
            this.actionMode.invalidate();
        }
    }

    // Filters the contact list by the given query; an empty query shows all contacts.
    private void searchContacts(String query) {
        AttachmentInfo user = UserManager.getInstance().currentUser;
        List<String> myIds = new ArrayList<>();
        if (user != null) {
            myIds.add(user.userId);
        }
        // Lowercases and trims the query, so "  Ann " becomes "ann"; a null or blank query takes
        // the show-all branch.
        String filter = query == null ? null : query.toLowerCase().trim();
        if (TextUtils.isEmpty(filter)) {
            BongaApplication appInstance = BongaApplication.getInstance();
            if (appInstance.database == null) {
                appInstance.database = BongaDatabase.getInstance(appInstance);
            }
            // The empty filter loads the getContacts(true) list rather than the loadAll list used
            // by loadContacts.
            Flowable contacts = appInstance.database.getMessageDao().getContacts(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            if (0L < 0L) {
                throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
            }
            FirstElementMaybe firstElement = new FirstElementMaybe<>(contacts);
            GroupAdapterCallback adapterCallback = new GroupAdapterCallback(this.createGroupAdapter);
            MaybePeek withResults = new MaybePeek<>(firstElement, Functions.emptyConsumer(), ObjectHelper.requireNonNull(adapterCallback, "onSubscribe is null"), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            // This hook is the onComplete slot of the outer MaybePeek, so it runs only when the
            // source ends without emitting a list; a delivered list goes to GroupAdapterCallback
            // instead.
            SelectGroupsFirstAction onEmpty = new SelectGroupsFirstAction(this);
            addDisposable(new MaybePeek<>(withResults, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.emptyConsumer(), ObjectHelper.requireNonNull(onEmpty, "onComplete is null"), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        } else {
            // Adds % on both sides, so "ann" becomes "%ann%", the SQL LIKE pattern that matches
            // the text anywhere in a value.
            String filter2 = "%" + filter + "%";
            BongaApplication appInstance2 = BongaApplication.getInstance();
            if (appInstance2.database == null) {
                appInstance2.database = BongaDatabase.getInstance(appInstance2);
            }
            Flowable contacts = appInstance2.database.getMessageDao().searchByName(filter2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            if (0L < 0L) {
                throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
            }
            FirstElementMaybe firstElement = new FirstElementMaybe<>(contacts);
            GroupAdapterCallback adapterCallback = new GroupAdapterCallback(this.createGroupAdapter);
            MaybePeek withResults = new MaybePeek<>(firstElement, Functions.emptyConsumer(), ObjectHelper.requireNonNull(adapterCallback, "onSubscribe is null"), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            // Same structure as the show-all branch, but an empty search result runs
            // SelectGroupsSecondAction instead.
            SelectGroupsSecondAction onEmpty = new SelectGroupsSecondAction(this);
            addDisposable(new MaybePeek<>(withResults, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.emptyConsumer(), ObjectHelper.requireNonNull(onEmpty, "onComplete is null"), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        }
    }

    /**
     * Replaces the contact list through the adapter's differ, which computes the row changes
     * against the current list.
     */
    public static void setCreateGroupContacts(SelectSendToManyGroupActivity activity, List list) {
        activity.createGroupAdapter.differ.submitList(list);
    }

    public static void populateRecyclerviewNewGroup(SelectSendToManyGroupActivity activity, List list) {
        // The list must be non-null: its size is logged before it is submitted.
        Logger2.debug("populateRecyclerviewNewGroup: " + list.size());
        // Once the list is applied, scrolls to the last member so the newest pick is visible; four
        // items scroll to position 3. The size check prevents scrolling to -1 when the list is empty.
        activity.sendToManyAdapter.differ.submitList(list, () -> {
            if (list.size() > 0) {
                activity.recyclerviewNewgroup.getLayoutManager().scrollToPosition(list.size() - 1);
            }
        });
    }

    /**
     * Submits an empty list directly on the adapter rather than through its differ, which empties
     * the contact list.
     */
    public static void clearCreateGroupContacts(SelectSendToManyGroupActivity activity) {
        activity.createGroupAdapter.submitList(new ArrayList<>());
    }

    /**
     * Does the same as clearCreateGroupContacts and submits an empty list to the contact adapter.
     */
    public static void clearSearchedContacts(SelectSendToManyGroupActivity activity) {
        activity.createGroupAdapter.submitList(new ArrayList<>());
    }
}
