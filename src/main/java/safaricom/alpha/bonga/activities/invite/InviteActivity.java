/*
 * Lets the user pick contacts to invite and hands the picked ids to InvitedContactsActivity.
 * onCreate binds views, sets up search, fills the contact list, collects ids of members already
 * invited, and starts an action mode whose end finishes the activity. An optional "id" extra
 * preselects one contact. Taps on the list and removals reported through onTransaction both edit
 * selectedIds. selectedIds is the same list object the adapter holds as pendingIds, and
 * loadContacts reads those contacts from the database into the horizontal selection strip.
 * onResume subscribes to the contact table and fetches invites from the API, keeping each
 * subscription through addDisposable.
 */
package safaricom.alpha.bonga.activities.invite;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.view.ActionMode;
import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.BackgroundSchedulers;
import app.core.BongaApplication;
import app.core.ClassResolver;
import app.core.GestureItemTouchListener;
import app.core.InviteErrorConsumer;
import app.core.InviteListConsumer;
import app.core.InviteNonBongaAdapterConsumer;
import app.core.InviteResponseConsumer;
import app.core.InviteRunnable;
import app.core.Logger2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.MessageRecord;
import app.core.NullChecks;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import io.reactivex.ObservableSource;
import io.reactivex.internal.functions.Functions;
import app.core.SearchToolbar;
import app.core.StatusBarUtils;
import app.core.SubscriptionHelpers;
import io.reactivex.Scheduler;
import app.core.TransactionListener;

import safaricom.alpha.bonga.adapters.MyRecyclerViewSelectInviteAdapter;
import safaricom.alpha.bonga.adapters.invite.MyRecyclerViewInviteNonBongaAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.api_responses.InvitedMember;
import safaricom.alpha.bonga.models.api_responses.Invites;

/**
 * Serves as the ActionMode.Callback that hosts the contact search, and as the TransactionListener
 * that selectAdapter receives as its second constructor argument.
 */
