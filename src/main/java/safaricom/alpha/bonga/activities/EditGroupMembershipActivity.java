/*
 * Lets the user pick contacts, either for a new group or to add to an existing one, and passes the
 * chosen contact ids on. loadContacts fills the vertical list from the message DAO, leaving out
 * the current user for a new group or the current members otherwise. Tapping a row starts an
 * action mode and toggles that contact's id in selectedIds, and loadSelectedContacts mirrors the
 * selection into the horizontal strip. Both search entry points call filterContacts, which reruns
 * the query with a pattern. The static helpers take the activity as a parameter and work on its
 * fields; finishWithContacts either opens EditGroupNameActivity with the ids or returns them as
 * the result.
 */
package safaricom.alpha.bonga.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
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
import app.core.AppExecutors;
import app.core.AttachmentInfo;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.BaseActivity2;
import app.core.BongaApplication;
import app.core.ContactsLoader;
import app.core.ContactsQuery;
import io.reactivex.internal.functions.Functions;
import app.core.GestureItemTouchListener;
import app.core.GroupMembershipAction;
import app.core.GroupMembershipReloader;
import app.core.GroupWallet;
import app.core.ListSubmitConsumer;
import app.core.ListUtils;
import app.core.Logger2;
import app.core.MessageRecord;
import io.reactivex.schedulers.Schedulers;
import app.core.SearchToolbar;
import app.core.TransactionListener;
import app.core.UserManager;

import safaricom.alpha.bonga.adapters.MyRecyclerViewCreateGroupAdapter;
import safaricom.alpha.bonga.adapters.MyRecyclerViewCreateNewGroupAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;

