/*
 * Lists contacts in one scrolling list with a Bonga section and a Non-Bonga section, each led by a
 * ContactHeader, and lets the user filter the list from a search toolbar. onCreate wires the
 * views, fills the adapter's invited ids from a list fetched by reflection, then subscribes to the
 * contact table so that each emission reaches NonBongaUsersCallback on the main thread.
 * setBongaContacts rebuilds the first section, and updateContactList merges both sections into a
 * fresh list for the adapter. Tapping a read MessageRecord opens its chat and closes this screen;
 * tapping a header opens group membership editing.
 */
package safaricom.alpha.bonga.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import androidx.appcompat.app.ActionBar;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.BaseActivity2;
import app.core.BongaApplication;
import app.core.ClassLookup;
import app.core.FlowableHelpers;
import io.reactivex.internal.functions.Functions;
import app.core.Logger2;
import app.core.MessageRecord;
import app.core.NonBongaUsersCallback;
import io.reactivex.schedulers.Schedulers;
import app.core.SearchToolbar;
import app.core.ServerConfig;
import app.core.StatusBarUtils;
import app.core.Transactional;

import safaricom.alpha.bonga.adapters.ContactableAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.api_responses.InvitedMember;
import safaricom.alpha.bonga.R;

public class NonBongaUsersListActivity extends BaseActivity2{
    /**
     * Section headers use the negative ids -1 and -2, which ContactHeader reports through
     * getLength; their labels come back from getUrl.
     */
    private static final ContactHeader bongaHeader = new ContactHeader(-1, "Bonga Contacts");
    private static final ContactHeader nonBongaHeader = new ContactHeader(-2, "Non-Bonga Contacts");
    ContactableAdapter contactAdapter;
    private List<Transactional> bongaContacts;
    private String tag = NonBongaUsersListActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(com.hbb20.R.id.title)
    TextView title;
    @BindView(R.id.nonBongaContactsRV)
    RecyclerView nonBongaContactsRV;
    private BongaDatabase database;
    private SearchToolbar searchHelper;
    private Toolbar searchToolbar;
    private List<Transactional> nonBongaContacts;
    /**
     * Filled by loadInvitedMembers and handed to the adapter as the same list object, so any later
     * change here also shows in contactAdapter.invitedIds.
     */
    List<Long> memberIds = new ArrayList<>();

    /**
     * Runs before onCreate: the shared database is created here if the application has none yet,
     * and both sections start as empty lists rather than null.
     */
    public NonBongaUsersListActivity() {
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }

        database = app.database;