public class InviteActivity extends BaseActivity implements ActionMode.Callback, TransactionListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(2131362836)
    RecyclerView recyclerviewInvitedFriends;
    @BindView(2131362842)
    RecyclerView recyclerviewSelectToInvite;
    @BindView(2131362840)
    RecyclerView recyclerviewNonBonga;
    @BindView(2131363103)
    TextView textViewShowRemainingToInvite;
    @BindView(2131362307)
    FloatingActionButton fabInvite;
    @BindView(2131363077)
    TextView textViewInvited;

    /**
     * Holds the contact.unreadCount values of picked contacts. The same list object is assigned to
     * nonBongaAdapter.pendingIds, so the adapter sees each change after notifyDataSetChanged.
     */
    List<Long> selectedIds;
    /**
     * Filled in onCreate from the invited members' ids. A tapped contact whose unreadCount is in
     * this list is never added to selectedIds.
     */
    List<Long> invitedIds;
    /**
     * Stays 0 until onCreate sets it to 5. It caps how many picks a tap can add and is the base of
     * the remaining-invites count.
     */
    int maxInvites;
    private BongaDatabase database;

    private Toolbar searchToolbar;

    private SearchToolbar searchHelper;
    /**
     * Started in onCreate. Because onDestroyActionMode calls finish, closing it closes the screen.
     */
    ActionMode actionMode;

    /**
     * Created lazily by loadContacts. populateSelectRecyclerView dereferences it, so it needs at
     * least one loadContacts call first.
     */
    private safaricom.alpha.bonga.adapters.MyRecyclerViewSelectInviteAdapter selectAdapter;
    MyRecyclerViewInviteNonBongaAdapter nonBongaAdapter;


    /**
     * Takes the database from the application singleton, creating it there on first use, so every
     * instance shares one BongaDatabase. Both id lists exist before onCreate, so listeners never
     * see them as null.
     */
    public InviteActivity() {
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null)
            app.database = BongaDatabase.getInstance(app);
        this.database = app.database;
        selectedIds = new ArrayList<>();
        invitedIds = new ArrayList<>();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558440);
        // Must come after setContentView, because binding looks up views in the layout that call
        // just inflated. recyclerviewNonBonga and fabInvite are used right below.
        ButterKnife.bind(this);
        // This local shadows the bound toolbar field and is looked up by the same id.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The translucent status bar and toolbar insets are applied only on KITKAT and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.applyTranslucentStatus(this);
            StatusBarUtils.applyToolbarInsets(this);
        }
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        maxInvites = 5;

        // The search toolbar is optional. If it is missing, searchHelper stays null and
        // onCreateActionMode skips collapsing its search item.
        searchToolbar = findViewById(2131362918);
        if (searchToolbar != null)
        {
            searchHelper = new SearchToolbar(this, searchToolbar);
            initSearchToolbar();
        }
        else
            Logger2.warn("initSearchToolbar: missing searchtoolbar view");

        nonBongaAdapter = new MyRecyclerViewInviteNonBongaAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerviewNonBonga.setLayoutManager(layoutManager);
        recyclerviewNonBonga.setAdapter(nonBongaAdapter);

        // The invited members are read through reflection
        Object invitesStore;
        try {
            // The first method is called with a null receiver, so it is static. Its result becomes
            // the receiver of the second call, which returns the member list. On failure, a
            // wrapped cause such as an InvocationTargetException's target is rethrown unchecked in
            // place of the wrapper.
            invitesStore = ((Class) ClassResolver.resolve('\0', 4, 0)).getMethod("\u0971", null).invoke(null, null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
        List invitedMembers;
        try {
            invitedMembers = (List) ((Class) ClassResolver.resolve('\0', 4, 0)).getMethod("\u02cb", null).invoke(invitesStore, null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            throw sneakyThrow(e);
        }
        // Unchecked cast. Each element must be an InvitedMember, or the loop throws
        // ClassCastException.
        for (InvitedMember invitedMember : (List<InvitedMember>) invitedMembers) {
            invitedIds.add(invitedMember.getId());
        }
        // The adapter gets a reference to invitedIds, not a copy, and redraws to mark those
        // contacts.
        nonBongaAdapter.invitedIds = invitedIds;
        nonBongaAdapter.notifyDataSetChanged();
        recyclerviewNonBonga.addOnItemTouchListener(new GestureItemTouchListener(this, recyclerviewNonBonga, new GestureItemTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Restarts the action mode if the field is null, so a tap always has a title bar
                // to update.
                if (actionMode == null)
                    actionMode = startSupportActionMode(InviteActivity.this);
                MessageRecord contact;
                // A negative position means the tap hit no item, so it is ignored.
                if (position >= 0) {
                    contact = nonBongaAdapter.differ.getCurrentList().get(position);
                    if (contact != null) {
                        // Already-invited contacts are never toggled, but updateRemainingInvites
                        // still runs for them below.
                        if (!invitedIds.contains(contact.unreadCount)) {
                            if (actionMode != null) {
                                // The cap is checked before the toggle. With 5 already selected,
                                // every tap, even on a selected contact, goes to the else branch:
                                // a message after 500 ms and a hidden button.
                                if (selectedIds.size() < maxInvites) {
                                    // Uses the size before this tap's toggle, so the button is
                                    // shown here only if something was already picked.
                                    if (selectedIds.size() != 0) {
                                        // the button's implementation is created lazily
                                        fabInvite.show();
                                    }
                                    // A tap on a picked contact removes it and any other tap adds
                                    // it. Either way loadContacts reloads the selection strip from
                                    // the new id list.
                                    if (selectedIds.contains(contact.unreadCount)) {
                                        selectedIds.remove(contact.unreadCount);
                                        loadContacts(selectedIds);
                                    } else {
                                        selectedIds.add(contact.unreadCount);
                                        loadContacts(selectedIds);
                                    }

                                    actionMode.setTitle("Invite");
                                    if (selectedIds.size() > 0) {
                                        fabInvite.setVisibility(View.VISIBLE);
                                        actionMode.setSubtitle(maxInvites + " invite(s) remaining");
                                    } else {
                                        actionMode.setSubtitle("" + "Add Members");
                                        actionMode.invalidate();
                                    }
                                    nonBongaAdapter.pendingIds = selectedIds;
                                    nonBongaAdapter.notifyDataSetChanged();

                                    // Resets the title and sets the subtitle to the full
                                    // maxInvites. updateRemainingInvites at the end then replaces
                                    // the subtitle with the real remainder. For example, after the
                                    // second pick the final subtitle reads 3 invite(s) remaining.
                                    updateActionModeTitle();
                                } else {
                                    // Posted on the main looper after 500 ms. InviteRunnable gets
                                    // this activity and the message text.
                                    new Handler(Looper.getMainLooper()).postDelayed(
                                            new InviteRunnable(InviteActivity.this, "No more invites remaining"), 500L);
                                    fabInvite.hide();
                                }
                            }
                        }
                        updateRemainingInvites();
                    }
                }
            }
        }));
        // Started when the screen opens so the search view in its menu is available at once.
        actionMode = startSupportActionMode(this);
        BongaApplication.getInstance();
        updateActionModeTitle();
        // A missing "id" extra reads as 0 and preselects nothing. For example, id 42 gives
        // selectedIds [42], loads it into the strip, shows the button, and leaves the subtitle at
        // 4 invite(s) remaining.
        long createdGroupID = getIntent().getLongExtra("id", 0);
        if (createdGroupID != 0) {
            if (maxInvites > 0) {
                // Reads the same extra again, this time boxed as a Long for the list.
                Long id = getIntent().getLongExtra("id", 0);
                selectedIds.add(id);
                nonBongaAdapter.pendingIds = selectedIds;
                nonBongaAdapter.notifyDataSetChanged();
                loadContacts(selectedIds);
                fabInvite.show();
            }
            updateActionModeTitle();
            updateRemainingInvites();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume. Rows load on the io scheduler and reach nonBongaAdapter on the
        // main thread through InviteNonBongaAdapterConsumer. Errors go to RxJava's default error
        // consumer, and RequestAll asks for every emission.
        addDisposable(database.contactDao()
                .getContacts(false)
                .subscribeOn(BackgroundSchedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteNonBongaAdapterConsumer(nonBongaAdapter), Functions.ERROR_CONSUMER,
                        Functions.EMPTY_ACTION, SubscriptionHelpers.RequestAll.INSTANCE));

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in Firebase user, invites are not fetched, but the contact subscription
        // above is already running.
        if (user == null) {
            Logger2.warn("Warning: FirebaseUser was null");
            return;
        }

        // The request is subscribed on the io scheduler and observed on the main thread. Results
        // and errors go to the two shared consumer instances.
        ObservableSource invitesSource = ApiClient.getInstance().service.getInvites().toObservable();
        Scheduler ioScheduler = BackgroundSchedulers.io();
        // requireNonNull throws with the given message if a scheduler is null, before any chain is
        // built.
        NullChecks.requireNonNull(ioScheduler, "scheduler is null");
        ObservableSubscribeOn2 subscribeOn = new ObservableSubscribeOn2<>(invitesSource, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");
        addDisposable(new ObserveOnOperator2<>(subscribeOn, mainScheduler)
                .subscribe(InviteResponseConsumer.INSTANCE, InviteErrorConsumer.INSTANCE));
    }

    final void loadContacts(List<Long> ids) {
        // The adapter and its horizontal layout are created once, on the first call. Later calls
        // only run a new query.
        if (selectAdapter == null) {
            selectAdapter = new safaricom.alpha.bonga.adapters.MyRecyclerViewSelectInviteAdapter(this, this);
            LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerviewSelectToInvite.setLayoutManager(selectedLayoutManager);

            recyclerviewSelectToInvite.setAdapter(selectAdapter);
        }

        // Looks up the contacts with the given ids on the io scheduler and passes the list on the
        // main thread to InviteListConsumer. Each call adds one more disposable.
        ObservableSource contactsSource = database.contactDao().getContactsByIds(ids).toObservable();
        Scheduler ioScheduler = BackgroundSchedulers.io();
        NullChecks.requireNonNull(ioScheduler, "scheduler is null");
        ObservableSubscribeOn2 subscribeOn = new ObservableSubscribeOn2<>(contactsSource, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");
        addDisposable(new ObserveOnOperator2<>(subscribeOn, mainScheduler)
                .subscribe(new InviteListConsumer(this), Functions.ERROR_CONSUMER));
    }

    /**
     * Always shows the full maxInvites whatever is selected. Callers that need the real count
     * follow it with updateRemainingInvites.
     */
    final void updateActionModeTitle() {
        actionMode.setTitle("Invite to Bonga");
        actionMode.setSubtitle(maxInvites + " invite(s) remaining");
    }

    /**
     * Remaining = maxInvites - selectedIds.size(). With 2 selected this shows "3 invite(s)
     * remaining". When the difference reaches 0, the other text is shown.
     */
    final void updateRemainingInvites() {
        // Does nothing once the bound fields have been cleared by unbind.
        if (fabInvite != null) {
            selectedIds.size();
            // When the remainder is 0, the subtitle gets the fixed text. Either way the invite
            // button is shown.
            if (maxInvites - selectedIds.size() == 0) {
                actionMode.setSubtitle("No, invite(s) remaining");
            } else
                actionMode.setSubtitle((maxInvites - selectedIds.size()) + " invite(s) remaining");
            fabInvite.show();
        }
    }


    /**
     * Moves the view down by its own height over 500 ms. When the move ends, it hides both that
     * view and textViewShowRemainingToInvite.
     */
    public void slideDown(final View view) {
        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, view.getHeight());
        animate.setDuration(500);

        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                textViewShowRemainingToInvite.setVisibility(View.GONE);
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        view.startAnimation(animate);
    }

    /**
     * Uses the same id as fabInvite. The binding class calls this method through its click
     * listener.
     */
    @OnClick(2131362307)
    public void onViewClicked() {
        // With nothing selected, the click does nothing. Otherwise the ids go out as a long array
        // and finish removes this screen from the back stack.
        if (selectedIds.size() > 0) {
            Intent intent = new Intent(getApplicationContext(), InvitedContactsActivity.class);
            long[] contactIds = toLongArray(selectedIds);
            intent.putExtra("extra_contacts", contactIds);
            startActivity(intent);
            finish();

        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Inflates the action mode's menu and collapses the search toolbar's item if it is
        // expanded. findItem must find that item, or isActionViewExpanded throws.
        mode.getMenuInflater().inflate(2131623947, menu);
        if (searchHelper != null) {
            final MenuItem item = searchHelper.toolbar.getMenu().findItem(2131361922);
            if (item.isActionViewExpanded())
                item.collapseActionView();
        }
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Runs each time the mode is prepared and resets the hint and listener. Typing filters
        // nonBongaAdapter, and submitting only iconifies the view. Returning false reports that
        // the menu was not changed.
        MenuItem searchItem = menu.findItem(2131361922);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search contacts");
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!searchView.isIconified())
                    searchView.setIconified(true);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                nonBongaAdapter.search(newText);
                return true;
            }
        });
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // No action item is handled here, so every click is left to other handlers.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Any end of the action mode, such as back or its close button, finishes the activity.
        finish();
    }

    /**
     * Only removes the contact if it is selected, then reloads the strip and the adapter's pending
     * ids. Titles are refreshed in both cases.
     */
    @Override
    public final void onTransaction(MessageRecord contact) {
        if (selectedIds.contains(contact.unreadCount)) {
            selectedIds.remove(contact.unreadCount);
            loadContacts(selectedIds);
            nonBongaAdapter.pendingIds = selectedIds;
            nonBongaAdapter.notifyDataSetChanged();
        }
        updateActionModeTitle();
        updateRemainingInvites();
    }

    /**
     * Both submitting and typing in the toolbar search filter nonBongaAdapter with the current
     * text.
     */
    private void initSearchToolbar() {
        searchHelper.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                nonBongaAdapter.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                nonBongaAdapter.search(newText);
                return true;
            }
        });
    }

    /**
     * Static so callers outside the activity can use it. The text slides up from its own height
     * over 1000 ms, stays 3 s, then slideDown moves it out over 500 ms, so it is gone about 4.5 s
     * after the call.
     */
    public static void showRemainingInvitesText(final InviteActivity activity, String response) {
        final View view = activity.textViewShowRemainingToInvite;
        view.setVisibility(View.VISIBLE);
        activity.textViewShowRemainingToInvite.setText(response);
        TranslateAnimation animate = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animate.setDuration(1000);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The 3 s wait runs on a background thread so the UI thread is not blocked.
                // slideDown must be posted back to the UI thread. An interrupt cuts the wait
                // short.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException interruptedException) {
                        }

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                activity.slideDown(activity.textViewShowRemainingToInvite);
                            }
                        });
                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animate);

    }

    public static void logInvitesSent(Invites e) {
        // Logs the count only when the invitesSent list is present.
        if (e.invitesSent != null) {
            Logger2.info("invites sent: %d", e.invitesSent.size());
        }
    }

    public static void logInviteError(Throwable t) {
        Logger2.warn(t, "failed to get invites");
    }

    public static void populateSelectRecyclerView(InviteActivity activity, List<MessageRecord> contacts) {
        Logger2.debug("populateRecyclerviewNewGroup: " + contacts.size());
        // Replaces the strip's contents and scrolls to the last item. For example, with 3 contacts
        // it scrolls to position 2.
        activity.selectAdapter.differ.submitList(contacts);

        if (activity.selectAdapter.getItemCount() > 0)
            activity.recyclerviewSelectToInvite.scrollToPosition(activity.selectAdapter.getItemCount() - 1);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure removes the cast, so the original throwable is thrown unchanged without
        // being declared. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }


    /** The selected contact ids in the form InvitedContactsActivity reads ("extra_contacts", long[]). */
    static long[] toLongArray(List<Long> ids) {
        // Unboxes each id in order. A null element throws a NullPointerException.
        long[] array = new long[ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        return array;
    }
}
