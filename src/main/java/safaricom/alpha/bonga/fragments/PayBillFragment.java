/*
 * Drives a PayBill payment. The user enters a business number, account number and amount.
 * doHakikisha validates these and looks up the recipient's name and fee for a confirmation panel,
 * and confirmPayBill then asks for the PIN and runs the payment through to a result dialog. The
 * PaybillRequest built in doHakikisha is the state the later steps share, so confirmation, PIN
 * re-entry and retry depend on a lookup having been started first. Recent bills are read from the
 * database on each resume into a horizontal list, and picking one fills in the business number.
 */
package safaricom.alpha.bonga.fragments;
import app.core.ResultSubject;
import app.core.SingleSubscribeOn;
import app.core.MaybeMap;
import app.core.MaybeObserveOn;
import app.core.MaybeSubscribeOn;
import app.core.MaybeToSingle;
import app.core.ObservableElementAtMaybe;
import app.core.SingleDoFinally;
import app.core.SingleFlatMap;
import app.core.SingleMap;
import app.core.SingleObserveOn;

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

import app.core.AppLogger;
import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.DialogHelper;
import app.core.DisposableBindingFragment;
import app.core.ErrorStackLogger;
import app.core.PayBillCallback;
import app.core.PayBillClickListener;
import app.core.PayBillConfirmListener;
import app.core.PayBillDoneConsumer;
import app.core.PayBillHakikishaConsumer;
import app.core.PayBillIndexListener;
import app.core.PayBillListMapper;
import app.core.PayBillResponseMapper;
import app.core.PayBillResultConsumer;
import app.core.PayBillResultHandler;
import app.core.PayBillResultMapper;
import app.core.PayBillSubmitListener;
import app.core.PayBillTransactionMapper;
import app.core.PaymentRequest;
import app.core.PinAuthView;
import app.core.PinSubmitListener;
import app.core.SettingsDao;
import app.core.TransactionAction;
import app.core.UserManager;
import app.core.Validation;
import app.core.WalletSnapshot;

import com.google.gson.Gson;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.subjects.SingleSubject;
import io.reactivex.schedulers.Schedulers;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.adapters.mpesa.PaybillRecentsAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.BillAvatar;
import safaricom.alpha.bonga.models.HakikishaResponse;
import safaricom.alpha.bonga.models.TransactionResponse;
import safaricom.alpha.bonga.models.apothecary.PaybillRequest;
import app.core.LogErrorConsumer;

