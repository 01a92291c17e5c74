/*
 * Shows stored transactions in a RecyclerView, together with sent and received totals. The
 * constructor obtains a DAO from the application's database, and onViewCreated installs the list
 * adapter. Each onResume starts three background pipelines whose results come back on the main
 * thread: a mapped stream of paged rows and two one-shot callables, each registered through
 * addDisposable. The static methods take the fragment as an explicit argument and hold the list
 * conversion, the adapter update, the totals formatting and the DAO reads as separate steps.
 */
package safaricom.alpha.bonga.fragments;
import app.core.RxSources;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.core.BackgroundSchedulers;
import app.core.BongaApplication;
import io.reactivex.internal.functions.Functions;
import io.reactivex.Flowable;
import app.core.DisposableBindingFragment;
import io.reactivex.Flowable;
import app.core.Formatters;
import app.core.PagedQuery;
import app.core.WalletSnapshot;
import app.core.NullChecks;
import app.core.MappedFlowable;
import app.core.ObserveOnOperator;
import io.reactivex.BackpressureStrategy;
import app.core.SettingsDao;
import io.reactivex.Single;
import app.core.StreamHelpers;
import app.core.SubscribeOnOperator;
import app.core.TransactionListAdapter;
import app.core.TransactionsAmountConsumer;
import app.core.TransactionsAmountConsumerAlt;
import app.core.TransactionsCountCallable;
import app.core.TransactionsErrorLogger;
import app.core.TransactionsListCallable;
import app.core.TransactionsListConsumer;
import app.core.TransactionsListMapper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.TransactionDisplay;
import app.core.LogErrorConsumer;
import safaricom.alpha.bonga.R;

public class TransactionsListFragment extends DisposableBindingFragment {

  @BindView(R.id.rvTransactions)
  RecyclerView rvTransactions;
  @BindView(R.id.tvTotalSent)
  TextView tvTotalSent;
  @BindView(R.id.tvTotalReceived)
  TextView tvTotalReceived;
  private TransactionListAdapter adapter;
  /**
   * DAO read by the paged stream in onResume and by queryTotalSent and queryTotalReceived.
   */
  private SettingsDao transactionDao;

