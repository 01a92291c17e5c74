/*
 * Shows the payouts of one wallet in a list and lets the floating button ask for a payout from it.
 * The wallet row id comes in through the fragment arguments and is read in onCreate. On each
 * resume, onResume observes that wallet, maps it through PayoutMapper (built with this fragment)
 * and then PayoutListMapper, and hands the collected items to the adapter through
 * PayoutListConsumer. fetchPayout and fromList are static helpers that turn a wallet into its
 * fetched payouts and a list into mapped items. The payoutRef field is set only in fetchPayout and
 * read by the button, so it is null until fetchPayout has run.
 */
package safaricom.alpha.bonga.activities.kapu;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import app.core.BackgroundSchedulers;
import app.core.Checks;
import app.core.DisposableBindingFragment;
import app.core.DividerItemDecoration;
import app.core.ErrorHookSingle;
import app.core.ErrorLogger;
import app.core.FirstOrErrorSingle;
import app.core.FlatMapStreamFromSingle;
import app.core.GroupWallet;
import app.core.KapuTransactionMapper;
import app.core.PocketsRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.MappedStream;
import app.core.ObserveOnSingle;
import app.core.PayOutIq;
import app.core.PayoutAdapter;
import app.core.PayoutListConsumer;
import app.core.PayoutListMapper;
import app.core.PayoutMapper;
import app.core.PayoutSuccessNotifier;
import app.core.SingleToStream;
import io.reactivex.internal.functions.Functions;
import io.reactivex.ObservableSource;
import app.core.SubscribeOnSingle;
import app.core.SuccessHookSingle;
import io.reactivex.Scheduler;
import app.core.ToListSingle;
import app.core.TransactionFailureHandler;
import app.core.LogErrorConsumer;

public class KapuPayoutFragment extends DisposableBindingFragment {

    /**
     * Created in onCreateView and read in onResume, which the fragment lifecycle runs after the
     * view exists.
     */
    private PayoutAdapter adapter;

    @BindView(2131362527)
    RecyclerView kapuPayoutRecyclerView;

    @BindView(2131362306)
    FloatingActionButton fabContribute;

    /**
     * Row id of the wallet whose payouts are shown; stays 0 when the fragment was created without
     * arguments.
     */
    private long kapuId;
    /**
     * Wallet jid recorded by fetchPayout and sent with the button's payout request.
     */
    private String payoutRef;

    public KapuPayoutFragment() {
        // Required empty public constructor
    }

    /**
     * Set in onAttach only when the hosting context implements Host, and cleared in onDetach; the
     * adapter receives whatever value it has when the view is created.
     */
    private Host listener;