public class PayBillFragment extends DisposableBindingFragment implements
        PinAuthView {

    @BindView(R.id.paybill_amount_edittext)
    EditText paybillAmountEdittext;

    @BindView(R.id.paybill_business_number_edittext)
    EditText paybillBusinessNumberEdittext;

    @BindView(R.id.paybill_account_number_edittext)
    EditText paybillAccountNumberEdittext;

    @BindView(R.id.layout_progress_bar_load_paybill)
    ProgressBar progressBarLoadPayBill;


    @BindView(R.id.send_paybill_button)
    Button sendPaybillButton;

    @BindView(R.id.imageView_up_down_paybill)
    ImageView imageViewUpDownPayBill;

    @BindView(R.id.linearlayout_paybill_form)
    LinearLayout linearLayoutPayBillForm;

    @BindView(R.id.linear_layout_paybill_main)
    LinearLayout linearLayoutPayBillMain;

    @BindView(R.id.linear_layout_hakikisha_paybill)
    View hakikishaPayBill;

    @BindView(R.id.recycler_view_recent_bill)
    RecyclerView recentsRecyclerView;

    @BindView(R.id.constrain_layout_paybill_number)
    RelativeLayout paybillNumberLayout;

    @BindView(R.id.avatar_layout)
    LinearLayout avatarLayout;

    @BindView(R.id.recipient_code)
    TextView recipientCode;

    @BindView(R.id.paybill_item_icon)
    ImageView paybillItemIcon;

    @BindView(R.id.text_view_name_paybill_hakikisha_item)
    TextView hakikishaTextViewReceiverPaybill;

    @BindView(R.id.text_view_amount_paybill_hakikisha_item)
    TextView hakikishaTextViewAmountPaybill;

    @BindView(R.id.text_view_trans_paybill_hakikisha_item)
    TextView hakikishaTextViewTransactionFeePaybill;

    @BindView(R.id.text_view_acc_paybill_hakikisha_item)
    TextView hakikishaTextViewAccountNumber;

    @BindView(R.id.button_confirm_paybill_hakikisha_item)
    Button buttonConfirmPaybill;

    @BindView(R.id.button_cancel_paybill)
    Button buttonCancelPayBill;

    @BindView(R.id.recents_layout)
    LinearLayout recentsLayout;

    @BindView(R.id.back_button)
    ImageButton backButton;

    /**
     * Fixed in the constructor and returned by getAttempts.
     */
    private final int containerId;
    private String accountNumber;
    private String amount;
    private String businessNumber;
    /**
     * Subscription of the payment chain built in confirmPayBill. Each confirmation replaces it,
     * and onDestroy disposes it.
     */
    private Disposable requestSubscription;
    /**
     * Subscription of the latest recipient lookup, disposed once its details are shown.
     */
    private Disposable hakikishaSubscription;
    /**
     * Built by doHakikisha from the entered values and reused by confirmPayBill, handleFormState
     * and attachPaybillRequest. It is null until the first lookup starts.
     */
    private PaybillRequest paybillRequest;
    /**
     * Set through setSubmitListener. requestToggle does nothing while it is null.
     */
    private PinSubmitListener toggleListener;
    private AttachmentInfo userInfo;
    private PaybillRecentsAdapter recentsAdapter;
    /**
     * The last non-empty list given to showRecents. onRecentSelected indexes into it, so it must
     * match the list the adapter shows.
     */
    private ArrayList<BillAvatar> billAvatars;
    private SettingsDao recentsDao;

    /**
     * The database is created on the application only when it is still null, so later fragments
     * reuse the same instance. The current user and the recents DAO are captured once, at
     * construction, not each time a view is created.
     */
    public PayBillFragment() {
        this.containerId = 2131362742;
        this.userInfo = UserManager.getInstance().currentUser;
        BongaApplication application = BongaApplication.getInstance();
        // Create the database on first use
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        this.recentsDao = application.database.getInviteDao();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_pay_bill, container, false);
        ButterKnife.bind(this, rootView);
        // The cancel button's listener is attached by hand here rather than through @OnClick.
        buttonCancelPayBill.setOnClickListener(new PayBillSubmitListener(this));
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Recents scroll horizontally. The adapter starts with an empty list and is filled later
        // through updateModels in showRecents.
        recentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<BillAvatar> avatars = new ArrayList<>();
        PayBillIndexListener payBillIndexListener = new PayBillIndexListener(this);
        recentsAdapter = new PaybillRecentsAdapter(avatars, payBillIndexListener);
        recentsRecyclerView.setAdapter(recentsAdapter);
    }

    @Override
    public final void setRetryEnabled(Boolean isOpen) {
        // When isOpen is true, the arrow turns to 180 degrees over 500 ms, the form shows, the
        // header takes the first background and the bill icon gets a new click listener. When
        // false, the arrow turns back, the form hides and the confirmation panel is hidden as
        // well.
        imageViewUpDownPayBill.animate().rotation(isOpen ? 180 : 0).setDuration(500).start();
        linearLayoutPayBillForm.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        linearLayoutPayBillMain.setBackgroundResource(isOpen ? 2131230833 : 2131230840);
        if (isOpen) paybillItemIcon.setOnClickListener(new PayBillClickListener(this));
        if (!isOpen) hakikishaPayBill.setVisibility(View.GONE);
    }

    @OnClick(R.id.send_paybill_button)
    void doHakikisha(){
        // The values are read into fields at the moment of the press, so the later steps use what
        // was entered then.
        amount = paybillAmountEdittext.getText().toString();
        businessNumber = this.paybillBusinessNumberEdittext.getText().toString();
        accountNumber = this.paybillAccountNumberEdittext.getText().toString();

        // The business number is checked before the amount, so only the first missing field is
        // reported. The account number is not checked and may be empty.
        if (Validation.Strings.isEmpty(businessNumber)){
            Toast.makeText(getActivity(), "You need to enter the PayBill Business Number",Toast.LENGTH_LONG).show();
        }else if(Validation.Strings.isEmpty(amount)){
            Toast.makeText(getActivity(),"You need to enter the amount",Toast.LENGTH_LONG).show();
        } else{
            // The confirmation panel replaces the form. It shows the entered account and amount at
            // once, with Loading... in the name and fee slots until the lookup answers.
            hakikishaPayBill.setVisibility(View.VISIBLE);
            linearLayoutPayBillForm.setVisibility(View.GONE);
            hakikishaTextViewReceiverPaybill.setText("Loading...");
            hakikishaTextViewAccountNumber.setText(accountNumber);
            hakikishaTextViewAmountPaybill.setText(amount);
            hakikishaTextViewTransactionFeePaybill.setText("Loading...");

            // Each press builds a new request and replaces any earlier one. confirmPayBill later
            // sends this same object.
            paybillRequest = new PaybillRequest(businessNumber, accountNumber, amount);
            Single hakikisha = paybillRequest.processHakikisha();
            Scheduler mainThread = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainThread, "scheduler is null");
            // The lookup is subscribed on io, and its success or error is delivered to the two
            // consumers on the main thread.
            SingleObserveOn observed = new SingleObserveOn<>(hakikisha, mainThread);
            Scheduler io = Schedulers.io();
            ObjectHelper.requireNonNull(io, "scheduler is null");
            hakikishaSubscription = new SingleSubscribeOn<>(observed, io)
                    .subscribe(new PayBillHakikishaConsumer(this), new PayBillDoneConsumer(this));
        }
    }

    /**
     * A null name or fee is shown as Unavailable. The lookup subscription is disposed once its
     * result is on screen.
     */
    private void showHakikishaDetails(String name, String transactionFee){
        this.hakikishaTextViewReceiverPaybill.setText(name == null ? "Unavailable" : name);
        this.hakikishaTextViewTransactionFeePaybill.setText(transactionFee == null ? "Unavailable" : transactionFee);
        if (hakikishaSubscription != null) hakikishaSubscription.dispose();
    }

    @OnClick(R.id.button_confirm_paybill_hakikisha_item)
    void confirmPayBill(View view){
        hakikishaPayBill.setVisibility(View.GONE);
        progressBarLoadPayBill.setVisibility(View.VISIBLE);

        PinAuthFragment pinAuthFragment = PinAuthFragment.newInstance(paybillRequest);
        pinAuthFragment.show(getFragmentManager(), "PIN_DIALOG");

        ResultSubject pinResults = pinAuthFragment.resultSubject;
        PayBillResponseMapper processRequest = PayBillResponseMapper.INSTANCE;
        ObjectHelper.requireNonNull(processRequest, "mapper is null");
        SingleFlatMap processed = new SingleFlatMap<>(pinResults, processRequest);
        PayBillTransactionMapper attachRequest = new PayBillTransactionMapper(this);
        ObjectHelper.requireNonNull(attachRequest, "mapper is null");
        SingleMap attached = new SingleMap<>(processed, attachRequest);
        Scheduler io = Schedulers.io();
        ObjectHelper.requireNonNull(io, "scheduler is null");
        // The upstream work is subscribed on io, and its result is delivered on the main thread
        // before the finally callback and the result step.
        SingleSubscribeOn subscribed = new SingleSubscribeOn<>(attached, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainThread, "scheduler is null");
        SingleObserveOn observed = new SingleObserveOn<>(subscribed, mainThread);
        PayBillCallback onFinally = new PayBillCallback(this);
        ObjectHelper.requireNonNull(onFinally, "onFinally is null");
        // doFinally sits before the last flat-map, so PayBillCallback fires when the payment stage
        // ends, on success, error or disposal, without waiting for the outcome of the result step
        // that follows.
        SingleDoFinally finished = new SingleDoFinally<>(observed, onFinally);
        PayBillResultMapper showResult = new PayBillResultMapper(this);
        ObjectHelper.requireNonNull(showResult, "mapper is null");
        // Errors from any stage reach the logging consumer. A new confirmation overwrites the
        // stored subscription.
        requestSubscription = new SingleFlatMap<>(finished, showResult)
                .subscribe(new PayBillResultHandler(this), LogErrorConsumer.INSTANCE);
    }

    @Override
    public final void setSubmitListener(PinSubmitListener toggleVisibilityListener) {
        this.toggleListener = toggleVisibilityListener;
    }

    @OnClick({R.id.paybill_header_action_layout})
    void requestToggle(View view) {
        // Asks the listener to close the form when it is visible and to open it otherwise. Without
        // a listener, the header click does nothing.
        if (toggleListener != null) {
            if (linearLayoutPayBillForm.getVisibility() == View.VISIBLE) {
                toggleListener.onPinSubmitted(this, false);
            } else {
                toggleListener.onPinSubmitted(this, true);
            }
        }
    }

    @Override
    public final int getAttempts() {
        return containerId;
    }

    public final void handleFormState(TransactionAction resetAction) {
        // A null action throws NullPointerException at the switch. RE_ENTER_PIN and RETRY read
        // paybillRequest, so they need a lookup to have run first.
        switch (resetAction) {
            case RESET:
                this.paybillAccountNumberEdittext.setText("");
                this.paybillAmountEdittext.setText("");
                this.paybillBusinessNumberEdittext.setText("");
                this.progressBarLoadPayBill.setVisibility(View.GONE);
                this.hakikishaPayBill.setVisibility(View.GONE);
                this.linearLayoutPayBillForm.setVisibility(View.VISIBLE);
                this.paybillBusinessNumberEdittext.requestFocus();
                break;
            case RE_ENTER_PIN:
                // The request's tokens are refreshed before the same request goes through the PIN
                // flow again.
                paybillRequest.refreshTokens();
                confirmPayBill(null);
                break;
            case RETRY:
                // RETRY refills the form from the request's stored values instead of clearing it,
                // then puts focus on the amount.
                this.paybillAccountNumberEdittext.setText(paybillRequest.getAccount());
                this.paybillAmountEdittext.setText(paybillRequest.getAmount());
                this.paybillBusinessNumberEdittext.setText(paybillRequest.getReceiverShortcode());
                this.progressBarLoadPayBill.setVisibility(View.GONE);
                this.hakikishaPayBill.setVisibility(View.GONE);
                this.linearLayoutPayBillForm.setVisibility(View.VISIBLE);
                this.paybillAmountEdittext.requestFocus();
                // Puts the cursor after the trimmed amount text; for example, "150" places it at
                // position 3.
                paybillAmountEdittext.setSelection(paybillAmountEdittext.getText().toString().trim().length());

        }
    }

    @Override public void onResume() {
        super.onResume();
        // Recents are read sorted from the DAO and converted by PayBillListMapper on io, then
        // handed to PayBillResultConsumer on the main thread. An empty result does nothing, and
        // errors are only logged. This runs on every resume, so the list picks up payments saved
        // since the last visit.
        Maybe recents = recentsDao.getAllSorted();
        PayBillListMapper toAvatars = PayBillListMapper.INSTANCE;
        ObjectHelper.requireNonNull(toAvatars, "mapper is null");
        MaybeMap mapped = new MaybeMap<>(recents, toAvatars);
        Scheduler io = Schedulers.io();
        ObjectHelper.requireNonNull(io, "scheduler is null");
        MaybeSubscribeOn subscribed = new MaybeSubscribeOn<>(mapped, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainThread, "scheduler is null");
        addDisposable(new MaybeObserveOn<>(subscribed, mainThread)
                .subscribe(new PayBillResultConsumer(this), LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION));
    }

    @Override
    public void onDestroy() {
        // The payment waits on the PIN dialog, so it is kept through pauses and disposed here.
        if (requestSubscription != null) requestSubscription.dispose();
        super.onDestroy();
    }

    private void hideRecentsAnimated() {
        // Slides the recents strip right by its own width over 300 ms. Only when the animation
        // ends are the recents hidden and the number field shown, so the swap comes after the
        // slide.
        TranslateAnimation animate = new TranslateAnimation(0, recentsLayout.getWidth(), 0, 0);
        animate.setDuration(300);
        animate.setFillBefore(true);
        recentsLayout.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                recentsLayout.setVisibility(View.GONE);
                paybillNumberLayout.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public static void onBackToRecents(PayBillFragment self) {
        self.hideRecentsAnimated();
    }

    public static void showRecentsAnimated(PayBillFragment self) {
        // Slides the number field left by its own width, then shows the recents in its place when
        // the animation ends. The back button gets its listener here, once the recents are on
        // their way in.
        TranslateAnimation animate = new TranslateAnimation(0, -self.paybillNumberLayout.getWidth(), 0, 0);
        animate.setDuration(300);
        animate.setFillBefore(true);
        self.paybillNumberLayout.startAnimation(animate);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {

            }

            @Override public void onAnimationEnd(Animation animation) {
                self.paybillNumberLayout.setVisibility(View.GONE);
                self.recentsLayout.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationRepeat(Animation animation) {

            }
        });
        self.backButton.setOnClickListener(new PayBillConfirmListener(self));
    }

    public static void showRecents(PayBillFragment self, ArrayList<BillAvatar> avatars) {
        // Logs the list as JSON. An empty list changes nothing, so the avatar strip and
        // billAvatars stay as they were.
        AppLogger.logJson(new Gson().toJson(avatars));
        if (!avatars.isEmpty()) {
            self.billAvatars = avatars;
            BillAvatar avatar = avatars.get(0);

            self.avatarLayout.setVisibility(View.VISIBLE);
            // The first entry's name is shown, or its code when the name is null.
            self.recipientCode.setText(avatar.getRecipientName() != null ? avatar.getRecipientName() : avatar.getRecipientCode());
            self.recentsAdapter.updateModels(avatars);
        }
    }

    /**
     * Converts each snapshot in order and logs each one as JSON first. An empty input gives an
     * empty list.
     */
    public static ArrayList<BillAvatar> toBillAvatars(List<WalletSnapshot> transactions) {
        ArrayList<BillAvatar> avatars = new ArrayList<>();
        for (WalletSnapshot transaction : transactions) {
            AppLogger.logJson(new Gson().toJson(transaction));
            avatars.add(new BillAvatar().fromZwuupTransaction(transaction));
        }
        return avatars;
    }

    public static SingleSource showReceipt(PayBillFragment self, TransactionResponse transactionResponse) {
        // Shows the transaction result dialog for the response. The returned source follows only
        // the dialog's first emission.
        Observable results = DialogHelper.showTransactionResult(self.getActivity(), transactionResponse);
        // Only the first result of the dialog is used
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        ObservableElementAtMaybe firstResult = new ObservableElementAtMaybe<>(results);
        return new MaybeToSingle<>(firstResult);
    }

    /**
     * Clears the form through the same RESET branch that resetForm uses.
     */
    public static void resetFormOnSuccess(PayBillFragment fragment) {
        fragment.handleFormState(TransactionAction.RESET);
    }

    /**
     * Sets the current request on the response and returns the same object, so the method fits a
     * map step. paybillRequest is whichever request doHakikisha built last.
     */
    public static TransactionResponse attachPaybillRequest(PayBillFragment self, TransactionResponse transactionResponse) {
        transactionResponse.setTransaction(self.paybillRequest);
        return transactionResponse;
    }

    /**
     * The cast expects the PIN dialog to emit a PaybillRequest. Any other PaymentRequest type
     * throws ClassCastException.
     */
    public static SingleSource processPaybillRequest(PaymentRequest transaction) {
        return ((PaybillRequest) transaction).processTransaction();
    }

    /**
     * With no name known, the typed business number is shown in place of the name and the fee
     * falls back to Unavailable; for example, business number 888880 shows 888880 and Unavailable.
     */
    public static void showHakikishaError(PayBillFragment payBillFragment) {
        payBillFragment.showHakikishaDetails(payBillFragment.businessNumber, null); }

    /**
     * Shows the lookup's name and fee, and either value that is null appears as Unavailable.
     */
    public static void showHakikishaResult(PayBillFragment payBillFragment, HakikishaResponse result) {
        payBillFragment.showHakikishaDetails(result.getName(), result.getFee()); }

    /**
     * index must fall within billAvatars, the list last given to showRecents. The chosen bill's
     * code fills the business number, and the recents slide away.
     */
    public static void onRecentSelected(PayBillFragment fragment, int index) {
        fragment.paybillBusinessNumberEdittext.setText(fragment.billAvatars.get(index).getRecipientCode());
        fragment.hideRecentsAnimated();
    }

    public static void resetForm(PayBillFragment fragment) {
        fragment.handleFormState(TransactionAction.RESET);
    }
}