  public TransactionsListFragment() {
    final BongaApplication ctx = BongaApplication.getInstance();
    // The database is created on the application object only if it does not exist yet, so later
    // instances of this fragment reuse the same one.
    if (ctx.database == null) ctx.database = BongaDatabase.getInstance(ctx);
    this.transactionDao = ctx.database.getInviteDao();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(2131558633, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    adapter = new TransactionListAdapter();
    // Stable ids let the RecyclerView keep item views matched to rows when notifyDataSetChanged
    // replaces the whole list.
    adapter.setHasStableIds(true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    rvTransactions.setLayoutManager(linearLayoutManager);
    rvTransactions.setAdapter(adapter);
  }

  @Override
  public void onResume() {
    super.onResume();

    // The paged query becomes a Flowable with LATEST backpressure. If the consumer falls behind,
    // only the newest undelivered emission is kept and earlier ones are dropped.
    final Flowable transactionsStream =
        PagedQuery.toObservable(this.transactionDao.getAllMap()).toFlowable(BackpressureStrategy.LATEST);

    final TransactionsListMapper mapper = TransactionsListMapper.INSTANCE;
    NullChecks.requireNonNull(mapper, "mapper is null");
    // Rows are mapped by TransactionsListMapper, queried on the io scheduler and handed to
    // TransactionsListConsumer on the main thread. Errors go to LogErrorConsumer, completion does
    // nothing, and the subscription request is handled by StreamHelpers.RequestAll.
    this.addDisposable(
        new MappedFlowable<>(transactionsStream, mapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(BackgroundSchedulers.io())
            .subscribe(new TransactionsListConsumer(this), LogErrorConsumer.INSTANCE,
                Functions.EMPTY_ACTION, StreamHelpers.RequestAll.INSTANCE));

    // This callable runs once on io and its result goes to TransactionsAmountConsumer on the main
    // thread. Failures go to Functions.ERROR_CONSUMER rather than the logger used above.
    final Single countTask = Single.fromCallable(new TransactionsCountCallable(this));
    final Scheduler countIoScheduler = BackgroundSchedulers.io();
    NullChecks.requireNonNull(countIoScheduler, "scheduler is null");
    final SubscribeOnOperator countOnIo = new SubscribeOnOperator<>(countTask, countIoScheduler);
    final Scheduler countMainScheduler = AndroidSchedulers.mainThread();
    NullChecks.requireNonNull(countMainScheduler, "scheduler is null");
    this.addDisposable(
        new ObserveOnOperator<>(countOnIo, countMainScheduler)
            .subscribe(new TransactionsAmountConsumer(this), Functions.ERROR_CONSUMER));

    // A second one-shot query built the same way, delivering to TransactionsAmountConsumerAlt.
    final Single listTask = Single.fromCallable(new TransactionsListCallable(this));
    final Scheduler listIoScheduler = BackgroundSchedulers.io();
    NullChecks.requireNonNull(listIoScheduler, "scheduler is null");
    final SubscribeOnOperator listOnIo = new SubscribeOnOperator<>(listTask, listIoScheduler);
    final Scheduler listMainScheduler = AndroidSchedulers.mainThread();
    NullChecks.requireNonNull(listMainScheduler, "scheduler is null");
    this.addDisposable(
        new ObserveOnOperator<>(listOnIo, listMainScheduler)
            .subscribe(new TransactionsAmountConsumerAlt(this), Functions.ERROR_CONSUMER));
  }

  /**
   * Converts each WalletSnapshot into a TransactionDisplay and keeps only results that are
   * non-null and have a code. For example, three snapshots where one converts to a display with a
   * null code give a list of two. Every element must be a WalletSnapshot or the cast throws
   * ClassCastException, and an empty input gives an empty list.
   */
  public static List toDisplayList(List it) {
    final List displayList = new ArrayList<>();
    final Iterator loop = it.iterator();
    while (loop.hasNext()) {
      final TransactionDisplay transactionDisplay = TransactionDisplay.fromZwuupTransaction((WalletSnapshot) loop.next());
      if (transactionDisplay != null && transactionDisplay.getCode() != null) {
        displayList.add(transactionDisplay);
      }
    }
    return displayList;
  }

  /**
   * Replaces the adapter's list outright rather than merging, then redraws the whole list. The
   * adapter must already exist, so onViewCreated has to have run first.
   */
  public static void updateTransactions(TransactionsListFragment target, List transactions) {
    final TransactionListAdapter listAdapter = target.adapter;
    listAdapter.transactions = transactions;
    listAdapter.notifyDataSetChanged();
    target.adapter.notifyDataSetChanged();
  }

  /**
   * total must be non-null, because it is unboxed before being formatted with
   * Formatters.AmountFormatter.
   */
  public static void showTotalSent(TransactionsListFragment target, final Double total) {
    target.tvTotalSent.setText(Formatters.AmountFormatter.format(total.doubleValue()));
  }

  public static void showTotalReceived(TransactionsListFragment target, final Double total) {
    target.tvTotalReceived.setText(Formatters.AmountFormatter.format(total.doubleValue()));
  }

  /**
   * Reads the DAO's getMaxRate value. A null result becomes 0.0, so callers get 0.0 rather than
   * null, and any other Number, such as an integer 1500, becomes 1500.0.
   */
  public static Double queryTotalSent(TransactionsListFragment target) {
    final Number sum = target.transactionDao.getMaxRate();
    if (sum == null) return Double.valueOf(0.0);
    return Double.valueOf(sum.doubleValue());
  }

  /**
   * Works like queryTotalSent but reads getMinRate, again mapping null to 0.0.
   */
  public static Double queryTotalReceived(TransactionsListFragment target) {
    final Number sum = target.transactionDao.getMinRate();
    if (sum == null) return Double.valueOf(0.0);
    return Double.valueOf(sum.doubleValue());
  }
}