        bongaContacts = new ArrayList<>();
        nonBongaContacts = new ArrayList<>();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558448);
        // Binding must come before setSupportActionBar, because toolbar, title and
        // nonBongaContactsRV are only filled by ButterKnife.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.enableTranslucentStatus(this);
            StatusBarUtils.adjustStatusBarInsets(this);
        }
        ActionBar supportActionBar = getSupportActionBar();
        assert supportActionBar != null;
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setTitle(2131886696);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        nonBongaContactsRV.setLayoutManager(layoutManager);
        nonBongaContactsRV.setNestedScrollingEnabled(false);
        ContactableAdapter.Listener listener = new ContactableAdapter.Listener() {
            @Override
            public void onContactSelected(int position, Transactional contactable) {
                // Anything that is not a MessageRecord returns at once; a read record opens the
                // chat for senderId joined with the API token and then finishes this screen.
                if (contactable instanceof MessageRecord) {
                    if (((MessageRecord) contactable).isRead == true) {
                        startActivity(ChatDetailActivity.createIntent(NonBongaUsersListActivity.this, ((MessageRecord) contactable).senderId + ServerConfig.getApiToken()));
                        finish();
                    } else {
                        // getLength returns a long, which is boxed to Long so that contains
                        // compares it against the Long ids in memberIds.
                        if (!memberIds.contains(contactable.getLength())) {
                            BongaApplication.getInstance();
                        }
                    }
                } else {
                    return;
                }
            }

            @Override
            public void onHeaderClicked() {
                startActivity(new Intent(NonBongaUsersListActivity.this, EditGroupMembershipActivity.class));
            }
        };

        // The adapter has to exist before loadInvitedMembers runs, because that method writes the
        // adapter's invitedIds and refreshes it.
        contactAdapter = new ContactableAdapter(this, true, true, false, listener);
        nonBongaContactsRV.setAdapter(contactAdapter);
        loadInvitedMembers();
        title.setText("Select Contact");
        searchToolbar = findViewById(2131362918);
        if (searchToolbar != null) {
            this.searchHelper = new SearchToolbar(this, searchToolbar);
            // This local variable shadows the searchToolbar field: it is the SearchToolbar helper
            // whose searchView gets the listener, not the Toolbar view.
            SearchToolbar searchToolbar = this.searchHelper;

            // Filtering runs on every keystroke and again on submit, using the same adapter call;
            // returning true tells SearchView the event was handled.
            SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
                @Override
                public final boolean onQueryTextSubmit(String query) {
                    contactAdapter.applyFilter(query);
                    return true;
                }

                @Override
                public final boolean onQueryTextChange(String newText) {
                    contactAdapter.applyFilter(newText);
                    return true;
                }
            };
            searchToolbar.searchView.setOnQueryTextListener(queryListener);
        } else {
            Logger2.log("initSearchToolbar: missing searchtoolbar view");
        }

        // Contacts are read on the io scheduler and delivered on the main thread; no error handler
        // is passed, so RxJava's missing-handler default applies. The subscription is registered
        // through addDisposable.
        addDisposable(database.contactDao()
                .observeAll()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NonBongaUsersCallback(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableHelpers.MaxRequester.INSTANCE));
    }

    // The invited members come from a class that is resolved and invoked by reflection.
    private void loadInvitedMembers() {
        // Any throwable, checked or not, is rethrown unchanged through sneakyThrow, so a failed
        // lookup propagates out of onCreate.
        try {
            Object inviter;
            try {
                // The first call invokes a static method that takes no arguments and returns an
                // instance; the second calls a method on that instance that returns the member
                // list.
                inviter = ((Class) ClassLookup.find('\0', 4, 0)).getMethod("\u0971", null).invoke(null, null);
            } catch (Throwable e) {
                // When the caught throwable has a cause, such as the exception wrapped by
                // Method.invoke, that cause is thrown instead so the underlying failure surfaces.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            List invitedMembers;
            try {
                invitedMembers = (List) ((Class) ClassLookup.find('\0', 4, 0)).getMethod("\u02cb", null).invoke(inviter, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Ids are appended to whatever memberIds already holds, and duplicates are kept as
            // they come.
            for (InvitedMember member : (List<InvitedMember>) invitedMembers) {
                memberIds.add(member.getId());
            }
            contactAdapter.invitedIds = memberIds;
            contactAdapter.notifyDataSetChanged();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A new list is built on each call, Bonga section first and then Non-Bonga. For example, a
     * header plus 3 contacts with an empty second section gives the adapter 4 items.
     */
    private synchronized void updateContactList() {
        if (bongaContacts != null && nonBongaContacts != null) {
            List<Transactional> combinedList = new ArrayList<>();
            combinedList.addAll(bongaContacts);
            combinedList.addAll(nonBongaContacts);
            contactAdapter.setContacts(combinedList);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131623948, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean z = true;
        switch (item.getItemId()) {
            case 16908332:
                onBackPressed();
                break;
            // The search item only acts when the search toolbar was found in onCreate; it then
            // shows the search bar and expands the matching item in that toolbar's menu.
            case 2131361922:
                if (searchHelper != null) {
                    searchHelper.setSearchVisible(true);
                    searchToolbar.getMenu().findItem(2131361922).expandActionView();
                }
                break;
            // Ids not handled above fall through to the superclass, and its answer is returned.
            default:
                z = super.onOptionsItemSelected(item);
                break;
        }
        return z;
    }

    /**
     * Static, with the activity passed in, so code outside the instance can replace the Bonga
     * section. The header always goes first, then the given list, and the merged list is pushed to
     * the adapter at once; an empty list leaves only the header.
     */
    public static void setBongaContacts(NonBongaUsersListActivity usersListActivity, List list) {
        usersListActivity.bongaContacts.clear();
        usersListActivity.bongaContacts.add(bongaHeader);
        usersListActivity.bongaContacts.addAll(list);
        usersListActivity.updateContactList();
    }

    /**
     * Rethrows any Throwable without declaring it: the cast to T is erased, so the original object
     * is thrown as it is. The RuntimeException return type only lets callers write throw
     * sneakyThrow(...), so the compiler sees that branch end.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Row type that marks the start of a section in the adapter's list. Only getLength, getUrl and
     * getThumbnailUrl carry its data: for nonBongaHeader they give -2, Non-Bonga Contacts and
     * label-Non-Bonga Contacts, while every other getter returns null or 0.
     */
    public static final class ContactHeader implements Transactional {
        private long id;
        private String label;

        ContactHeader(int i, String label) {
            id = i;
            this.label = label;
        }

        @Override
        public final String getLabel() {
            return null;
        }

        @Override
        public final long getId() {
            return 0;
        }

        @Override
        public final String getFileName() {
            return null;
        }

        @Override
        public final long getLength() {
            return id;
        }

        @Override
        public final String getMimeType() {
            return null;
        }

        @Override
        public final String getUrl() {
            return label;
        }

        @Override
        public final String getThumbnailUrl() {
            return "label-" + label;
        }

        @Override
        public final String getOwner() {
            return null;
        }

        @Override
        public final Date getDate() {
            return null;
        }

        @Override
        public final int getStatus() {
            return 0;
        }
    }
}
