/*
 * Lists a wallet's members, shows an empty-state text when there are none, and starts a refresh of
 * the wallet's details each time the list is set up. onCreate reads the remote wallet id from the
 * arguments or saved state, and onCreateView binds views. onActivityCreated then builds the
 * adapter, gets the view model from WalletDetailActivity's companion, and subscribes to the member
 * DAO's members for the local wallet id. The subscriber is a MembersListConsumer given this
 * fragment, and showMembers is the static method that applies a list to its views. onDestroyView
 * unbinds the views and clears the bag.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.DisposableBag;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import app.core.MembersListConsumer;
import io.reactivex.Observable;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import app.core.Preconditions;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.TransferViewModel;
import app.core.WalletDetailActivity;
import common.WalletRemoteSource;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.adapters.WalletMembersAdapter;

public class WalletMembersListFragment extends Fragment {

    @BindView(R.id.tv_empty_state)
    TextView mTextViewEmptyState;

    @BindView(R.id.rv_wallet_members)
    RecyclerView mRecyclerViewMembers;

    private String remoteWalletId;
    private TransferViewModel walletData;
    private WalletMembersAdapter adapter;
    private Unbinder unbinder;
    /**
     * Created with the instance rather than in onCreate, so one bag serves every view the fragment
     * creates; onDestroyView calls clear on it.
     */
    private DisposableBag disposables = new DisposableBag();

    public WalletMembersListFragment() {
        // Required empty public constructor
    }

    /**
     * The id is stored under "remote_wallet_id", the key onCreate reads on first creation.
     */
    public static WalletMembersListFragment newInstance(String remoteWalletId) {
        Bundle args = new Bundle();
        args.putString("remote_wallet_id", remoteWalletId);
        WalletMembersListFragment fragment = new WalletMembersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation; afterwards the value written by
        // onSaveInstanceState under the same key is used.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            remoteWalletId = args.getString("remote_wallet_id");
        } else {
            remoteWalletId = savedInstanceState.getString("remote_wallet_id");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_wallet_members_list, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter must be set before subscribing, since showMembers submits to
        // adapter.listDiffer.
        adapter = new WalletMembersAdapter(getContext());
        mRecyclerViewMembers.setAdapter(adapter);
        mRecyclerViewMembers.setLayoutManager(new LinearLayoutManager(getContext()));

        // Instantiate view model
        WalletDetailActivity.Companion companion = WalletDetailActivity.Companion;
        walletData = companion.createViewModel(getActivity());
        // Members are read through settingsHolder's database using localWalletId, while the
        // refresh below uses walletId.
        Observable members = walletData.settingsHolder.database.memberDao.getMembers(walletData.localWalletId);
        // The source is wrapped four times in turn: io, main thread, io again, main thread. Each
        // scheduler is checked for null with the same message before use.
        Scheduler io = Schedulers.io();
        Preconditions.requireNonNull(io, "scheduler is null");
        ObservableSubscribeOn2 subscribedOn = new ObservableSubscribeOn2<>(members, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainThread, "scheduler is null");
        ObserveOnOperator2 observedOn = new ObserveOnOperator2<>(subscribedOn, mainThread);
        Scheduler secondIo = Schedulers.io();
        Preconditions.requireNonNull(secondIo, "scheduler is null");
        ObservableSubscribeOn2 resubscribedOn = new ObservableSubscribeOn2<>(observedOn, secondIo);
        Scheduler secondMainThread = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(secondMainThread, "scheduler is null");
        // Errors go to Functions.ERROR_CONSUMER, which passes them to RxJavaPlugins.onError rather
        // than logging them through LogErrorConsumer as the other two fragments do.
        Disposable disposable = new ObserveOnOperator2<>(resubscribedOn, secondMainThread)
                .subscribe(new MembersListConsumer(this), Functions.ERROR_CONSUMER);
        // Only the bag holds this disposable; no separate field is kept, so it ends when the bag
        // is cleared in onDestroyView.
        disposables.add(disposable);

        //refresh
        WalletRemoteSource.refreshDetails(walletData.walletId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        disposables.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id so onCreate can read it back when the fragment is recreated.
        outState.putString("remote_wallet_id", remoteWalletId);
    }

    // Shows the loaded members, or the empty state when there are none.
    public static void showMembers(WalletMembersListFragment fragment, List list) {
        // Here the list is submitted before visibility changes, and emptiness is tested by size:
        // size 0 shows the text and hides the recycler, size 5 does the reverse.
        fragment.adapter.listDiffer.submitList(list);
        fragment.mTextViewEmptyState.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        fragment.mRecyclerViewMembers.setVisibility(list.size() <= 0 ? View.GONE : View.VISIBLE);
    }
}
