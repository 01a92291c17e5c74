/*
 * Shows a collapsible form for buying airtime and runs the purchase in two reactive steps.
 * doHakikisha validates and normalises the entered amount and number, builds an AirtimeRequest,
 * swaps the form for a confirmation panel and subscribes to the request's processHakikisha result.
 * confirmBuyAirtime disposes that lookup, opens a PinAuthFragment for the same request and chains
 * its PIN results through transaction, response, dialog and action stages whose callback objects
 * hold this fragment. airtimeRequest and the two Disposables are the state these paths share, so
 * doHakikisha must run before a confirm.
 */
package safaricom.alpha.bonga.fragments;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.crashlytics.android.Crashlytics;

import app.core.AppLogger;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import app.core.AttachmentInfo;
import app.core.BackgroundSchedulers;
import app.core.BuyAirtimeActionCallback;
import app.core.BuyAirtimeClickListener;
import app.core.BuyAirtimeCompleteConsumer;
import app.core.BuyAirtimeHakikishaCallback;
import app.core.BuyAirtimeMapper;
import app.core.BuyAirtimeRefreshTask;
import app.core.BuyAirtimeResponseFunction;
import app.core.BuyAirtimeTransactionFunction;
import app.core.DialogHelper;
import io.reactivex.disposables.Disposable;
import app.core.DoFinallyOperator;
import app.core.ElementAtOperator;
import io.reactivex.Observable;
import app.core.FlattenOperator;
import app.core.NullChecks;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.MapOperator;
import app.core.ObserveOnOperator;
import app.core.PaymentRequest;
import core.PhoneNumberHelper;
import core.PhoneNumberTypes;
import app.core.PhoneParseException;
import app.core.PinAuthView;
import app.core.PinSubmitListener;
import app.core.ResultAdapter;
import app.core.ResultSubject;
import app.core.SubscribeOnOperator;
import io.reactivex.Scheduler;
import core.TextHelpers;
import app.core.TransactionAction;
import app.core.LogErrorConsumer;
import app.core.UserManager;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.HakikishaResponse;
import safaricom.alpha.bonga.models.TransactionResponse;
import safaricom.alpha.bonga.models.apothecary.AirtimeRequest;

public class BuyAirtimeFragment extends Fragment implements PinAuthView {

    @BindView(R.id.airtime_amount) EditText airtimeAmountEditText;
    @BindView(R.id.airtime_phonenumber) EditText airtimePhoneNumberEditText;

    @BindView(R.id.airtime_buy_button) Button sendAirtimeBuyButton;
    /**
     * Confirmation panel that replaces the form between the lookup and the PIN dialog.
     */
    @BindView(R.id.buy_airtime_hakikisha) View hakikishaBuyAirtime;

    @BindView(R.id.buy_airtime_transaction_amount) TextView hakikishaTextViewAmountBuyAirtime;
    @BindView(R.id.buy_airtime_reciever_number) TextView hakikishaTextViewReceiverBuyAirtime;
    @BindView(R.id.buy_airtime_transaction_fee) TextView hakikishaTextViewTransactionFeeBuyAirtime;

    @BindView(R.id.buy_airtime_contact_confirm) Button buttonConfirmBuyAirtime;
    @BindView(R.id.linear_layout_buy_airtime_main) LinearLayout linearLayoutBuyAirtimeMain;
    @BindView(R.id.buy_airtime_form_contents) LinearLayout linearLayoutBuyAirtimeForm;

    @BindView(R.id.image_view_arrow_buy_airtime) ImageView imageViewUpDownBuyAirtime;
    @BindView(R.id.pb_buy_airtime) ProgressBar progressBarLoadBuyAirtime;

    @BindView(R.id.button_buy_airtime_cancel) Button buttonCancelBuyAirtime;

    /**
     * Set through setSubmitListener; requestToggle does nothing while it is null.
     */
    private PinSubmitListener toggleListener;
    private final int fragmentId = R.id.layout_buy_airtime;

    /**
     * Built in doHakikisha and read by the PIN dialog, the RETRY restore and RE_ENTER_PIN, which
     * all need it non-null.
     */
    private AirtimeRequest airtimeRequest;

    private PhoneNumberHelper phoneNumberUtil = PhoneNumberHelper.getInstance();
    private AttachmentInfo currentUser = UserManager.getInstance().currentUser;

    /**
     * Raw amount text as typed; receiverNumber holds the number after normalisation in
     * doHakikisha.
     */
    private String amount;
    private String receiverNumber;

