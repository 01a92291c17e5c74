/*
 * Shows the send-money transactions exchanged with one contact, whose id arrives in the "JabberId"
 * extra. onCreate sets up the transparent toolbar, binds views and attaches an empty list adapter.
 * onResume then starts two database queries: a contact lookup, whose callbacks set the title and
 * pay button, and a conversation query mapped into TransactionDisplay rows for the adapter. Both
 * queries run on the io scheduler, deliver on the main thread, and register their subscriptions
 * through addSubscription. The static helpers read and write the activity's adapter, fab and
 * jabberId fields, so they rely on onCreate and onResume having run.
 */
package safaricom.alpha.bonga.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.firebase.ui.auth.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.AttachmentInfo;
import app.core.BaseActivity2;
import app.core.ConsumerObserver;
import app.core.MessageRecord;
import app.core.WalletDao;
import app.core.CrashlyticsErrorLogger;
import app.core.FlowableHelper;
import app.core.FlowableMap;
import io.reactivex.Flowable;
import app.core.Formatters;
import io.reactivex.internal.functions.Functions;
import app.core.Logger2;
import app.core.MessageDao;
import app.core.MessageDetails;
import io.reactivex.Maybe;
import app.core.ObservableObserveOn2;
import app.core.ObservableSubscribeOn;
import app.core.Preconditions;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.ServerConfig;
import app.core.StatusBarUtils;
import app.core.ThrowableLogger;
import app.core.TransactionClickListener;
import app.core.TransactionCompleteAction;
import app.core.TransactionListAdapter;
import app.core.TransactionListConsumer;
import app.core.TransactionListMapper;
import app.core.TransactionResultConsumer;
import app.core.TransactionType;
import app.core.UserManager;

import safaricom.alpha.bonga.models.TransactionDisplay;
import app.core.LogErrorConsumer;

public class TransactionActivity extends BaseActivity2 {

    /**
     * First element of parseJabberId's result for the "JabberId" extra; set in onResume and read
     * by logContactNotFound.
     */
    private String jabberId;

    private TransactionListAdapter adapter;

    /**
     * Pay button; it only gets a click listener in bindTransaction.
     */
    private FloatingActionButton fab;

