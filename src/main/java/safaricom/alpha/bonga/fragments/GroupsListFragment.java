/*
 * Lists the user's groups and lets them open a group chat or create a new group. Each resume
 * subscribes to the group table on the io scheduler, and each emission reaches GroupsListUpdater
 * on the main thread. That leads to showGroups, which switches between the empty layout and the
 * list layout and hands the groups to the adapter. A broadcast receiver is registered on the
 * activity for the view's lifetime and unregistered in onDestroyView.
 */
package safaricom.alpha.bonga.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;

import app.core.AnalyticsTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.BongaApplication;
import app.core.ConversationRecord;
import io.reactivex.disposables.Disposable;
import app.core.DisposableBindingFragment;
import io.reactivex.internal.functions.Functions;
import app.core.GroupsListUpdater;
import app.core.Logger2;
import app.core.MessageRouter;
import io.reactivex.schedulers.Schedulers;
import app.core.ToastMessage;
import app.core.Transactional;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.EditGroupMembershipActivity;
import safaricom.alpha.bonga.activities.GroupChatDetailActivity;
import safaricom.alpha.bonga.adapters.ContactableAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;

public class GroupsListFragment extends DisposableBindingFragment {
    @BindView(2131362073)
    Button buttonCreateNewGroup;
    @BindView(2131362575)
    LinearLayout linearLayoutNoGroupsAvailable;
    @BindView(2131362835)
    RecyclerView recyclerviewGroups;
    @BindView(2131362588)
    LinearLayout linearLayoutWithGroupsAvailable;
    public ContactableAdapter adapter;
    private Unbinder unbinder;

    /**
     * Created and registered on the host activity in onViewCreated, and unregistered in
     * onDestroyView, so each view lifetime holds one registration.
     */
    private BroadcastReceiver groupCreatedReceiver;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.trackScreen(getActivity(), "Groups Screen");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.log("STARTING");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_group_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The layout manager is set as soon as the views are bound; the adapter is attached later,
        // in onViewCreated.
        recyclerviewGroups.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        groupCreatedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("safaricom.alpha.bonga.group_created")) {
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("safaricom.alpha.bonga.group_created");
        // The registration is tied to the activity, not the fragment, so it must be paired with
        // the unregister in onDestroyView.
        getActivity().registerReceiver(groupCreatedReceiver, intentFilter);

        ContactableAdapter.ContactActionListener listener = new ContactableAdapter.ContactActionListener() {
            @Override
            public void onContactSelected(int position, Transactional contactable) {
                Logger2.log("onContactableClicked " + contactable.getThumbnailUrl());
                ((ConversationRecord) contactable).unreadCount = 0;
                adapter.notifyItemChanged(position);
                startActivity(GroupChatDetailActivity.newIntent(getActivity(), contactable.getThumbnailUrl()));
            }

            @Override
            public void onHeaderClicked() {
                startActivity(new Intent(getActivity(), EditGroupMembershipActivity.class));
                FragmentActivity activity = getActivity();
                ToastMessage message = new ToastMessage();
                // After opening the new-group screen, it also sends a toast message through
                // MessageRouter and logs an analytics event with value 1.
                MessageRouter.from(activity).send("Viewed New Group Screen", message);
                AnalyticsTracker.trackEvent(
                        "GROUP_VIEW", "VIEWED_NEW_GROUP_SCREEN",
                        "VIEWED_NEW_GROUP_SCREEN", 1L
                );
            }
        };
        boolean allowMultipleSelections = false;
        adapter = new ContactableAdapter(getActivity(), allowMultipleSelections, false, true, listener);
        // Stable ids must be turned on before setAdapter. RecyclerView throws if this flag changes
        // once the adapter has observers.
        adapter.setHasStableIds(true);
        recyclerviewGroups.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check protects only the case where onViewCreated never ran; unbinding still
        // follows.
        if (groupCreatedReceiver != null)
            getActivity().unregisterReceiver(groupCreatedReceiver);
        unbinder.unbind();
    }


    /**
     * The binding class calls this from a DebouncedClickListener on the create-group button, so
     * the behaviour there and this annotation must stay aligned.
     */
    @OnClick(R.id.buttonViewCreateNewGroup)
    public void onViewClicked() {
        startActivity(new Intent(getActivity(), EditGroupMembershipActivity.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        setHasOptionsMenu(true);

        // Creates the shared database on the application object if it is not set yet, the same
        // lazy pattern the contacts list uses.
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        BongaDatabase database = application.database;

        // Results are delivered on the main thread because showGroups changes visibility and
        // adapter contents.
        Disposable groupSubscription =
                database.getGroupDao().findAll()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new GroupsListUpdater(this),
                                Functions.ERROR_CONSUMER
                        );
        addDisposable(groupSubscription);
    }

    @UiThread
    public static void showGroups(GroupsListFragment fragment, List<ConversationRecord> groups) {
        int count = groups.size();
        Logger2.log("update groups count=" + count);

        if (count == 0) {
            fragment.linearLayoutNoGroupsAvailable.setVisibility(View.VISIBLE);
            fragment.linearLayoutWithGroupsAvailable.setVisibility(View.INVISIBLE);
        } else {
            fragment.linearLayoutNoGroupsAvailable.setVisibility(View.INVISIBLE);
            fragment.linearLayoutWithGroupsAvailable.setVisibility(View.VISIBLE);
        }
        fragment.adapter.setContacts(groups);
    }


    /** The name GroupsListUpdater calls. */
    public static void updateGroups(GroupsListFragment fragment, List<ConversationRecord> groups) {
        showGroups(fragment, groups);
    }
}
