/*
 * Drives a form for paying a till. The user types a till number and an amount, and a lookup
 * request fills a confirmation panel with the receiver name and fee. Confirming opens a PIN dialog
 * whose result feeds a payment chain that ends in a result dialog. Recent payees are read from the
 * local database on every resume and shown as a horizontal list plus a first-entry avatar; picking
 * one fills the till field and slides the list away. The request field links the steps: the lookup
 * creates it, and confirm, retry, re-enter PIN and attachTransaction all read it.
 */
package safaricom.alpha.bonga.fragments;
import io.reactivex.SingleSource;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import app.core.AdapterRegistry;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.BuyGoodsActionCallback;
import app.core.BuyGoodsCancelClickListener;
import app.core.BuyGoodsClickListener;
import app.core.BuyGoodsHakikishaCallback;
import app.core.BuyGoodsIntCallback;
import app.core.BuyGoodsKhFunction;
import app.core.BuyGoodsListCallback;
import app.core.BuyGoodsListFunction;
import app.core.BuyGoodsRefreshCallback;
import app.core.BuyGoodsResponseFunction;
import app.core.BuyGoodsSubmitClickListener;
import app.core.BuyGoodsTaskCallback;
import app.core.BuyGoodsTransactionFunction;
import app.core.DialogHelper;
import app.core.DisposableBindingFragment;
import io.reactivex.disposables.Disposable;
import app.core.DoFinallyOperator;
import app.core.FlattenOperator;
import io.reactivex.Flowable;
import app.core.FlowableWrapper;
import io.reactivex.internal.functions.Functions;
import app.core.Logger;
import app.core.MapOperator;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import app.core.ObservableMap;
import app.core.ObservableObserveOn;
import app.core.ObservableSubscribeOn;
import app.core.ObserveOnOperator;
import app.core.PaymentRequest;
import app.core.PinAuthView;
import app.core.PinSubmitListener;
import app.core.Preconditions;
import app.core.ResultSubject;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.SettingsDao;
import io.reactivex.Single;
import app.core.SingleWrapper;
import app.core.SubscribeOnOperator;
import app.core.ThrowableReporter;
import app.core.TransactionAction;
import app.core.UserManager;
import app.core.Validation;
import app.core.WalletSnapshot;

import safaricom.alpha.bonga.adapters.mpesa.BuyGoodsRecentsAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.BillAvatar;
import safaricom.alpha.bonga.models.HakikishaResponse;
import safaricom.alpha.bonga.models.TransactionResponse;
import safaricom.alpha.bonga.models.apothecary.BuyGoodsRequest;
import app.core.LogErrorConsumer;

/**
 * The PinAuthView methods let a host expand or collapse the form through setRetryEnabled, and
 * receive the user's toggle taps through the listener given to setSubmitListener.
 */
public class BuyGoodsFragment extends DisposableBindingFragment implements PinAuthView {

    @BindView(2131363096)
    TextView hakikishaTextViewReceiverBuyGoods;
    @BindView(2131363154)
    EditText tillNumberEditText;
    @BindView(2131363050)
    TextView hakikishaTextViewAmountBuyGoods;
    @BindView(2131363152)
    EditText tillAmountEditText;
    @BindView(2131362932)
    Button sendTillButton;
    @BindView(2131362063)
    Button buttonCancelBuyGoods;
    @BindView(2131363108)
    TextView hakikishaTextViewTillNumber;
    @BindView(2131363117)
    TextView hakikishaTextViewTransactionFeeBuyGoods;
    @BindView(2131362007)
    ImageButton backButton;
    @BindView(2131362569)
    LinearLayout linearLayoutBuyGoodsAndServices;
    @BindView(2131362400)
    ImageView imageViewUpDownBuyGoodsAndServices;
    @BindView(2131363155)
    RelativeLayout tillNumberLayout;
    @BindView(2131362001)
    LinearLayout avatarLayout;
    @BindView(2131363153)
    ImageView tillItemIcon;
    @BindView(2131362822)
    LinearLayout recentsLayout;
    @BindView(2131362570)
    LinearLayout linearLayoutBuyGoodsAndServicesForm;
    @BindView(2131362823)
    RecyclerView recentsRecyclerView;
    @BindView(2131362360)
    View hakikishaBuyGoodsAndServices;
    @BindView(2131362070)
    Button buttonConfirmBuyGoods;
    @BindView(2131362824)
    TextView recipientCode;
    @BindView(2131362787)
    ProgressBar progressBarLoadBuyGoodsAndServices;