    @BindView(R.id.rv_transactions)
    RecyclerView rvTransactions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(safaricom.alpha.bonga.R.layout.activity_transactions);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.applyTransparentStatus(this);
            StatusBarUtils.applyStatusBarInset(this);
        }

        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Binding comes after setContentView, because rvTransactions is looked up in the inflated
        // layout and used just below.
        ButterKnife.bind(this);

        adapter = new TransactionListAdapter();
        // Stable ids let the RecyclerView keep item identity across the full refreshes that
        // showTransactions triggers; the adapter has to give each row a distinct id for this to
        // hold.
        adapter.setHasStableIds(true);
        Context context = getApplicationContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvTransactions.setLayoutManager(linearLayoutManager);
        rvTransactions.setAdapter(adapter);
        fab = findViewById(safaricom.alpha.bonga.R.id.fab_pay);

    }

    @Override
    public void onResume() {
        super.onResume();

        // The current user must be set, because its jid is used in the message query below.
        AttachmentInfo info = UserManager.getInstance().currentUser;

        // Without an intent there is no contact id, so the failure is reported to Crashlytics and
        // no queries start.
        if (getIntent() == null) {
            Crashlytics.logException(new Exception("Missing intent while loading Transactions"));
            return;
        }

        String jid = getIntent().getStringExtra("JabberId");
        // Only the first element of the parsed id is used for the contact lookup; the message
        // query below still uses the unparsed jid.
        String[] split = Formatters.AmountFormatter.parseJabberId(jid);
        jabberId = split[0];

        // Single-element array of type codes, so only send-money messages are queried.
        final int[] transactionTypeCode = { TransactionType.SEND_MONEY.code };

        WalletDao contactDao = database.contactDao();
        Maybe obsContact = contactDao.findByJid(jabberId);

        Scheduler ioScheduler = Schedulers.io();
        Preconditions.requireNonNull(ioScheduler, "scheduler is null");
        // The lookup is subscribed on the io scheduler and its results observed on the main
        // thread, so the callbacks below may touch views.
        ObservableSubscribeOn subscribedContact = new ObservableSubscribeOn<>(obsContact, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainScheduler, "scheduler is null");
        ObservableObserveOn2 observedContact = new ObservableObserveOn2<>(subscribedContact, mainScheduler);

        // Three nested ConsumerObserver layers each attach one callback: this completion action,
        // then TransactionResultConsumer, then the error logger outermost; every other slot gets
        // an empty consumer or action.
        TransactionCompleteAction onCompleteContact = new TransactionCompleteAction(this);
        ConsumerObserver completeObserver = new ConsumerObserver<>(observedContact, Functions.emptyConsumer(), Functions.emptyConsumer(),
                Functions.emptyConsumer(), Preconditions.requireNonNull(onCompleteContact, "onComplete is null"),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        TransactionResultConsumer onSuccessContact = new TransactionResultConsumer(this, info);
        ConsumerObserver contactObserver = new ConsumerObserver<>(completeObserver, Functions.emptyConsumer(),
                Preconditions.requireNonNull(onSuccessContact, "onSubscribe is null"), Functions.emptyConsumer(),
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        LogErrorConsumer onErrorContact = LogErrorConsumer.INSTANCE;
        // The outermost layer is subscribed at once and its Disposable registered, so the lookup
        // runs again on every resume.
        addSubscription(new ConsumerObserver<>(contactObserver, Functions.emptyConsumer(), Functions.emptyConsumer(),
                Preconditions.requireNonNull(onErrorContact, "onError is null"), Functions.EMPTY_ACTION,
                Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));

        //param is jid
        MessageDao messageDao = database.messageDao();
        // Queries by the unparsed jid and the current user's jid with "@localhost" appended,
        // filtered to the type codes above; for example, a user jid "alice" becomes
        // "alice@localhost".
        Flowable flowableMessages = messageDao.findConversationByTypes(jid, info.jid + "@localhost", transactionTypeCode);

        TransactionListMapper mapper = TransactionListMapper.INSTANCE;
        Preconditions.requireNonNull(mapper, "mapper is null");
        // Each emitted message list is mapped by TransactionListMapper off the main thread, then
        // delivered on the main thread.
        Flowable flowablePayments = new FlowableMap<>(flowableMessages, mapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        TransactionListConsumer msgListConsumer = new TransactionListConsumer(this);
        // TransactionListConsumer receives each mapped list, errors go to ThrowableLogger, and the
        // fourth argument is the onSubscribe consumer that issues the upstream request.
        addSubscription(flowablePayments.subscribe(msgListConsumer, ThrowableLogger.INSTANCE, Functions.EMPTY_ACTION, FlowableHelper.MaxRequester.INSTANCE));
    }

    /** Added while resumed, so BaseActivity disposes it in onPause. */
    void addSubscription(io.reactivex.disposables.Disposable disposable) {
        addDisposable(disposable);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public static void logContactNotFound(final TransactionActivity activity) {
        // Uses the jabberId set in onResume; before that it logs null.
        Logger2.error("Error - transaction contact not found: %s", activity.jabberId);
    }

    public static void bindTransaction(final TransactionActivity activity, AttachmentInfo info, final MessageRecord contact) {
        Resources res = activity.getResources();
        // The string resource is formatted with the current user's name and the contact's
        // avatarUrl as its two arguments.
        String title = res.getString(safaricom.alpha.bonga.R.string.transactions, info.name, contact.avatarUrl);
        Objects.requireNonNull(activity.getSupportActionBar()).setTitle(title);

        // Must run after onCreate, which assigns fab.
        activity.fab.setOnClickListener(new TransactionClickListener(activity, contact));
    }

    /**
     * Converts each message with TransactionDisplay.fromBongaMessage, keeping the input order and
     * dropping any that yield null or have no code; an empty input gives an empty list.
     */
    public static List toDisplayList(List<MessageDetails> incoming) {
        List<TransactionDisplay> transactions = new ArrayList<>();
        for (MessageDetails d : incoming) {
            TransactionDisplay display = TransactionDisplay.fromBongaMessage(d);
            if (display != null && display.getCode() != null) {
                transactions.add(display);
            }
        }
        return transactions;
    }

    public static void showTransactions(final TransactionActivity activity, List<TransactionDisplay> list) {
        TransactionListAdapter adapter = activity.adapter;
        // The adapter takes this list itself rather than a copy, and notifyDataSetChanged then
        // redraws every row.
        adapter.transactions = list;
        adapter.notifyDataSetChanged();
        activity.adapter.notifyDataSetChanged();
    }

    public static void openChat(TransactionActivity activity, final MessageRecord contact) {
        // The chat id is the contact's senderId with ServerConfig.getApiToken() appended directly,
        // with no separator.
        String senderId = contact.senderId + ServerConfig.getApiToken();
        Intent intent = ChatDetailActivity.createIntent(activity, senderId);
        activity.startActivity(intent);
    }
}
