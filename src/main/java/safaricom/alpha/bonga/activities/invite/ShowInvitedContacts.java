/*
 * Lists the contacts the user has invited, drawing on two sources. A stored collection is read
 * through reflection in onCreate and shown at once, and the API's invites are fetched on an io
 * thread and returned on the main thread to a consumer built with this activity. Static helpers
 * handle the later steps: looking invited numbers up in the contact database, mapping each
 * returned record plus the invites into an InvitedMember, and updateInvitedList, which writes the
 * new list through the class from the same ClassResolver call before redrawing. populateList
 * rebuilds the adapter on every call and toggles the empty-state view.
 */
package safaricom.alpha.bonga.activities.invite;
import app.core.SingleSubscribeOn;
import app.core.ObservableMap;
import app.core.ObservableToListSingle;
import app.core.SingleObserveOn;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.ClassResolver;
import app.core.InvitedContactsCallback;
import app.core.InvitedContactsErrorConsumer;
import app.core.InvitedMembersConsumer;
import app.core.InvitesLoadConsumer;
import app.core.InvitesMapper;
import app.core.Logger2;
import app.core.MessageRecord;
import app.core.StatusBarUtils;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import safaricom.alpha.bonga.adapters.invite.InvitedMembersAdapter;
import safaricom.alpha.bonga.models.api_responses.InvitedMember;
import safaricom.alpha.bonga.models.api_responses.Invites;

public class ShowInvitedContacts extends BaseActivity {

    /**
     * Set to 5 in onCreate, after the first network load has been started.
     */
    public int maxInvites;
    @BindView(2131362844)
    RecyclerView recyclerviewShowInvited;
    @BindView(2131363000)
    SwipeRefreshLayout swiperefresh;
    @BindView(2131363181)
    public TextView toolbarSubHeaderRemaining;
    @BindView(2131362848)
    RelativeLayout relativelayoutNoInvitedFriends;
    @BindView(2131362302)
    public FloatingActionButton fab;