    private final int fragmentId = 2131362099;
    /**
     * Raw text captured at the last lookup tap; it is not trimmed or parsed here, only checked for
     * emptiness.
     */
    private String amount;
    private String tillNumber;
    private AttachmentInfo repository;
    /**
     * Null until the first lookup that passes validation; after that it is replaced on each lookup
     * and read by the confirm, retry and re-enter-PIN paths.
     */
    private BuyGoodsRequest request;
    /**
     * Source of the recent payees, queried on every onResume.
     */
    private SettingsDao transactionDao;
    /**
     * Subscription of the payment chain started by confirmBuyGoods; disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Subscription of the lookup chain; showHakikishaDetails disposes it once an answer or an
     * error has been shown.
     */
    private Disposable hakikishaDisposable;
    /**
     * Same list object last handed to the adapter by showRecents, so an adapter position indexes
     * the same entry here in selectRecent.
     */
    private ArrayList<BillAvatar> billAvatars;
    private BuyGoodsRecentsAdapter adapter;
    /**
     * May be null; requestToggle ignores taps until a host sets it.
     */
    private PinSubmitListener toggleListener;

    /**
     * Runs before any view exists. If the application has no database yet, the constructor opens
     * one on the application singleton, so the DAO used in onResume is always obtained from an
     * opened database.
     */
    public BuyGoodsFragment() {
        repository = UserManager.getInstance().currentUser;
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null)
            application.database = BongaDatabase.getInstance(application);
        transactionDao = application.database.getInviteDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(2131558574, container, false);
        // Binding has to come before the next line, because it fills buttonCancelBuyGoods.
        ButterKnife.bind(this,view);