public class EditGroupMembershipActivity extends BaseActivity2 implements ActionMode.Callback, TransactionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.fab)
    FloatingActionButton fab;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.recyclerview_newgroup)
    RecyclerView recyclerviewNewgroup;

    @BindView(R.id.textViewToolBarAdded)
    TextView textViewToolBarAdded;

    /**
     * Uids read from the "group_member_uids" extra and used as the exclusion list; null when the
     * extra is absent, and filterContacts may replace it.
     */
    ArrayList<String> groupMemberUids;
    /**
     * Defaults to true when the intent carries no "isNewGroup" extra.
     */
    boolean isNewGroup;
    private androidx.appcompat.widget.Toolbar searchToolbar;
    private SearchToolbar searchHelper;
    private BongaDatabase database;
    private AppExecutors disposables;

    /**
     * Non-null only while the selection action mode is showing; onDestroyActionMode clears it.
     */
    private ActionMode actionMode;
    private boolean selectionMode;
    /**
     * Contact ids the user has ticked, boxed as Long; the adapter is given the same list object so
     * its rows can show the checked state.
     */
    private List<Long> selectedIds;

    /**
     * Feeds the horizontal strip of chosen contacts; created on the first call to
     * loadSelectedContacts.
     */
    private MyRecyclerViewCreateNewGroupAdapter newGroupAdapter;
    MyRecyclerViewCreateGroupAdapter adapter;


    public EditGroupMembershipActivity(){
        super();
        // The database is taken from the application singleton and created there if still unset,
        // so this activity and other users of application.database share one instance.
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        this.database = application.database;
        disposables = AppExecutors.getInstance();
        selectionMode = false;
        selectedIds = new ArrayList<>();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558433);
        // Must follow setContentView, because the bound views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        searchToolbar = (androidx.appcompat.widget.Toolbar)findViewById(R.id.search_toolbar);
        // Search is optional: without a search toolbar in the layout only an error is logged, and
        // the search menu action does nothing.
        if (searchToolbar != null) {
            searchHelper = new SearchToolbar(EditGroupMembershipActivity.this, searchToolbar);
            searchHelper.searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    filterContacts(s);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    // Every keystroke reruns the query as well as an explicit submit.
                    filterContacts(s);
                    return true;
                }
            });
        }
        else {
            Logger2.logError("initSearchToolbar: missing searchtoolbar view");
        }


        isNewGroup = getIntent().getBooleanExtra("isNewGroup", true);
        // Without this extra groupMemberUids stays null.
        if (getIntent().hasExtra("group_member_uids")){
            groupMemberUids = getIntent().getStringArrayListExtra("group_member_uids");
        }

        FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
        floatingActionButton.setOnClickListener(new ContactsLoader.FabClickListener(this));

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
    }



    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the adapter and touch listener are built only the first time, but
        // the query is issued again each time.
        this.loadContacts();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadContacts() {

        // Guards against adding a second touch listener, which would toggle each tapped row twice.
        if(adapter == null){

            adapter = new MyRecyclerViewCreateGroupAdapter(this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);

            recyclerview.setLayoutManager(linearLayoutManager);
            recyclerview.setAdapter(adapter);

            recyclerview.addOnItemTouchListener(new GestureItemTouchListener(this, recyclerview,new GestureItemTouchListener.OnItemClickListener() {
                @Override public void onItemClick(int position) {
                    EditGroupMembershipActivity activity = EditGroupMembershipActivity.this;
                    // The first tap enters selection mode with a fresh list and starts the action
                    // mode, with this activity as its callback.
                    if(activity.selectionMode == false){
                        activity.selectedIds = new ArrayList<>();
                        activity.selectionMode = true;
                        if (activity.actionMode == null) {
                            activity.actionMode = activity.startSupportActionMode(activity);
                            activity.actionMode.setTitle("Select Contacts");
                        }
                    }

                    // The position indexes the differ's current list, so it has to match what the
                    // RecyclerView is showing.
                    MessageRecord selectedContact = activity.adapter.differ.currentList.get(position);

                    if(selectedContact != null && activity.actionMode != null){
                        if (activity.selectedIds.contains(selectedContact.id)) {
                            // Long.valueOf makes this call remove(Object); a primitive argument
                            // would pick remove(int) and treat the id as an index.
                            activity.selectedIds.remove(Long.valueOf(selectedContact.id));
                            activity.loadSelectedContacts(activity.selectedIds);
                        } else {
                            activity.selectedIds.add(Long.valueOf(selectedContact.id));
                            activity.loadSelectedContacts(activity.selectedIds);
                        }

                        // Example: tapping contact 7 gives [7], so the title is "New Group" and
                        // the subtitle "Selected Participants 1"; tapping it again empties the
                        // list, blanks both and invalidates the mode.
                        if(activity.selectedIds.size() > 0){
                            activity.actionMode.setTitle("New Group");
                            activity.actionMode.setSubtitle("Selected Participants " + String.valueOf(activity.selectedIds.size()));
                        }else{
                            activity.actionMode.setTitle("");
                            activity.actionMode.setSubtitle("");
                            activity.actionMode.invalidate();
                        }

                        activity.adapter.selectedIds = activity.selectedIds;
                        // notifyDataSetChanged rebinds every row, so checked states refresh after
                        // any toggle.
                        activity.adapter.notifyDataSetChanged();
                    }

                }
            }));

        }


        // Only the first result of each query is delivered to the consumer.
        if(isNewGroup) {
            // With no signed-in user the exclusion list stays empty, so every contact is offered.
            AttachmentInfo currentUserInfo = UserManager.getInstance().currentUser;
            List<String> ids = new ArrayList<>();
            if (currentUserInfo != null){
               ids.add(currentUserInfo.userId);
            }

            // The query runs on the io scheduler and its result is delivered on the main thread,
            // so the callback can touch the adapter; errors go to Functions.ERROR_CONSUMER.
            addDisposable(database.getMessageDao().findAllExcept(ids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().subscribe(new ContactsLoader.ContactsCallback(EditGroupMembershipActivity.this), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION));

        }else{
            // In edit mode the existing members are left out, and ContactsQuery.ContactsConsumer
            // receives the result instead of ContactsCallback.
            addDisposable(database.getMessageDao().findAllExcept(groupMemberUids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().subscribe(new ContactsQuery.ContactsConsumer(EditGroupMembershipActivity.this), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION));
        }
    }

    private void loadSelectedContacts(List<Long> selectedIds){

        // The horizontal layout and adapter are set up only once; later calls only subscribe
        // again.
        if(newGroupAdapter == null){
            newGroupAdapter = new MyRecyclerViewCreateNewGroupAdapter(this, this);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);

            recyclerviewNewgroup.setLayoutManager(linearLayoutManager);
            recyclerviewNewgroup.setAdapter(newGroupAdapter);

        }

        // Unlike the contact queries, this one has no firstElement, so every emission reaches
        // GroupWallet.MembershipCallback, not only the first.
        addDisposable(database.getMessageDao().observeByUids(selectedIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new GroupWallet.MembershipCallback(this), Functions.ERROR_CONSUMER));
    }

    // Shows the group's contacts filtered by the query; an empty query shows them all.
    private void filterContacts(String s) {
        // New-group mode searches excluding only the current user's id; edit mode uses the group's
        // uids, or an empty list if none were passed.
        if (isNewGroup || groupMemberUids == null){
            // In new-group mode the list is rebuilt on every call, replacing whatever
            // groupMemberUids held.
            groupMemberUids = new ArrayList<>();
            AttachmentInfo currentUserInfo = UserManager.getInstance().currentUser;
            if (isNewGroup && currentUserInfo != null){
                groupMemberUids.add(currentUserInfo.userId);
            }
        }
        // Lower-cased and trimmed, so a query of "   " becomes "" and falls into the show-all
        // branch below.
        String trim = s == null ? null : s.toLowerCase().trim();
        BongaApplication application = BongaApplication.getInstance();
        if (TextUtils.isEmpty(trim)){
            if (application.database == null) {
                application.database = BongaDatabase.getInstance(application);
            }
            // firstElement turns the query into a Maybe: a row list goes to ListSubmitConsumer for
            // the adapter, and doOnComplete fires only if the source ends without emitting;
            // subscribe itself ignores values because the work happens in these hooks.
            addDisposable(application.database.getMessageDao().findAllExcept(groupMemberUids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().doOnSuccess(new ListSubmitConsumer(adapter)).doOnComplete(new GroupMembershipAction(this)).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION));
        } else {
            // Example: a query of " Ann " becomes "%ann%", matching any contact containing that
            // text.
            final String string = "%" + trim + "%";
            if (application.database == null) {
                application.database = BongaDatabase.getInstance(application);
            }
            // The empty-completion hook here is GroupMembershipReloader rather than
            // GroupMembershipAction.
            addDisposable(application.database.getMessageDao().searchContacts(string,true,groupMemberUids).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).firstElement().doOnSuccess(new ListSubmitConsumer(adapter)).doOnComplete(new GroupMembershipReloader(this)).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu){
        getMenuInflater().inflate(2131623946, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem menuItem) {
        // Only the search action is handled here and reported as consumed; all other items,
        // including home-as-up, go to the superclass.
        boolean flag = true;
        switch (menuItem.getItemId()) {
            case R.id.search_action:
                if (searchHelper != null) {
                    searchHelper.setSearchVisible(true);
                    MenuItem menuItem1 = searchHelper.toolbar.getMenu().findItem(R.id.menu_item_search);
                    // The search item is expanded only if it is not already expanded.
                    if (!menuItem1.isActionViewExpanded()) {
                        menuItem1.expandActionView();
                    }
                }
                break;
            default:
                flag = super.onOptionsItemSelected(menuItem);
                break;
        }
        return flag;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionModeBase, android.view.Menu menu) {
        (actionModeBase.getMenuInflater()).inflate(2131623947, menu);
        // The search toolbar's search is collapsed so it does not stay open behind the action
        // mode; returning true lets the mode start.
        if (searchHelper != null) {
            MenuItem menuItem = searchHelper.toolbar.getMenu().findItem(R.id.menu_item_search);
            if (menuItem.isActionViewExpanded()) {
                menuItem.collapseActionView();
            }
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionModeBase, android.view.Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_search);
        final androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) menuItem.getActionView();
        searchView.setQueryHint("Search contacts");
        searchView.setSubmitButtonEnabled(false);
        // Inside the action mode only a submit filters; a text change just folds the view back to
        // its icon.
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                filterContacts(s);
                return true;
            }
            @Override
            public boolean onQueryTextChange(String s) {
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                return true;
            }
        });
        // Returning false tells the framework this callback did not change the menu or the mode.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionModeBase, MenuItem menuItem) { return false; }

    @Override
    public void onDestroyActionMode(ActionMode actionModeBase) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }

        // The activity and the adapter each get a separate empty list, and reloading the strip
        // with no ids empties it.
        this.actionMode = null;
        this.selectionMode = false;
        this.selectedIds = new ArrayList<>();
        this.adapter.selectedIds = new ArrayList<>();
        adapter.notifyDataSetChanged();
        loadSelectedContacts(this.selectedIds);
    }

    @Override
    public final void onTransaction(MessageRecord contact) {
        if (selectedIds != null){
            if(selectedIds.contains(contact.id)) {
                selectedIds.remove(Long.valueOf(contact.id));
                this.loadContacts();
                loadSelectedContacts(this.selectedIds);
                this.adapter.selectedIds = this.selectedIds;
                adapter.notifyDataSetChanged();
            }
            if(selectedIds.size() > 0){
                // The title here is "Bonga", not the "New Group" set by the tap handler.
                actionMode.setTitle("Bonga");
                actionMode.setSubtitle("Selected Participants " + String.valueOf(selectedIds.size()));
            }else {
                actionMode.setTitle("");
                actionMode.invalidate();
            }
        }
    }

    /**
     * A new group opens EditGroupNameActivity with the ids as a long array under "extra_contacts";
     * in edit mode the same extra goes back to the caller with RESULT_OK. The activity finishes in
     * both cases.
     */
    public static void finishWithContacts(EditGroupMembershipActivity activity) {
        if (activity.isNewGroup){
            Intent intent = new Intent(activity.getApplicationContext(), EditGroupNameActivity.class);
            intent.putExtra("extra_contacts", ListUtils.LongArrays.toLongArray(activity.selectedIds));
            activity.startActivity(intent);
        } else{
            Intent intent = new Intent();
            intent.putExtra("extra_contacts", ListUtils.LongArrays.toLongArray(activity.selectedIds));
            activity.setResult(Activity.RESULT_OK, intent);
        }

        activity.finish();
    }

    public static void displayContacts(EditGroupMembershipActivity activity, List list) {
        // Goes through the adapter's differ, the same list the tap handler reads positions from.
        activity.adapter.differ.submitList(list);
    }

    public static void displayFilteredContacts(EditGroupMembershipActivity activity, List list) {
        activity.adapter.differ.submitList(list);
    }

    public static void populateNewGroup(EditGroupMembershipActivity activity, List list) {
        Logger2.logDebug("populateRecyclerviewNewGroup: " + list.size());
        activity.newGroupAdapter.submitList(list);
        // Scrolls to the last chip so the newest pick is visible; for 3 chosen contacts it scrolls
        // to position 2. The check avoids asking for position -1 on an empty list.
        if (activity.newGroupAdapter.getItemCount() > 0) {
            RecyclerView recyclerView = activity.recyclerviewNewgroup;
            recyclerView.scrollToPosition(activity.newGroupAdapter.getItemCount() - 1);
        }
    }

    public static void clearContacts(EditGroupMembershipActivity activity) {
        ArrayList arrayList = new ArrayList<>();
        // Clears the list through adapter.submitList rather than through the differ used by
        // displayContacts.
        activity.adapter.submitList(arrayList);
    }

    public static void resetContacts(EditGroupMembershipActivity activity) {
        activity.adapter.submitList(new ArrayList<>());
    }

}