    /**
     * Replaced on every doHakikisha call and disposed when the user confirms.
     */
    private Disposable hakikishaSubscription;
    private Disposable confirmSubscription;

    public BuyAirtimeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(
              LayoutInflater inflater,
              ViewGroup container,
              Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_buy_airtime, container, false);
        // Binding must come first, because buttonCancelBuyAirtime stays null until ButterKnife has
        // filled the fields.
        ButterKnife.bind(this, rootView);
        buttonCancelBuyAirtime.setOnClickListener(new BuyAirtimeClickListener(this));

        return rootView;
    }

    /**
     * true expands the card: the arrow turns to 180 degrees over 500 ms, the form shows and the
     * clear background is used. false turns the arrow back to 0, hides the form, restores the
     * light blue rounded background and also hides the confirmation panel.
     */
    @Override
    public final void setRetryEnabled(Boolean flag) {
        imageViewUpDownBuyAirtime.animate().rotation(flag ? 180F : 0F).setDuration(500).start();
        linearLayoutBuyAirtimeForm.setVisibility(flag ? View.VISIBLE : View.GONE);
        linearLayoutBuyAirtimeMain.setBackgroundResource(flag ? R.drawable.calm_clear_background : R.drawable.round_corner_lightblue);
        if (!flag) {
            hakikishaBuyAirtime.setVisibility(View.GONE);
        }
    }

    @OnTouch(R.id.airtime_phonenumber)
    public boolean onContactSearch(View v, MotionEvent event) {
        // Index of the right drawable in the left, top, right, bottom array from
        // getCompoundDrawables; the field must have a right drawable, or getBounds fails.
        final int RIGHT = 2;

        if(event.getAction() == MotionEvent.ACTION_UP) {
            // A touch counts only within one drawable width of the right edge. For example, with
            // a field width of 1000 and a drawable width of 60, x must be at least 940.
            if(event.getX() >= (airtimePhoneNumberEditText.getWidth() - airtimePhoneNumberEditText.getCompoundDrawables()[RIGHT]
                    .getBounds().width())) {
                // Opens the contact picker filtered to phone entries; onActivityResult reads the
                // pick back under request code 2004.
                Intent i = new Intent(Intent.ACTION_PICK);

                i.setDataAndType(Uri.parse("content://contacts"), ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                startActivityForResult(i, 2004);
                // Returning true consumes the touch on the drawable, while every other touch
                // returns false and reaches the EditText as normal.
                return true;
            }
        }
        return false;
    }

    /**
     * The amount is checked before the number, so an empty form shows only the amount message.
     */
    @OnClick(R.id.airtime_buy_button)
    void doHakikisha() {
        amount = airtimeAmountEditText.getText().toString();
        receiverNumber = airtimePhoneNumberEditText.getText().toString();
        if (TextHelpers.Validation.isEmpty(amount)) {
            Toast.makeText(getActivity(), "You need to enter the amount", Toast.LENGTH_LONG).show();
        } else if (TextHelpers.Validation.isEmpty(receiverNumber)) {
            Toast.makeText(getActivity(), "You need to enter the Phone Number", Toast.LENGTH_LONG).show();
        } else {
            try {
                // With KE as the default region, the number is rewritten as a plus sign, the
                // country code and the national number; for example, countryCode 12 and
                // nationalNumber 345 give +12345. On a PhoneParseException the text is kept as
                // typed and the lookup still goes ahead.
                PhoneNumberTypes.ParsedNumber phoneNumber = phoneNumberUtil.parse(receiverNumber, "KE");
                receiverNumber = "+" + phoneNumber.countryCode + phoneNumber.nationalNumber;
            } catch (PhoneParseException e) {
                Crashlytics.logException(e);
                AppLogger.logError(e);
            }

            hakikishaBuyAirtime.setVisibility(View.VISIBLE);
            linearLayoutBuyAirtimeForm.setVisibility(View.GONE);

            // The amount is copied from the field as typed, and the receiver name and fee read
            // Loading... until the lookup result replaces them.
            hakikishaTextViewAmountBuyAirtime.setText(airtimeAmountEditText.getText());
            hakikishaTextViewReceiverBuyAirtime.setText("Loading...");
            hakikishaTextViewTransactionFeeBuyAirtime.setText("Loading...");

            // The request is composed from the normalised number and the raw amount string.
            airtimeRequest = AirtimeRequest.compose(receiverNumber, amount);
            Single hakikisha = airtimeRequest.processHakikisha();
            Scheduler mainThread = AndroidSchedulers.mainThread();
            NullChecks.requireNonNull(mainThread, "scheduler is null");
            // The lookup is paired with the main-thread scheduler for observing and the io
            // scheduler for subscribing. The two consumers passed to subscribe are both built with
            // this fragment and receive its outcome.
            ObserveOnOperator observed = new ObserveOnOperator<>(hakikisha, mainThread);
            Scheduler io = BackgroundSchedulers.io();
            NullChecks.requireNonNull(io, "scheduler is null");
            hakikishaSubscription = new SubscribeOnOperator<>(observed, io)
                    .subscribe(
                            new BuyAirtimeHakikishaCallback(this),
                            new BuyAirtimeCompleteConsumer(this)
                    );
        }
    }

    /**
     * A null receiver or fee is shown as Unavailable; showHakikishaUnavailable passes null for
     * both.
     */
    private void showHakikishaDetails(String receiver, String transactionFee) {
        hakikishaTextViewReceiverBuyAirtime.setText(receiver == null ? "Unavailable" : receiver);
        hakikishaTextViewTransactionFeeBuyAirtime.setText(transactionFee == null ? "Unavailable" : transactionFee);
    }

    /**
     * Requires doHakikisha to have run, since this disposes hakikishaSubscription and hands
     * airtimeRequest to the PIN dialog. The view parameter is never read, so RE_ENTER_PIN calls
     * this with null.
     */
    @OnClick(R.id.buy_airtime_contact_confirm)
    void confirmBuyAirtime(View view) {
        // Stops a lookup that is still running, so its result is not delivered to the panel being
        // hidden.
        hakikishaSubscription.dispose();
        hakikishaBuyAirtime.setVisibility(View.GONE);
        progressBarLoadBuyAirtime.setVisibility(View.VISIBLE);

        PinAuthFragment pinAuthFragment = PinAuthFragment.newInstance(airtimeRequest);
        pinAuthFragment.show(getFragmentManager(), "PIN_DIALOG");

        // PIN results flow from the dialog's ResultSubject through BuyAirtimeMapper and then
        // BuyAirtimeResponseFunction, subscribed on io and observed on the main thread.
        // BuyAirtimeRefreshTask is the finally step, and BuyAirtimeTransactionFunction is the last
        // flattening stage.
        ResultSubject pinResults = pinAuthFragment.resultSubject;
        BuyAirtimeMapper transactionMapper = BuyAirtimeMapper.INSTANCE;
        NullChecks.requireNonNull(transactionMapper, "mapper is null");
        FlattenOperator transactions = new FlattenOperator<>(pinResults, transactionMapper);
        BuyAirtimeResponseFunction responseFunction = new BuyAirtimeResponseFunction(this);
        NullChecks.requireNonNull(responseFunction, "mapper is null");
        MapOperator responses = new MapOperator<>(transactions, responseFunction);
        Scheduler io = BackgroundSchedulers.io();
        NullChecks.requireNonNull(io, "scheduler is null");
        SubscribeOnOperator subscribed = new SubscribeOnOperator<>(responses, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        NullChecks.requireNonNull(mainThread, "scheduler is null");
        ObserveOnOperator observed = new ObserveOnOperator<>(subscribed, mainThread);
        BuyAirtimeRefreshTask refreshTask = new BuyAirtimeRefreshTask(this);
        NullChecks.requireNonNull(refreshTask, "onFinally is null");
        DoFinallyOperator finished = new DoFinallyOperator<>(observed, refreshTask);
        BuyAirtimeTransactionFunction transactionFunction = new BuyAirtimeTransactionFunction(this);
        NullChecks.requireNonNull(transactionFunction, "mapper is null");
        // Each call replaces confirmSubscription, so after RE_ENTER_PIN the field holds the newest
        // chain, which onDestroy disposes.
        confirmSubscription = new FlattenOperator<>(finished, transactionFunction)
                .subscribe(
                        new BuyAirtimeActionCallback(this),
                        LogErrorConsumer.INSTANCE
                        );

    }

    @Override
    public void onDestroy() {
        // The payment waits on the PIN dialog, so it is kept through pauses and disposed here.
        if (confirmSubscription != null) confirmSubscription.dispose();
        super.onDestroy();
    }

    @Override
    public final void setSubmitListener(PinSubmitListener listener) {
        toggleListener = listener;
    }

    /**
     * Returns the constant fragmentId, the buy-airtime layout id.
     */
    @Override
    public final int getAttempts() {
        return fragmentId;
    }

    @OnClick({R.id.linear_layout_buy_airtime_main, R.id.image_view_arrow_buy_airtime})
    void requestToggle(View view) {
        // Passes true while the form is hidden and false while it is visible, so the listener is
        // asked for the opposite of the current state.
        if (toggleListener != null) {
            toggleListener.onPinSubmitted(this, linearLayoutBuyAirtimeForm.getVisibility() != View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick, or any request code other than 2004, changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            String number = "";
            switch (requestCode) {
                case 2004:
                    Uri uri = data.getData();

                    String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER };
                    Cursor cursor = getActivity().getContentResolver().query(uri, projection, null, null, null);
                    // Only the first row of the picked entry is read, and its phone number
                    // replaces the field's text.
                    cursor.moveToFirst();

                    int numberIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    number = cursor.getString(numberIndex);
                    cursor.close();

                    airtimePhoneNumberEditText.setText(number);
                    break;
            }
        }
    }

    /**
     * RETRY refills the form from airtimeRequest with the normalised number and puts the cursor
     * after the amount; for example, an amount of 50 gives selection 2. RESET empties both fields
     * and focuses the number. RE_ENTER_PIN refreshes the request's tokens and reopens the PIN
     * dialog for the same request.
     */
    public final void handleFormAction(TransactionAction action) {
        switch (action) {
            case RETRY:
                airtimePhoneNumberEditText.setText(airtimeRequest.getReceiver_msisdn());
                airtimeAmountEditText.setText(airtimeRequest.getAmount());
                progressBarLoadBuyAirtime.setVisibility(View.GONE);
                hakikishaBuyAirtime.setVisibility(View.GONE);
                linearLayoutBuyAirtimeForm.setVisibility(View.VISIBLE);
                airtimeAmountEditText.requestFocus();
                airtimeAmountEditText.setSelection(airtimeAmountEditText.getText().length());
                break;

            case RESET:
                airtimePhoneNumberEditText.setText("");
                airtimeAmountEditText.setText("");
                progressBarLoadBuyAirtime.setVisibility(View.GONE);
                hakikishaBuyAirtime.setVisibility(View.GONE);
                linearLayoutBuyAirtimeForm.setVisibility(View.VISIBLE);
                airtimePhoneNumberEditText.requestFocus();
                break;

            case RE_ENTER_PIN:
                airtimeRequest.refreshTokens();
                confirmBuyAirtime(null);
                break;
            default:
                break;
        }
    }

    /**
     * Resets the form through the RESET action.
     */
    public static void resetHakikisha(BuyAirtimeFragment fragment) {
        fragment.handleFormAction(TransactionAction.RESET);
    }

    /**
     * Shows the name and fee from a lookup response; a null name or fee reads Unavailable.
     */
    public static void showHakikishaResponse(BuyAirtimeFragment fragment, HakikishaResponse response) {
        fragment.showHakikishaDetails(response.getName(), response.getFee());
    }

    public static void showHakikishaUnavailable(BuyAirtimeFragment fragment) {
        fragment.showHakikishaDetails(null, null);
    }

    /**
     * The request must be an AirtimeRequest, or the cast throws ClassCastException.
     */
    public static SingleSource processTransactionRequest(PaymentRequest request) {
        return ((AirtimeRequest) request).processTransaction();
    }

    /**
     * Stores the fragment's current airtimeRequest on the response and returns that same response
     * object.
     */
    public static TransactionResponse attachRequestToTransaction(BuyAirtimeFragment fragment, TransactionResponse response) {
        response.setTransaction(fragment.airtimeRequest);
        return response;
    }

    /**
     * Same RESET handling as resetHakikisha: both fields are emptied and the form shown again.
     */
    public static void resetFormAfterError(BuyAirtimeFragment fragment) {
        fragment.handleFormAction(TransactionAction.RESET);
    }
    /**
     * Shows the transaction result through DialogHelper and returns a SingleSource: a
     * ResultAdapter around an ElementAtOperator over the dialog's stream.
     */
    public static SingleSource buildTransactionObservable(BuyAirtimeFragment fragment, TransactionResponse response) {
        Observable transactionStream = DialogHelper.showTransactionResult(fragment.getActivity(), response);
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        ElementAtOperator firstElement = new ElementAtOperator<>(transactionStream);
        return new ResultAdapter<>(firstElement);
    }

}