        buttonCancelBuyGoods.setOnClickListener(new BuyGoodsCancelClickListener(this));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list starts empty and is filled only when showRecents receives a non-empty list from
        // the database query.
        recentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        ArrayList<BillAvatar> billAvatars = new ArrayList<>();
        BuyGoodsIntCallback intCallback = new BuyGoodsIntCallback(this);
        adapter = new BuyGoodsRecentsAdapter(billAvatars, intCallback);
        recentsRecyclerView.setAdapter(adapter);

    }

    @Override
    public final int getAttempts() {
        return fragmentId;
    }

    @Override
    public final void setSubmitListener(PinSubmitListener listener) {
        toggleListener = listener;
    }

    @Override
    public final void setRetryEnabled(Boolean enabled) {
        // When enabled, the arrow turns to 180 degrees, the form shows and the expanded background
        // is applied. When disabled, the arrow goes back to 0, the form hides and the other
        // background is used.
        imageViewUpDownBuyGoodsAndServices.animate().rotation(enabled ? 180 : 0).setDuration(500).start();
        linearLayoutBuyGoodsAndServicesForm.setVisibility( enabled ? View.VISIBLE : View.GONE);
        linearLayoutBuyGoodsAndServices.setBackgroundResource(enabled ? 2131230833 : 2131230840);

        if (enabled) {
            // The till icon listener is only attached when the form expands; collapsing does not
            // remove it.
            tillItemIcon.setOnClickListener(new BuyGoodsClickListener(this));
        }
        // Hiding the confirmation panel on collapse keeps a stale lookup from showing when the
        // form is collapsed.
        if (!enabled) hakikishaBuyGoodsAndServices.setVisibility(View.GONE);
    }

    @OnClick({2131362400, 2131362569})
    void requestToggle(View view) {
        if (toggleListener != null) {
            // Passes true when the form is hidden, meaning the user wants it expanded, and false
            // when it is visible; the host decides what to do with the request.
            toggleListener.onPinSubmitted(this, linearLayoutBuyGoodsAndServicesForm.getVisibility()!= View.VISIBLE);
        }
    }

    @OnClick(2131362932)
    void hakikishaBuyGoodsAndServices(View view) {
        amount = tillAmountEditText.getText().toString();
        tillNumber = tillNumberEditText.getText().toString();

        // The till number is checked first, so with both fields empty only the till message shows
        // and no request is built.
        if(Validation.AmountFormatter.isEmpty(tillNumber)){
            Toast.makeText(getActivity(), "You need to enter the Till Number", Toast.LENGTH_LONG).show();
        }
        else if (Validation.AmountFormatter.isEmpty(amount)){
            Toast.makeText(getActivity(), "You need to enter the amount", Toast.LENGTH_LONG).show();
        }
        else {
            // The form is swapped for the confirmation panel with "Loading..." placeholders, which
            // showHakikishaDetails later replaces.
            hakikishaBuyGoodsAndServices.setVisibility(View.VISIBLE);
            linearLayoutBuyGoodsAndServicesForm.setVisibility(View.GONE);
            hakikishaTextViewAmountBuyGoods.setText(amount);
            hakikishaTextViewReceiverBuyGoods.setText("Loading...");
            hakikishaTextViewTillNumber.setText(tillNumber);
            hakikishaTextViewTransactionFeeBuyGoods.setText("Loading...");
            // Replacing the request here means a confirm always pays the values from the latest
            // lookup, not whatever is typed in the form afterwards.
            request = new BuyGoodsRequest(tillNumber, amount);
            Single hakikisha = request.processHakikisha();
            Scheduler mainThread = AndroidSchedulers.mainThread();
            Preconditions.requireNonNull(mainThread, "scheduler is null");
            ObserveOnOperator observeOn = new ObserveOnOperator<>(hakikisha, mainThread);
            Scheduler io = Schedulers.io();
            Preconditions.requireNonNull(io, "scheduler is null");
            // The lookup is subscribed on the io scheduler and observed on the main thread;
            // success goes to BuyGoodsHakikishaCallback and failure to BuyGoodsRefreshCallback,
            // and both hold this fragment.
            hakikishaDisposable = new SubscribeOnOperator<>(observeOn, io)
                    .subscribe(new BuyGoodsHakikishaCallback(this), new BuyGoodsRefreshCallback(this));
        }
    }

    private void showHakikishaDetails(String receiver, String fee){
        // A null receiver or fee shows "Unavailable". The error path passes nulls for both through
        // showUnavailable.
        hakikishaTextViewReceiverBuyGoods.setText(receiver == null ? "Unavailable": receiver);
        hakikishaTextViewTransactionFeeBuyGoods.setText(fee == null ? "Unavailable": fee );
        if (hakikishaDisposable != null) hakikishaDisposable.dispose();
    }

    private void slideRecentsOut() {
        // Slides the recents row right by its own width over 300 ms; only when the animation ends
        // are the recents hidden and the till field shown.
        TranslateAnimation slideOutAnim = new TranslateAnimation(0, recentsLayout.getWidth(), 0, 0);
        slideOutAnim.setDuration(300);
        slideOutAnim.setFillBefore(true);
        recentsLayout.startAnimation(slideOutAnim);
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recentsLayout.setVisibility(View.GONE);
                tillNumberLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @OnClick(2131362070)
    void confirmBuyGoods(View view) {
        // The panel is hidden and the progress bar shown while the PIN dialog is open. The view
        // argument is never read, so applyState can call this with null.
        hakikishaBuyGoodsAndServices.setVisibility(View.GONE);
        progressBarLoadBuyGoodsAndServices.setVisibility(View.VISIBLE);
        PinAuthFragment authFragment = PinAuthFragment.newInstance(request);
        authFragment.show(getFragmentManager(), "PIN_DIALOG");
        ResultSubject pinResult = authFragment.resultSubject;
        BuyGoodsKhFunction khFunction = BuyGoodsKhFunction.INSTANCE;
        Preconditions.requireNonNull(khFunction, "mapper is null");
        // Chain order: the PIN dialog's result goes through khFunction and then
        // transactionFunction on the io side. It is then moved to the main thread before
        // responseFunction, and the finally callback wraps the whole chain.
        FlattenOperator transaction = new FlattenOperator<>(pinResult, khFunction);
        BuyGoodsTransactionFunction transactionFunction = new BuyGoodsTransactionFunction(this);
        Preconditions.requireNonNull(transactionFunction, "mapper is null");
        MapOperator withTransaction = new MapOperator<>(transaction, transactionFunction);
        Scheduler io = Schedulers.io();
        Preconditions.requireNonNull(io, "scheduler is null");
        SubscribeOnOperator subscribeOn = new SubscribeOnOperator<>(withTransaction, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainThread, "scheduler is null");
        ObserveOnOperator observeOn = new ObserveOnOperator<>(subscribeOn, mainThread);
        BuyGoodsResponseFunction responseFunction = new BuyGoodsResponseFunction(this);
        Preconditions.requireNonNull(responseFunction, "mapper is null");
        FlattenOperator result = new FlattenOperator<>(observeOn, responseFunction);
        BuyGoodsTaskCallback onFinally = new BuyGoodsTaskCallback(this);
        Preconditions.requireNonNull(onFinally, "onFinally is null");
        // Errors that reach the subscriber go to LogErrorConsumer rather than to a UI callback.
        disposable = new DoFinallyOperator<>(result, onFinally)
                .subscribe(new BuyGoodsActionCallback(this), LogErrorConsumer.INSTANCE);
    }

    /**
     * Depends on request being set, so it must only run after a lookup. RETRY and RESET both hide
     * the progress bar and the panel and show the form again.
     */
    public final void applyState(TransactionAction action) {
        switch (action) {
            case RETRY:
                tillNumberEditText.setText(request.getReceiver_shortcode());
                tillAmountEditText.setText(request.getAmount());
                progressBarLoadBuyGoodsAndServices.setVisibility(View.GONE);
                hakikishaBuyGoodsAndServices.setVisibility(View.GONE);
                linearLayoutBuyGoodsAndServicesForm.setVisibility(View.VISIBLE);
                tillAmountEditText.requestFocus();
                // Puts the cursor after the restored amount; for an amount of "150" the selection
                // index is 3.
                tillAmountEditText.setSelection(tillAmountEditText.getText().length());
                break;

            case RE_ENTER_PIN:
                // New tokens are taken before the payment chain is rebuilt, and the disposable
                // field is overwritten by the new subscription.
                request.refreshTokens();
                confirmBuyGoods(null);
                break;

            case RESET:
                tillAmountEditText.setText("");
                tillNumberEditText.setText("");
                progressBarLoadBuyGoodsAndServices.setVisibility(View.GONE);
                hakikishaBuyGoodsAndServices.setVisibility(View.GONE);
                linearLayoutBuyGoodsAndServicesForm.setVisibility(View.VISIBLE);
                tillNumberEditText.requestFocus();
                break;

            default:
                break;
        }
    }

    // Helpers below are invoked by the listener, callback and mapper classes.
    public static SingleSource runTransaction(final PaymentRequest paymentRequest) {

        final BuyGoodsRequest buyGoodsRequest;
        // Any PaymentRequest other than a BuyGoodsRequest fails this cast with a
        // ClassCastException.
        buyGoodsRequest = (BuyGoodsRequest)paymentRequest;
        return buyGoodsRequest.processTransaction();
    }

    /**
     * Same effect as resetForm: both clear the two fields and return to the empty form.
     */
    public static void clearForm(BuyGoodsFragment instance) {
        instance.applyState(TransactionAction.RESET);
    }

    public static TransactionResponse attachTransaction(BuyGoodsFragment instance, TransactionResponse response) {
        // Attaches the request currently held by the fragment and returns the same response
        // object, not a copy.
        response.setTransaction(instance.request);
        return response;
    }

    public static void showUnavailable(BuyGoodsFragment fragment) {
        fragment.showHakikishaDetails(null, null);
    }

    public static void showRecentsPage(final BuyGoodsFragment fragment) {
        TranslateAnimation animation;
        // Mirror of slideRecentsOut: the till row slides left by its own width over 300 ms, then
        // is hidden and the recents are shown.
        animation = new TranslateAnimation(0, -fragment.tillNumberLayout.getWidth(), 0, 0);
        animation.setDuration(300L);
        animation.setFillBefore(true);
        fragment.tillNumberLayout.startAnimation(animation);
        Animation.AnimationListener listener;
        listener = new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(final Animation anim) {
                fragment.tillNumberLayout.setVisibility(View.GONE);
                fragment.recentsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onAnimationRepeat(final Animation anim) {
            }

            @Override
            public final void onAnimationStart(final Animation anim) {
            }
        };
        animation.setAnimationListener(listener);
        // Each call replaces the back button's listener with a new one bound to this fragment.
        fragment.backButton.setOnClickListener(new BuyGoodsSubmitClickListener(fragment));
    }

    public static ArrayList toBillAvatars(List<WalletSnapshot> snapshots) {
        ArrayList billAvatars = new ArrayList<>();
        // Produces one avatar per snapshot, in the same order; an empty list gives an empty list.
        for (WalletSnapshot txn : snapshots)
            billAvatars.add(new BillAvatar().fromZwuupTransaction(txn));
        return billAvatars;
    }

    public static void showHakikishaResponse(final BuyGoodsFragment fragment, final HakikishaResponse response) {
        fragment.showHakikishaDetails(response.getName(), response.getFee());
    }

    public static void selectRecent(final BuyGoodsFragment fragment, final int position) {
        final String recipientCode;
        // The position is looked up in billAvatars, so showRecents must have stored a list first.
        // Only the till field changes and the amount is left as typed.
        recipientCode = fragment.billAvatars.get(position).getRecipientCode();
        fragment.tillNumberEditText.setText((CharSequence)recipientCode);
        fragment.slideRecentsOut();
    }

    public static void resetForm(final BuyGoodsFragment fragment) {
        fragment.applyState(TransactionAction.RESET);
    }

    public static SingleSource buildTransactionResult(final BuyGoodsFragment fragment, final TransactionResponse response) {
        final Observable paymentResult;
        paymentResult = DialogHelper.showTransactionResult(fragment.getActivity(), response);
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        } else {
            final FlowableWrapper flowableWrapper;
            // The dialog's observable is adapted to a flowable and then to a single, the form the
            // last flatten step of confirmBuyGoods subscribes to.
            flowableWrapper = new FlowableWrapper<>(paymentResult);
            return new SingleWrapper<>(flowableWrapper);
        }
    }

    public static void hideRecents(final BuyGoodsFragment fragment) {
        fragment.slideRecentsOut();
    }


    public static void showRecents(final BuyGoodsFragment fragment, final ArrayList list) {
        // The whole list is logged as JSON before any check, so an empty list is logged too.
        Logger.log(new AdapterRegistry().toJson(list));

        // On an empty list nothing changes: billAvatars, the avatar row and the adapter keep their
        // earlier state.
        if (!list.isEmpty()) {
            fragment.billAvatars = (ArrayList<BillAvatar>) list;
            BillAvatar avatar = (BillAvatar) list.get(0);
            fragment.avatarLayout.setVisibility(View.VISIBLE);
            // Shows the first entry's name, or its code when the name is null.
            fragment.recipientCode.setText(avatar.getRecipientName() != null ? avatar.getRecipientName() : avatar.getRecipientCode());
            BuyGoodsRecentsAdapter adapter = fragment.adapter;
            // The adapter receives the same list object stored in billAvatars, which keeps adapter
            // positions and selectRecent in step.
            adapter.recentBills = list;
            adapter.notifyDataSetChanged();
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Every resume runs a fresh query, so recents saved while the fragment was paused appear
        // on return. The rows are mapped by listFunction on io and delivered on the main thread to
        // BuyGoodsListCallback.
        Maybe items = transactionDao.getAllItems();
        BuyGoodsListFunction listFunction = BuyGoodsListFunction.INSTANCE;
        Preconditions.requireNonNull(listFunction, "mapper is null");
        ObservableMap avatars = new ObservableMap<>(items, listFunction);
        Scheduler io = Schedulers.io();
        Preconditions.requireNonNull(io, "scheduler is null");
        ObservableSubscribeOn subscribeOn = new ObservableSubscribeOn<>(avatars, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainThread, "scheduler is null");
        // Held through addDisposable, apart from the disposable fields used by the lookup and
        // payment chains.
        addDisposable(new ObservableObserveOn<>(subscribeOn, mainThread)
                .subscribe(new BuyGoodsListCallback(this), LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION));
    }

    @Override
    public void onDestroy() {
        // The payment waits on the PIN dialog, so it is kept through pauses and disposed here.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }


}
