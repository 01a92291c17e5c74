/*
 * Shows a two-stage money transfer panel inside a chat. In the input stage the user enters an
 * amount. initialize() checks it, builds a TransactionRequest and switches to the confirmation
 * ("hakikisha") stage, where receiver details load in the background. A second call to
 * initialize() emits that stored request on eventSubject. The static methods take the fragment as
 * an argument so the listener, runnable and callback objects can act on its private state and
 * views.
 */
package safaricom.alpha.bonga.fragments.chat_actions;
import io.reactivex.Single;

import java.math.BigInteger;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import app.core.Preconditions;
import app.core.RxFragment;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.HakikishaResponse;
import safaricom.alpha.bonga.models.TransactionRequest;

import app.core.SendMoneyChatResponseCallback;
import app.core.SendMoneyClickListener;
import app.core.SendMoneyConsumer;
import app.core.SendMoneyRunnable;
import app.core.PlaceholderParam;
import app.core.TransactionRequestParam;

public class SendMoneyChatFragment extends RxFragment
{
    /*UI References*/
    @BindView(R.id.text_action_title)
    protected TextView actionTitle;
    
    @BindView(R.id.btn_cancel_send)
    protected ImageView cancelButton;
    
    @BindView(R.id.layout_send_money_hakikisha)
    protected LinearLayout hakikishaLayout;
    
    @BindView(R.id.layout_send_money_input)
    protected LinearLayout inputLayout;
    
    @BindView(R.id.layout_header_title)
    protected LinearLayout headerLayout;
    
    @BindView(R.id.text_header_mini)
    protected TextView miniText;
    
    @BindView(R.id.text_send_amount)
    protected TextView chatAmount;
    
    @BindView(R.id.table_hakikisha)
    protected View hakikishaTable;
    
    @BindView(R.id.edit_send_amount)
    protected EditText chatEditText;
    
    /*Logic Members*/
    private String senderId;
    /**
     * Set only by the factory methods, not from a saved Bundle.
     */
    private String receiverJid;
    /**
     * Null unless newInstanceWithAmount got a digits-only string; setupInput copies it into the
     * amount field.
     */
    private String prefilledAmount;
    /**
     * Null until the input stage passes validation; the confirmation stage emits this same object.
     */
    private TransactionRequest transactionRequest;
    
    public static SendMoneyChatFragment newInstance(String sender, String receiver)
    {
        SendMoneyChatFragment fragment = new SendMoneyChatFragment();
        fragment.senderId = sender;
        fragment.receiverJid = receiver;
        return fragment;
    }
    
    /**
     * Like newInstance, but can also pre-fill the amount field.
     */
    public static SendMoneyChatFragment newInstanceWithAmount(String sender, String receiver, String amount)
    {
        SendMoneyChatFragment fragment = new SendMoneyChatFragment();
        fragment.senderId = sender;
        fragment.receiverJid = receiver;
        // Amounts with any non-digit character, such as "50.5" or "1,000", are dropped. The field
        // then starts empty rather than holding a value that validation would reject.
        if (TextUtils.isDigitsOnly(amount))
            fragment.prefilledAmount = amount;
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View fragmentView = inflater.inflate(R.layout.layout_fragment_chat_send_money, container, false);
        /*Bind view to member variables*/
        ButterKnife.bind(this, fragmentView);
        // Cancel goes through SendMoneyClickListener, which receives the fragment itself rather
        // than a lambda.
        cancelButton.setOnClickListener(new SendMoneyClickListener(this));
        return fragmentView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Posted to the header so SendMoneyRunnable runs after the view has been attached and laid
        // out.
        headerLayout.post(new SendMoneyRunnable(this));
    }
    
    private void showHakikishaDetails(final String name, final String receiver, final String fee)
    {
        // The three cells are looked up inside hakikishaTable on every call, so each call
        // overwrites all three texts.
        TextView titleText = hakikishaTable.findViewById(R.id.text_hakikisha_name);
        titleText.setText(name);
        TextView receiverText = hakikishaTable.findViewById(R.id.text_hakikisha_receiver);
        receiverText.setText(receiver);
        TextView feeText = hakikishaTable.findViewById(R.id.text_hakikisha_fee);
        feeText.setText(fee);
    }
    