    /**
     * Marker interface with no methods; onAttach uses it only for the instanceof check.
     */
    public interface Host { }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @param kapuId The wallet (row id) whose payouts are shown.
     * @return A new instance of fragment KapuPayoutFragment.
     */
    public static KapuPayoutFragment newInstance(long kapuId) {
        // Keeping the id in the arguments bundle rather than a constructor field lets it survive
        // the system recreating the fragment, since onCreate reads it back from there.
        KapuPayoutFragment fragment = new KapuPayoutFragment();
        Bundle args = new Bundle();
        args.putLong("kapu-id", kapuId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, so kapuId keeps its default
        // of 0.
        if (getArguments() != null) {
            kapuId = getArguments().getLong("kapu-id");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558607, container, false);
        // Binding must come before the view fields below are used, or they are still null.
        ButterKnife.bind(this, view);

        Context context = view.getContext();
        kapuPayoutRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // onAttach runs before onCreateView, so listener is already set here when the host
        // implements Host, and null otherwise.
        adapter = new PayoutAdapter(listener);
        kapuPayoutRecyclerView.setAdapter(adapter);
        kapuPayoutRecyclerView.addItemDecoration(new DividerItemDecoration(context));

        fabContribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Only payoutRef changes between clicks; the other two arguments are fixed
                // literals.
                PayOutIq payOutIq = new PayOutIq(payoutRef, "+254700000000", "100");
                KapuPayoutFragment fragment = KapuPayoutFragment.this;
                Single request = PocketsRepository.requestPayout(payOutIq);
                // Inside the anonymous listener, this is the OnClickListener and not the fragment;
                // both hooks receive the listener.
                TransactionFailureHandler onError = new TransactionFailureHandler(this);
                Checks.requireNonNull(onError, "onError is null");
                // The error hook wraps the raw request and the success hook wraps that, so both
                // side effects run before the scheduler wrappers see the result.
                ErrorHookSingle withErrorHook = new ErrorHookSingle<>(request, onError);
                PayoutSuccessNotifier onSuccess = new PayoutSuccessNotifier(this);
                Checks.requireNonNull(onSuccess, "onSuccess is null");
                SuccessHookSingle withSuccessHook = new SuccessHookSingle<>(withErrorHook, onSuccess);
                // Run the request in the background and deliver the result on the main thread
                Scheduler ioScheduler = BackgroundSchedulers.io();
                Checks.requireNonNull(ioScheduler, "scheduler is null");
                // subscribeOn makes the request start on an io thread, and the outer observeOn
                // moves its result to the main thread.
                SubscribeOnSingle subscribed = new SubscribeOnSingle<>(withSuccessHook, ioScheduler);
                Scheduler mainThread = AndroidSchedulers.mainThread();
                Checks.requireNonNull(mainThread, "scheduler is null");
                fragment.addDisposable(new ObserveOnSingle<>(subscribed, mainThread)
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
            }
        });
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement Host leaves listener unchanged.
        if (context instanceof Host)
            listener = (Host) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference keeps the detached fragment from holding on to its activity.
        listener = null;
    }

    @Override
    public void onResume() {
        // Runs on every return to the foreground, so the payout list is fetched again and each run
        // registers another disposable.
        super.onResume();
        // Take the first wallet, fetch its payouts and hand them to the adapter as one list
        Observable wallets = PocketsRepository.observeWallet(Long.valueOf(kapuId));
        FirstOrErrorSingle firstWallet = new FirstOrErrorSingle<>(wallets);
        PayoutMapper payoutMapper = new PayoutMapper(this);
        Checks.requireNonNull(payoutMapper, "mapper is null");
        // flatMap flattens every list that the mapper emits into one stream of items.
        Observable transactions = new FlatMapStreamFromSingle<>(firstWallet, payoutMapper)
            .flatMap(PayoutListMapper.INSTANCE);
        Checks.verifyPositive(16, "capacityHint");
        Single transactionList = new ToListSingle<>(transactions);
        PayoutAdapter payoutAdapter = adapter;
        // On failure only LogErrorConsumer runs, so the adapter keeps its previous content.
        addDisposable(transactionList.subscribe(new PayoutListConsumer(payoutAdapter), LogErrorConsumer.INSTANCE));
    }

    public static ObservableSource fetchPayout(KapuPayoutFragment fragment, GroupWallet wallet) {
        // Recording the jid here, before the fetch, is what gives the payout button a wallet
        // reference.
        fragment.payoutRef = wallet.jid;
        Single payouts = PocketsRepository.fetchPayouts(wallet.jid);
        // Wraps the single reply as a stream so it can serve as a flatMap step.
        return new SingleToStream<>(payouts);
    }

    /**
     * Builds a stream over the list in order, each element passed through KapuTransactionMapper;
     * an empty list gives an empty stream.
     */
    public static ObservableSource fromList(List list) {
        Flowable items = Flowable.fromIterable(list);
        KapuTransactionMapper mapper = KapuTransactionMapper.INSTANCE;
        Checks.requireNonNull(mapper, "mapper is null");
        return new MappedStream<>(items, mapper);
    }

}
