/*
 * Shows a wallet's contributions in a list, with an empty-state text when there are none.
 * onCreateView binds views. onActivityCreated then builds the adapter, gets the view model from
 * WalletDetailActivity's companion, and subscribes to the wallet DAO's contributions with
 * subscribeOn io and observeOn the main thread. The subscriber is a TransactionsListListener given
 * this fragment, and showContributions is the static method that applies a list to its views. The
 * subscription is disposed in onDestroyView before views are unbound, and the bag from onCreate is
 * disposed in onDestroy.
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
import app.core.ErrorReporter;
import io.reactivex.internal.functions.Functions;
import app.core.GroupMessageHandler;
import io.reactivex.schedulers.Schedulers;
import app.core.TransactionsListListener;
import app.core.TransferViewModel;
import app.core.WalletDetailActivity;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.adapters.WalletContributionsAdapter;
import app.core.LogErrorConsumer;

/**
 * A simple {@link Fragment} subclass.
 */
public class TransactionsKapuFragment extends Fragment {

    @BindView(R.id.rv_transactions)
    RecyclerView mTransactionsRecyclerView;

    @BindView(R.id.tv_empty_state)
    TextView mTextViewEmptyState;

    private String walletId;
    private TransferViewModel walletData;
    private Unbinder unbinder;
    private DisposableBag disposables;
    private Disposable contributionsDisposable;
    private WalletContributionsAdapter adapter;

    public TransactionsKapuFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One bag per fragment instance, kept across view recreation and disposed only in
        // onDestroy.
        disposables = new DisposableBag();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_wallet_transactions, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The creator must set arguments holding "wallet_id", since args is dereferenced without a
        // check; after recreation the value written by onSaveInstanceState is used instead.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            walletId = args.getString("wallet_id");
        } else {
            walletId = savedInstanceState.getString("wallet_id");
        }

        // The adapter is set before subscribing because showContributions submits to
        // adapter.listDiffer.
        adapter = new WalletContributionsAdapter(getContext());
        mTransactionsRecyclerView.setAdapter(adapter);
        mTransactionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Instantiate view model
        WalletDetailActivity.Companion companion = WalletDetailActivity.Companion;
        walletData = companion.createViewModel(getActivity());

        // The four-argument subscribe gives a list listener, a logging error consumer,
        // Functions.emptyAction as a no-op on completion, and UnboundedRequest as the handler that
        // receives the subscription when it starts.
        Disposable disposable = walletData.sessionHolder.database.walletDao
                .getContributions(walletData.walletId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TransactionsListListener(TransactionsKapuFragment.this), LogErrorConsumer.INSTANCE,
                        Functions.emptyAction, GroupMessageHandler.UnboundedRequest.INSTANCE);
        // Kept in the bag and in contributionsDisposable, so onDestroyView can end just this
        // subscription.
        disposables.add(disposable);
        contributionsDisposable = disposable;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writing the id here is what lets the saved-state branch in onActivityCreated find it
        // after recreation.
        outState.putString("wallet_id", walletId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards a repeated onDestroyView or one with no subscription; nulling the field makes the
        // next pass skip disposal.
        if (contributionsDisposable != null) {
            contributionsDisposable.dispose();
            contributionsDisposable = null;
        }
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }

    // Shows the loaded contributions, or the empty state when there are none.
    public static void showContributions(TransactionsKapuFragment fragment, List list) {
        // A list of 4 contributions makes the recycler VISIBLE and the text GONE; an empty list
        // does the reverse. It is still submitted, clearing old rows.
        fragment.mTransactionsRecyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.mTextViewEmptyState.setVisibility(!list.isEmpty() ? View.GONE : View.VISIBLE);
        fragment.adapter.listDiffer.submitList(list);
    }
}