    private InvitedMembersAdapter membersAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Every checked throwable from the reflective calls below reaches the outer catch and is
        // rethrown unchanged by sneakyThrow, so onCreate need not declare it.
        try {
            super.onCreate(savedInstanceState);
            setContentView(2131558460);
            ButterKnife.bind(this);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            if (Build.VERSION.SDK_INT >= 19) {
                StatusBarUtils.setTranslucentStatus(this);
                StatusBarUtils.applyStatusBarInset(this);
            }

            toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

            // The refresh spinner's colour is given as an ARGB int with full opacity.
            swiperefresh.setColorSchemeColors(0xFF9B0C75);

            // The network fetch starts before refreshing is switched on. Its result is delivered
            // later on the main thread, after onCreate has returned.
            loadInvites();

            // Refreshing is switched on here, and populateList, run further down with the stored
            // list, switches it off again.
            swiperefresh.setRefreshing(true);
            // Pull-to-refresh goes through this callback, which holds the activity.
            swiperefresh.setOnRefreshListener(new InvitedContactsCallback(this));


            maxInvites = 5;

            // The cached invites are read through a class resolved at runtime
            Object cache;
            // A static no-argument method on the resolved class returns the instance. An exception
            // it throws arrives wrapped in InvocationTargetException, so the cause is rethrown to
            // surface the original; a reflection failure without a cause is rethrown as is.
            try {
                cache = ((Class) ClassResolver.resolve('\0', 4, 0)).getMethod("\u0971", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Collection members;
            try {
                // An instance method returns the stored members, which are copied into a new
                // ArrayList before display, so the adapter gets a list separate from the returned
                // collection.
                members = (Collection) ((Class) ClassResolver.resolve('\0', 4, 0)).getMethod("\u02cb", null).invoke(cache, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            populateList(new ArrayList(members));

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a new layout manager and adapter on every call, so each call fully replaces the shown
     * list.
     */
    private void populateList(List<InvitedMember> members) {
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerviewShowInvited.setLayoutManager(recyclerViewLayoutManager);
        membersAdapter = new InvitedMembersAdapter(members, getApplicationContext(), this);
        recyclerviewShowInvited.setAdapter(membersAdapter);

        // An empty list shows the no-friends view; any members hide it with INVISIBLE, which keeps
        // its space in the layout.
        relativelayoutNoInvitedFriends.setVisibility(members.size() > 0 ? View.INVISIBLE : View.VISIBLE);

        // Ends the refresh spinner, whether the call came from onCreate or from updateInvitedList.
        swiperefresh.setRefreshing(false);
    }


    @OnClick(2131362302)
    public void onViewClicked() {
        // This activity is not finished, so going back returns here.
        startActivity(new Intent(ShowInvitedContacts.this, InviteActivity.class));
    }

    /**
     * Each call adds a new subscription to the activity's disposables; reloadInvites calls it
     * again.
     */
    private void loadInvites() {
        ApiClient api = ApiClient.getInstance();

        Single invites = api.service.getInvites();

        // Fetch on the io scheduler, deliver on the main thread
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        SingleSubscribeOn subscribed = new SingleSubscribeOn<>(invites, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");

        // Success goes to a consumer built with this activity, and failures go to the shared error
        // consumer instance.
        addDisposable(new SingleObserveOn<>(subscribed, mainScheduler)
                .subscribe(new InvitesLoadConsumer(this), InvitedContactsErrorConsumer.INSTANCE));
    }

    public static void logInvitesError(Throwable thrown) {
        Logger2.error(thrown, "failed to get invites");
    }

    /**
     * Returns the contact database's query Single for the given list; no schedulers are applied
     * here.
     */
    public static SingleSource lookupInvitedContacts(
            ShowInvitedContacts target,
            List unregistered
    ) {

        return target.database.contactDao().findContacts(unregistered);
    }

    /**
     * Maps each record to an InvitedMember with a mapper holding the invites, gathers the results
     * into one list and passes it to a consumer built with target. No schedulers are set, so this
     * runs on the calling thread, and an error goes to RxJava's missing-error handler.
     */
    public static void bindInvitedMembers(ShowInvitedContacts target, Invites invites, List<MessageRecord> messages) {
        Observable records = Observable.fromIterable(messages);
        InvitesMapper mapper = new InvitesMapper(invites);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        ObservableMap mapped = new ObservableMap<>(records, mapper);
        // Checks the constant capacity hint for the list; the value 16 always passes.
        ObjectHelper.verifyPositive(16, "capacityHint");
        target.addDisposable(new ObservableToListSingle<>(mapped).subscribe(new InvitedMembersConsumer(target), Functions.ON_ERROR_MISSING));
    }

    public static void logLookupFailure() {
        Logger2.error("unable to lookup invited contacts");
    }

    /**
     * The entry is looked up by the record's avatarUrl value, and its id is then set from the
     * record's unreadCount.
     */
    public static InvitedMember toInvitedMember(Invites invites, MessageRecord record) {
        InvitedMember member = invites.findInvitedMember(record.avatarUrl);
        // The fallback name is used only when the display name is empty and the fallback is not.
        // An empty display name with fallback "X" gives "X"; if both are empty, the empty display
        // name is kept. TextUtils.isEmpty counts null as empty.
        String name = (TextUtils.isEmpty(record.displayName) && !TextUtils.isEmpty(record.fallbackName)) ?
                record.fallbackName : record.displayName;

        member.setName(name);
        member.setId(record.unreadCount);

        return member;
    }

    /**
     * Writes members through the reflected instance, then redraws them with populateList.
     */
    public static void updateInvitedList(ShowInvitedContacts target, List<InvitedMember> members) {
        try {
            // Replace the cached invites through a class resolved at runtime
            Object cache;
            try {
                cache = ((Class) ClassResolver.resolve('\0', 4, 0)).getMethod("\u0971", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A no-argument call on the instance runs first. The instance is then fetched again,
            // so the list is written to whatever the static getter returns after that call.
            try {
                ((Class) ClassResolver.resolve('\0', 4, 0)).getMethod("\u02ce", null).invoke(cache, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            Object updatedCache;
            try {
                updatedCache = ((Class) ClassResolver.resolve('\0', 4, 0)).getMethod("\u0971", null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The method of the same name that takes a List parameter receives the new members.
            try {
                Object[] args = {members};
                ((Class) ClassResolver.resolve('\0', 4, 0)).getMethod("\u02ce", List.class).invoke(updatedCache, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            target.populateList(members);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void reloadInvites(ShowInvitedContacts target) {
        target.loadInvites();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the throwable leaves unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    // The names the screen's helper classes call.

    /** InvitedListFunction: the invited numbers are looked up among the stored contacts. */
    public static SingleSource processInvitedList(ShowInvitedContacts target, List unregistered) {
        return lookupInvitedContacts(target, unregistered);
    }

    /** InvitedDoneConsumer: the lookup failed. */
    public static void handleInvitedResult() {
        logLookupFailure();
    }
}
