/*
 * Shows a wallet's credit contributions in a list, and switches to an empty-state layout when
 * there are none. newInstance puts the wallet id in the arguments, and onActivityCreated restores
 * it, from saved state after recreation. It then sets up the adapter, gets the wallet view model
 * from the activity and subscribes to the contribution query, which runs on an IO thread and
 * delivers on the main thread. Results go to a ContributionsListListener built with this fragment,
 * and showContributions updates the list and empty state. The subscription sits in a bag that is
 * cleared when the view is destroyed.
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import app.core.LogErrorConsumer;
import app.core.ContributionsListListener;
import app.core.DisposableBag;
import app.core.TransactionType;
import app.core.TransactionDirection;
import app.core.WalletDetailActivity;
import app.core.WalletDetailViewModel;
import app.core.TransferViewModel;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.adapters.WalletContributionsAdapter;

public class ContributionsKapuFragment extends Fragment {

  @BindView(R.id.contributions_recycler_view) RecyclerView mContributionsRecyclerView;
  @BindView(R.id.emptyState) RelativeLayout emptyState;
  private WalletContributionsAdapter contributionsAdapter;
  private TransferViewModel walletHolder;
  private Unbinder unbinder;
  private String walletId;
  private DisposableBag disposables;

  public static ContributionsKapuFragment newInstance(String walletId) {
    Bundle args = new Bundle();
    // This key must match the one read in onActivityCreated and written in onSaveInstanceState.
    args.putString("wallet_id", walletId);

    ContributionsKapuFragment fragment = new ContributionsKapuFragment();
    fragment.setArguments(args);

    return fragment;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The bag is created here and cleared in onDestroyView and onDestroy, so subscriptions added
    // while the view exists are disposed when that view is destroyed.
    disposables = new DisposableBag();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_kapu_contributions, container, false);
    unbinder = ButterKnife.bind(this, view);

    return view;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // On first creation the id comes from the arguments. After recreation it comes from the bundle
    // that onSaveInstanceState filled.
    if (savedInstanceState == null) {
      walletId = getArguments().getString("wallet_id");
    } else {
      walletId = savedInstanceState.getString("wallet_id");
    }

    contributionsAdapter = new WalletContributionsAdapter(getContext());
    mContributionsRecyclerView.setAdapter(contributionsAdapter);
    mContributionsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

    walletHolder = WalletDetailActivity.Companion.createViewModel(getActivity());

    // Only credit-direction contributions are queried. The DAO call runs on the IO scheduler and
    // results are observed on the main thread, so the listener can touch views.
    Disposable disposable = walletHolder.repository.database.contributionDao
                                                 .getContributions(walletHolder.walletId, TransactionDirection.credit)
                                                 .subscribeOn(Schedulers.io())
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribe(new ContributionsListListener(this), LogErrorConsumer.INSTANCE);

    // Disposed in onDestroyView through disposables.clear().
    disposables.add(disposable);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putString("wallet_id", walletId);
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    disposables.clear();
    // The bag is cleared before unbinding so that no pending result reaches the listener after the
    // bound view fields are nulled.
    unbinder.unbind();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears anything still held when the fragment itself is destroyed, not just its view.
    disposables.clear();
  }

  // Shows the loaded contributions, or the empty state when there are none.
  public static void showContributions(ContributionsKapuFragment fragment, List list) {
    // Exactly one of the two views is visible: an empty list hides the recycler and shows the
    // empty state, and one or more items do the reverse.
    fragment.mContributionsRecyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    fragment.emptyState.setVisibility(!list.isEmpty() ? View.GONE : View.VISIBLE);
    // Dereferences the bound fields directly, so it must only run while the view is bound.
    fragment.contributionsAdapter.contributions.submit(list);
  }

}
