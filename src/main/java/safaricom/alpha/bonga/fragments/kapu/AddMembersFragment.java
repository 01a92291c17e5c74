/*
 * Lets the user pick members for a new group from their contacts, keeping the picked ids in the
 * activity-scoped KapuViewModel so later screens see the same selection. The contact list loads
 * once the activity is created. A tap opens a support action mode on the hosting
 * CreatePocketActivity, toggles the tapped contact's id, and reloads the picked contacts into a
 * horizontal strip. The host must implement AddMembersListener and is told when the selection
 * turns non-empty or empty. Both RxJava loads return results through listener objects that call
 * the static showContacts and showSelectedMembers, and are held in a DisposableBag that is cleared
 * when the view is destroyed.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import androidx.appcompat.view.ActionMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.CreatePocketActivity;
import app.core.DisposableBag;
import app.core.FlowableHelpers;
import io.reactivex.internal.functions.Functions;
import app.core.GestureItemTouchListener;
import app.core.KapuViewModel;
import app.core.MessageRecord;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import io.reactivex.Observable;
import app.core.Preconditions;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.TransactionListener;
import androidx.lifecycle.ViewModelProviders;
import app.core.AddMembersLoadListener;
import app.core.AddMembersUpdateListener;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.adapters.CreateKapuAdapter;
import safaricom.alpha.bonga.adapters.MyRecyclerViewCreateNewKapuMembersAdapter;

/**
 * Implements ActionMode.Callback so this fragment drives the contextual bar started by a tap. It
 * implements TransactionListener so the selected-members adapter, which receives this fragment,
 * can report a record to drop.
 */
