/*
 * Shows a wallet's debit transactions in a list, with an empty-state layout when there are none.
 * onCreateView inflates the layout and binds views. onActivityCreated then builds the adapter,
 * gets the view model from WalletDetailActivity's companion, and subscribes to the wallet DAO's
 * debit transactions, wrapped with the io scheduler and then the main-thread scheduler. The
 * subscriber is a PaymentsListListener given this fragment; showPayments is the static method that
 * applies a list to the fragment's views, and errors go to LogErrorConsumer. The subscription is
 * disposed in onDestroyView before unbinding, and the bag from onCreate is disposed in onDestroy.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.DisposableBag;
import app.core.ErrorConsumer3;
import io.reactivex.disposables.Disposable;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import io.reactivex.Observable;
import app.core.Preconditions;
import app.core.PaymentsListListener;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.TransactionDirection;
import app.core.TransferViewModel;
import app.core.WalletDetailActivity;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.adapters.WalletPaymentsAdapter;
import app.core.LogErrorConsumer;

/**
 * A simple {@link Fragment} subclass.
 */
public class PaymentsKapuFragment extends Fragment {

    @BindView(R.id.rv_payments)
    RecyclerView mPaymentsRecyclerView;

    @BindView(R.id.layout_empty_state)
    RelativeLayout emptyState;

    private String walletId;
    private TransferViewModel walletData;
    private WalletPaymentsAdapter adapter;
    private Unbinder unbinder;
    private DisposableBag disposables;
    private Disposable paymentsDisposable;

    public PaymentsKapuFragment() {
        // Required empty public constructor
    }

    /**
     * The id is stored under "wallet_id", the key onActivityCreated reads when there is no saved
     * state.
     */
    public static PaymentsKapuFragment newInstance(String walletId) {
        Bundle args = new Bundle();
        args.putString("wallet_id", walletId);

        PaymentsKapuFragment fragment = new PaymentsKapuFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made in onCreate rather than with the view, so one bag lives across view recreation
        // until onDestroy disposes it.
        disposables = new DisposableBag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_wallet_payments, container, false);
        // ButterKnife.bind fills mPaymentsRecyclerView and emptyState through
        // PaymentsKapuFragment_ViewBinding; the returned Unbinder is what onDestroyView calls.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First creation reads the id from the arguments written by newInstance; a recreated
        // fragment reads it from the saved-state bundle under the same key.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            walletId = args.getString("wallet_id");
        } else {
            walletId = savedInstanceState.getString("wallet_id");
        }

        // The adapter must exist before subscribing, because showPayments submits each list to
        // adapter.listDiffer.
        adapter = new WalletPaymentsAdapter(getContext());
        mPaymentsRecyclerView.setAdapter(adapter);
        mPaymentsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Instantiate view model
        WalletDetailActivity.Companion companion = WalletDetailActivity.Companion;
        walletData = companion.createViewModel(getActivity());
        // The query uses the view model's walletId and TransactionDirection.debit, not the
        // walletId field read above.
        Observable payments = walletData.sessionHolder.database.walletDao
                .getTransactions(walletData.walletId, TransactionDirection.debit);
        Scheduler io = Schedulers.io();
        Preconditions.requireNonNull(io, "scheduler is null");
        // The DAO source is wrapped first with the io scheduler and then with the main-thread
        // scheduler; the subscriber changes view visibility, which Android allows only on the main
        // thread.
        ObservableSubscribeOn2 subscribedOn = new ObservableSubscribeOn2<>(payments, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainThread, "scheduler is null");
        Disposable disposable = new ObserveOnOperator2<>(subscribedOn, mainThread)
                .subscribe(new PaymentsListListener(PaymentsKapuFragment.this), LogErrorConsumer.INSTANCE);
        // The disposable goes both into the bag and into paymentsDisposable, so onDestroyView can
        // end this one subscription without disposing the bag.
        disposables.add(disposable);
        paymentsDisposable = disposable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers onDestroyView after a disposal already happened or when no
        // subscription was made; nulling the field makes a second pass a no-op.
        if (paymentsDisposable != null) {
            paymentsDisposable.dispose();
            paymentsDisposable = null;
        }
        // Disposal comes first so no list reaches showPayments after unbind has nulled the views.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    // Shows the loaded payments, or the empty state when there are none.
    public static void showPayments(PaymentsKapuFragment fragment, List list) {
        // An empty list hides the recycler and shows emptyState; a list of 3 payments gives
        // recycler VISIBLE and emptyState GONE. The list is submitted even when empty, which
        // clears rows shown before.
        fragment.mPaymentsRecyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.emptyState.setVisibility(!list.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.adapter.listDiffer.submitList(list);
    }
}