    /**
     * Input stage: the amount must be digits only and between 1 and 70000 inclusive, so "0" and
     * "70001" shake the layout and "70000" passes. The empty check comes first, so BigInteger
     * never parses "". Confirmation stage: sends the request built earlier.
     */
    @Override
    public final void initialize()
    {
        /*First check if input is visible, if so hakikisha is not visible*/
        if (inputLayout.getVisibility() == View.VISIBLE)
        {
            /*Validate the input: digits only, between 1 and 70000*/
            if (chatEditText.getText().toString().length() == 0 || !TextUtils.isDigitsOnly(
                    chatEditText.getText().toString())
                || new BigInteger(chatEditText.getText().toString()).compareTo(BigInteger.ONE) < 0
                || new BigInteger(chatEditText.getText().toString()).compareTo(BigInteger.valueOf(70000)) > 0)
            {
                /*Animate error shake*/
                inputLayout.animate().translationX(10).setInterpolator(new CycleInterpolator(3));
            } else
            {
                /*Show Hakiksha layout, closing input layout*/
                hakikishaLayout.setVisibility(View.VISIBLE);
                // Hiding the input layout makes the next initialize() call take the confirmation
                // branch instead of validating again.
                inputLayout.setVisibility(View.GONE);
                // The request takes the raw digit string. For example, "2500" gives a request for
                // "2500" from senderId, and chatAmount shows "Ksh 2500".
                transactionRequest = new TransactionRequest(senderId, chatEditText.getText().toString());
                transactionRequest.setReceiverJid(receiverJid);
                actionTitle.setText(getString(R.string.send_money_chat_action_lets_hakikisha));
                chatAmount.setText("Ksh " + chatEditText.getText().toString());
                // Placeholders stay until showHakikishaResponse or showUnavailable replaces them.
                showHakikishaDetails("Loading...", "Loading...", "Loading...");
                
                /*Fetch the hakikisha details in the background, deliver them on the main thread*/
                Single hakikishaObservable = transactionRequest.processHakikisha();
                // Schedulers.io() runs the hakikisha lookup off the main thread; the null checks
                // only guard the schedulers passed on.
                Scheduler ioScheduler = Schedulers.io();
                Preconditions.requireNonNull(ioScheduler, "scheduler is null");
                ObservableSubscribeOn2 subscribedObservable = new ObservableSubscribeOn2<>(hakikishaObservable, ioScheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                Preconditions.requireNonNull(mainScheduler, "scheduler is null");
                // The subscription goes to addDisposable, and results reach the fragment only
                // through the two handler objects given the fragment.
                addDisposable(new ObserveOnOperator2<>(subscribedObservable, mainScheduler)
                        .subscribe(new SendMoneyChatResponseCallback(this), new SendMoneyConsumer(this)));
            }
        } else if (hakikishaLayout.getVisibility() == View.VISIBLE)
        {
            /*Send the transaction request*/
            eventSubject.onNext(new TransactionRequestParam(transactionRequest));
        }
    }
    
    /*Callback methods*/
    public static void notifyCancelled(SendMoneyChatFragment fragment)
    {
        // Cancelling emits a PlaceholderParam, not a transaction request.
        fragment.eventSubject.onNext(new PlaceholderParam());
    }
    
    public static void setupInput(SendMoneyChatFragment fragment)
    {
        fragment.chatEditText.setHint("Amount to send");
        // A phone-class input type brings up a numeric keypad, but initialize() still rejects any
        // non-digit text it lets through.
        fragment.chatEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        fragment.chatEditText.requestFocus();
        if (fragment.prefilledAmount != null)
            fragment.chatEditText.setText(fragment.prefilledAmount);
    }
    
    public static void showHakikishaResponse(SendMoneyChatFragment fragment, HakikishaResponse response)
    {
        // Fills the table with the name, receiver and fee from the lookup response.
        fragment.showHakikishaDetails(response.getName(), response.getReceiver(), response.getFee());
    }
    
    public static void showUnavailable(SendMoneyChatFragment fragment)
    {
        // Used when the lookup gives no details: name and fee show "Unavailable".
        fragment.showHakikishaDetails("Unavailable", fragment.senderId, "Unavailable");
    }
}