public class AddMembersFragment extends Fragment implements ActionMode.Callback,
        TransactionListener {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The horizontal strip of picked members. Its adapter and layout manager are set up lazily by
     * loadSelectedMembers.
     */
    @BindView(R.id.recyclerviewNewgroup)
    RecyclerView recyclerviewNewgroup;

    public static AddMembersFragment newInstance() {
        return new AddMembersFragment();
    }

    /**
     * Taken from the activity's ViewModel store in onCreate. Its kapu member ids are the selection
     * that AssignContributionsFragment later loads.
     */
    public KapuViewModel viewModel;
    private Unbinder unbinder;
    /**
     * Set by the first tap and reset only in onDestroyActionMode, so taps while the bar is open do
     * not start another action mode.
     */
    private boolean actionModeActive = false;
    private ActionMode actionMode;
    private AddMembersListener listener;
    private MyRecyclerViewCreateNewKapuMembersAdapter newMembersAdapter;
    /**
     * Holds the contacts and selected-member subscriptions; onDestroyView clears them so no result
     * arrives after the views are unbound.
     */
    private DisposableBag disposables = new DisposableBag();
    private CreateKapuAdapter membersAdapter;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement AddMembersListener; otherwise attaching fails with a
            // ClassCastException that names the context.
            listener = (AddMembersListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement AddMembersFragmentListener");
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the toolbar search item never
        // appears.
        setHasOptionsMenu(true);
        // Scoped to the activity rather than the fragment, so every fragment in the flow gets the
        // same KapuViewModel instance.
        viewModel = ViewModelProviders.of(getActivity()).get(KapuViewModel.class);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_members, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the bound RecyclerViews already exist when loadContacts
        // configures them.
        loadContacts();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        disposables.clear();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_members, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search contacts");
        searchView.setSubmitButtonEnabled(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                // Filters the contact list on every keystroke; the adapter does the matching.
                membersAdapter.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only collapses the search view, and the filter applied while typing
                // stays in place.
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                return true;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("ConstantConditions")
    private void loadContacts() {
        // The adapter, layout manager and touch listener are set up only on the first call. Later
        // calls, such as the one from onTransaction, only resubscribe to the contacts query.
        if (membersAdapter == null) {
            membersAdapter = new CreateKapuAdapter(getActivity());
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerview.setLayoutManager(linearLayoutManager);
            recyclerview.setAdapter(membersAdapter);
            recyclerview.addOnItemTouchListener(new GestureItemTouchListener(getContext(), recyclerview,
                    position -> {
                        // The first tap opens the contextual bar, with this fragment as its
                        // callback. The cast assumes the host is a CreatePocketActivity, and
                        // getActivity is null once the fragment is detached.
                        if (!actionModeActive) {
                            actionModeActive = true;
                            CreatePocketActivity createWalletActivity =
                                    ((CreatePocketActivity) getActivity());
                            if (actionMode == null && createWalletActivity != null) {
                                actionMode =
                                        createWalletActivity.startSupportActionMode(AddMembersFragment.this);
                            }
                        }
                        // The gesture listener's position indexes the adapter's current list, so
                        // it is an index into the filtered list the user sees.
                        MessageRecord user = membersAdapter.differ.items.get(position);
                        if (user != null) {
                            if (actionMode != null) {
                                // The toggle edits the list returned by getMemberIds and then
                                // hands that same list to both adapters. Example: tapping A then B
                                // gives size 2 and the subtitle "Selected Members 2". Tapping B
                                // again leaves 1. Tapping A then leaves 0, so the host gets
                                // onMembersCleared and the subtitle falls back to "Add Members".
                                List<Long> selectedMembers = viewModel.kapu.getMemberIds();
                                // id is a long, so contains and remove match by value
                                // against the boxed ids, and remove takes the Object overload
                                // rather than removing by index.
                                if (selectedMembers.contains(user.id)) {
                                    selectedMembers.remove(user.id);
                                    loadSelectedMembers(selectedMembers);
                                } else {
                                    selectedMembers.add(user.id);
                                    loadSelectedMembers(selectedMembers);
                                }
                                if (selectedMembers.size() > 0) {
                                    listener.onMembersSelected();
                                    actionMode.setTitle("Create Wallet");
                                    actionMode.setSubtitle(
                                            "Selected Members " + String.valueOf(selectedMembers.size()));
                                } else {
                                    listener.onMembersCleared();
                                    actionMode.setTitle("Create Wallet");
                                    actionMode.setSubtitle("Add Members");
                                    // invalidate makes the action mode run onPrepareActionMode
                                    // again to refresh its menu.
                                    actionMode.invalidate();
                                }
                                // The whole list is redrawn so that rows are marked or unmarked
                                // against the new id list.
                                membersAdapter.selectedIds = selectedMembers;
                                membersAdapter.notifyDataSetChanged();
                            }
                        }
                    }));
        }
        // fetchContacts(true) runs on the io scheduler and its results arrive on the main thread,
        // where AddMembersUpdateListener receives each list. Errors go to RxJava's missing-error
        // handler, and RequestAll requests every item without backpressure limits.
        disposables.add(viewModel.contactsManager.contactDao
                .fetchContacts(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddMembersUpdateListener(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                        FlowableHelpers.RequestAll.INSTANCE));
    }

    /**
     * Creates the horizontal adapter on first use, passing this fragment as its
     * TransactionListener. It then queries the contacts matching the given ids and shows them in
     * the strip.
     */
    private void loadSelectedMembers(List<Long> selectedMembers) {
        if (newMembersAdapter == null) {
            newMembersAdapter = new MyRecyclerViewCreateNewKapuMembersAdapter(getContext(),this);
            LinearLayoutManager catLayoutManager =
                    new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerviewNewgroup.setLayoutManager(catLayoutManager);
            recyclerviewNewgroup.setAdapter(newMembersAdapter);
        }
        // load the chosen members and show them in the horizontal list
        Observable selectedContacts = viewModel.contactsManager.contactDao.getSelectedContacts(selectedMembers);
        // The query is wrapped first with the io scheduler and then with the main-thread
        // scheduler. This is the same pair that loadContacts applies through subscribeOn and
        // observeOn. AddMembersLoadListener receives the results.
        Scheduler subscribeScheduler = Schedulers.io();
        Preconditions.requireNonNull(subscribeScheduler, "scheduler is null");
        ObservableSubscribeOn2 subscribedContacts =
                new ObservableSubscribeOn2<>(selectedContacts, subscribeScheduler);
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(observeScheduler, "scheduler is null");
        disposables.add(new ObserveOnOperator2(subscribedContacts, observeScheduler)
                .subscribe(new AddMembersLoadListener(this), Functions.ON_ERROR_MISSING));
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The action mode brings its own menu with a search item that replaces the toolbar search.
        // Resetting the filter to "" shows every contact again when selection starts.
        mode.getMenuInflater().inflate(R.menu.menu_add_members_action_mode, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Search contacts");
        searchView.setSubmitButtonEnabled(false);
        membersAdapter.search("");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                membersAdapter.search(query);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                return true;
            }
        });
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports the menu as unchanged, so calls to invalidate alter nothing
        // here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // No action items are handled; returning false leaves the click unconsumed.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Runs when the contextual bar closes. It shows the action bar again, then empties the
        // selection and redraws both lists.
        CreatePocketActivity createWalletActivity = ((CreatePocketActivity) getActivity());
        if (createWalletActivity != null && createWalletActivity.getSupportActionBar() != null) {
            createWalletActivity.getSupportActionBar().show();
        }
        // action mode closed: clear the selection
        actionMode = null;
        actionModeActive = false;
        // The list is cleared in place and passed to both adapters, so the strip reloads with an
        // empty id list.
        List<Long> idList = viewModel.kapu.getMemberIds();
        idList.clear();
        membersAdapter.selectedIds = idList;
        membersAdapter.notifyDataSetChanged();
        loadSelectedMembers(idList);
    }

    /**
     * Called by the selected-members adapter with a record to drop. If the record's id is
     * selected, the id is removed and the contacts and strip reload. The title and subtitle are
     * refreshed in either case.
     */
    @Override public final void onTransaction(MessageRecord transaction) {

        List<Long> selectedMembers = viewModel.kapu.getMemberIds();
        if(selectedMembers != null) {
            if (selectedMembers.contains(transaction.id)) {
                selectedMembers.remove(transaction.id);
                loadContacts();
                loadSelectedMembers(selectedMembers);
                membersAdapter.selectedIds = selectedMembers;
                membersAdapter.notifyDataSetChanged();
            }
            // Only the empty case notifies the host here; there is no call to onMembersSelected.
            if (selectedMembers.size() > 0) {
                actionMode.setTitle("Create New Kapu");
                actionMode.setSubtitle("Selected Members " + String.valueOf(selectedMembers.size()));
            } else {
                listener.onMembersCleared();
                actionMode.setTitle("Create New Kapu");
                actionMode.setSubtitle("Add Members");
                actionMode.invalidate();
            }
        }

    }

    /**
     * Called with each contacts list; the adapter's differ works out the row changes.
     */
    public static void showContacts(AddMembersFragment fragment, List list) {
        fragment.membersAdapter.differ.submitList(list);
    }

    /**
     * Scrolls to the last item so the newest picked member stays visible; for example, 3 items
     * scroll to position 2. The size check avoids scrolling to -1 when the list is empty.
     */
    public static void showSelectedMembers(AddMembersFragment fragment, List list) {
        fragment.newMembersAdapter.differ.submitList(list);
        if (fragment.newMembersAdapter.getItemCount() > 0) {
            fragment.recyclerviewNewgroup.scrollToPosition(fragment.newMembersAdapter.getItemCount() - 1);
        }
    }

    /**
     * Implemented by the host activity, which is told when the selection becomes non-empty
     * (onMembersSelected) or empty (onMembersCleared).
     */
    public interface AddMembersListener {
        void onMembersSelected();

        void onMembersCleared();
    }
}
