/*
 * A money-transfer screen in which the user enters an amount and a receiver. The receiver can be
 * typed, picked from the phone's contacts, or chosen from a row of recent avatars. Tapping send
 * runs a lookup that fills in the receiver's name and fee. Confirming opens a PIN dialog, and its
 * result drives the transaction and a result dialog before the form resets. Reactive chains are
 * built by wrapping operator classes by hand, and most static helpers take the fragment as an
 * argument and act on its views and fields. The lookup must run before confirmation, because
 * confirmation reuses the transactionRequest and hakikishaDisposable fields it sets.
 */
package safaricom.alpha.bonga.fragments;
import io.reactivex.Maybe;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import java.util.ArrayList;
import java.util.List;

import app.core.AnalyticsTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.AttachmentInfo;
import app.core.PaymentRequest;
import app.core.AvatarAdapter2;
import app.core.BongaApplication;
import app.core.CacheStrategy;
import app.core.CachedRequestOptions;
import de.hdodenhof.circleimageview.CircleImageView;
import app.core.ContactToAvatarMapper;
import app.core.DialogHelper;
import io.reactivex.disposables.Disposable;
import app.core.DisposableBindingFragment;
import app.core.DrawableTextView;
import io.reactivex.Flowable;
import app.core.FlowableFirstElement;
import io.reactivex.internal.fuseable.FuseToFlowable;
import app.core.GlideRequestBuilder;
import app.core.Logger2;
import app.core.MessageRouter;
import io.reactivex.Observable;
import app.core.ObservableFlatMap;
import app.core.ObservableMap;
import app.core.ObservableToList;
import app.core.PhoneNumberFormatter;
import app.core.PhoneNumbers;
import app.core.PhoneParseException;
import app.core.PinAuthView;
import app.core.PinSubmitListener;
import app.core.Preconditions;
import org.reactivestreams.Publisher;
import app.core.ResultSubject;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.SendMoneyAvatarListener;
import app.core.SendMoneyBackClick;
import app.core.SendMoneyCancelClick;
import app.core.SendMoneyCompleteAction;
import app.core.SendMoneyContinueClick;
import app.core.SendMoneyErrorConsumer;
import app.core.SendMoneyHakikishaConsumer;
import app.core.SendMoneyIdMapper;
import app.core.SendMoneyListConsumer;
import app.core.SendMoneyListMapper;
import app.core.SendMoneyProcessMapper;
import app.core.SendMoneyResetConsumer;
import app.core.SendMoneyTransactionMapper;
import app.core.SendMoneyRequestAttachMapper;
import app.core.SettingsDao;
import io.reactivex.Single;
import app.core.SingleDoFinally;
import app.core.SingleFlatMap;
import app.core.SingleFromFirstElement;
import app.core.SingleMap;
import app.core.SingleObserveOn;
import io.reactivex.SingleSource;
import app.core.SingleSubscribeOn;
import app.core.SingleToFlowable;
import app.core.ThrowableLogger4;
import app.core.ToastMessage;
import app.core.TransactionAction;
import app.core.UserManager;
import app.core.Validation;
import app.core.WalletDao;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.Avatar;
import safaricom.alpha.bonga.models.HakikishaResponse;
import safaricom.alpha.bonga.models.TransactionRequest;
import safaricom.alpha.bonga.models.TransactionResponse;
import app.core.LogErrorConsumer;

public class SendMoneyFragment extends DisposableBindingFragment implements PinAuthView, AvatarAdapter2.AvatarClickListener {

    @BindView(R.id.sendMoneyAmount) EditText sendMoneyAmountEditText;
    @BindView(R.id.sendMoneyReceiver) DrawableTextView sendMoneyPhoneNumberEditText;
    @BindView(R.id.sendMoneyButton) Button sendMoneyButton;
    @BindView(R.id.linearLayoutSendMoneyForm) LinearLayout linearLayoutSendMoneyForm;
    @BindView(R.id.imageViewUpDownSendMoney) ImageView imageViewUpDownSendMoney;
    @BindView(R.id.progressBarLoadSendMoney) ProgressBar progressBarLoadSendMoney;
    @BindView(R.id.confirmSendMoneyButton) Button confirmSendMoneyButton;
    @BindView(R.id.buttonCancelSendMoneyButton) Button buttonCancelSendMoneyButton;
    @BindView(R.id.linearLayoutSendMoney) LinearLayout linearLayoutSendMoney;

    @BindView(R.id.hakikishaSendMoney) View hakikishaSendMoney;

    @BindView(R.id.hakikishaTextViewAmount) TextView hakikishaTextViewAmount;
    @BindView(R.id.hakikishaTextViewReceiver) TextView hakikishaTextViewReceiver;
    @BindView(R.id.hakikishaTextViewTransactionFee) TextView hakikishaTextViewTransactionFee;
    @BindView(R.id.recents) LinearLayout recentsLayout;
    @BindView(R.id.number_recents) LinearLayout numberRecentsLayout;
    @BindView(R.id.action_back) ImageButton backButton;
    @BindView(R.id.recent_recycler) RecyclerView recentsRecyclerView;
    @BindView(R.id.sendMoneyAvatar) LinearLayout avatarLayout;
    @BindView(R.id.avatar_image) CircleImageView recentsImage;
    @BindView(R.id.avatar_name) TextView name;

    /**
     * Constant navigation id of this screen; getAttempts returns it.
     */
    private final int fragmentId=R.id.nav_send_money;

    /**
     * Created empty in onViewCreated; bindRecents swaps in its data, and it is attached to the
     * RecyclerView only when setRetryEnabled(true) runs.
     */
    private AvatarAdapter2 recentsAdapter;
    private WalletDao avatarDao ;


    /**
     * Holds whichever subscription started last, either the receiver lookup or the payment chain;
     * starting a new one overwrites the reference.
     */
    private Disposable hakikishaDisposable;
    private SettingsDao recentsDao;
    private TransactionRequest transactionRequest;
    /**
     * Captured when the fragment is constructed; if it is null, doHakikisha silently does nothing.
     */
    private AttachmentInfo preferences = UserManager.getInstance().currentUser;

    /**
     * Set by doHakikisha from the form, and receiverPhone is also set by the contact picker; after
     * a successful parse it holds the international form used for the request.
     */
    private String amount, receiverPhone;
    private PinSubmitListener listener;
    private PhoneNumberFormatter phoneNumberUtil = PhoneNumberFormatter.getInstance();
    /**
     * Makes sure the application-wide database exists, creating it on first use, before taking the
     * two DAOs; doing this in the constructor means both DAOs are ready before onResume first
     * queries them.
     */
    public SendMoneyFragment() {
        super();
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.create(application);
        }
        recentsDao = application.database.getInviteDao();
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.create(app);
        }
        avatarDao = app.database.getMessageDao();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View root = inflater.inflate(R.layout.send_money_main_layout, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The cancel button gets its listener here rather than through ButterKnife, so the binding
        // in onCreateView must already have filled the field.
        buttonCancelSendMoneyButton.setOnClickListener(new SendMoneyContinueClick(this));
        // The adapter starts with an empty list so that bindRecents can later replace its avatars
        // without a null check.
        recentsAdapter  =new AvatarAdapter2(new ArrayList<>(), getActivity(), new SendMoneyAvatarListener(this));

        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
    }



    /**
     * Reloads the recent receivers on every resume, so new transfers show up after returning to
     * the screen. Stored ids are mapped to a list, each entry is expanded into avatars, and the
     * results are collected into one list. The work is done on the io scheduler and the list is
     * delivered on the main thread to SendMoneyListConsumer, while errors are only logged.
     */
    @Override
    public void onResume() {
        super.onResume();
        Maybe ids = recentsDao.getIds();
        SendMoneyListMapper listMapper = new SendMoneyListMapper(this);
        Preconditions.requireNonNull(listMapper, "mapper is null");
        ObservableMap mapped = new ObservableMap<>(ids, listMapper);
        ContactToAvatarMapper avatarMapper = ContactToAvatarMapper.INSTANCE;
        Preconditions.requireNonNull(avatarMapper, "mapper is null");
        ObservableFlatMap avatars = new ObservableFlatMap<>(mapped, avatarMapper);
        Preconditions.verifyPositive(16, "capacityHint");
        ObservableToList avatarList = new ObservableToList<>(avatars);
        Scheduler io = Schedulers.io();
        Preconditions.requireNonNull(io, "scheduler is null");
        SingleSubscribeOn subscribed = new SingleSubscribeOn<>(avatarList, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainThread, "scheduler is null");
        // Registering through addDisposable hands the subscription to the base fragment rather
        // than to hakikishaDisposable, so it does not interfere with a lookup or payment in
        // progress.
        addDisposable(new SingleObserveOn<>(subscribed, mainThread)
                .subscribe(new SendMoneyListConsumer(this), LogErrorConsumer.INSTANCE));
    }

    @Override
    public void onDestroy() {
        // The payment waits on the PIN dialog, so it is kept through pauses and disposed here.
        if (hakikishaDisposable != null) hakikishaDisposable.dispose();
        super.onDestroy();
    }


    @Override
    public final void setRetryEnabled( Boolean enabled) {

        imageViewUpDownSendMoney.animate().rotation(enabled ? 180 : 0).setDuration(500).start();
        linearLayoutSendMoneyForm.setVisibility(enabled ? View.VISIBLE : View.GONE);
        linearLayoutSendMoney.setBackgroundResource(enabled ? R.drawable.round_corners : R.drawable.send_money_no_form_bg);
        if(enabled){
            recentsImage.setOnClickListener(new SendMoneyCancelClick(this));
            recentsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false));
            recentsRecyclerView.setAdapter(recentsAdapter);

        }
        if (!enabled) {
            hakikishaSendMoney.setVisibility(View.GONE);
        }
    }


    // Opens the contact picker when the right-hand drawable of the receiver field is tapped.
    @OnTouch(R.id.sendMoneyReceiver)
  public boolean onContactSearch(View v, MotionEvent event){

        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // icon.
        final int DRAWABLE_RIGHT = 2;
        if(event.getAction() == MotionEvent.ACTION_UP) {
            // Only a release inside the icon's strip counts. For example, with a field width of
            // 600 and an icon width of 48, x must be at least 552. Returning false for other
            // touches leaves normal text editing alone.
            if(event.getX() >= (sendMoneyPhoneNumberEditText.getWidth() - sendMoneyPhoneNumberEditText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width()))
            {
                Intent intent = new Intent(Intent.ACTION_PICK, Uri.parse("content://contacts"));
                intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                // The request code 2003 is the one onActivityResult matches to read the chosen
                // number.
                startActivityForResult(intent, 2003);
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.imageViewUpDownSendMoney)
    void requestToggle(View view){

        if (listener != null) {
            // Passes true when the form is currently hidden, so the listener is asked for the
            // opposite of the present state; with no listener set the tap does nothing.
            listener.onPinSubmitted(this, linearLayoutSendMoneyForm.getVisibility() != View.VISIBLE);
        }

    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only the contact-picker request is handled, and a cancelled pick leaves the receiver
        // field unchanged.
        switch (reqCode) {
            case (2003):
                if (resultCode == Activity.RESULT_OK) {
                    Uri contactData = data.getData();
                    String[] numberField = {ContactsContract.CommonDataKinds.Phone.NUMBER};
                    // Asks only for the phone-number column of the picked row; a null cursor is
                    // skipped.
                    Cursor c = getActivity().getContentResolver().query(contactData, numberField, null, null, null);
                    if (c != null) {
                        try {
                            // Only the first row is read, and the finally block closes the cursor
                            // even if reading the column throws.
                            if (c.moveToFirst()) {
                                String number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                sendMoneyPhoneNumberEditText.setText(number);
                                receiverPhone=number;
                                MessageRouter.getInstance(getActivity()).send("Got Contact From PhoneBook For Send Money Request", new ToastMessage());
                                AnalyticsTracker.trackEvent("SEND_MONEY","GET_CONTACTS_FOR_SEND_MONEY_FROM_PHONEBOOK","GET_CONTACTS_FOR_SEND_MONEY_FROM_PHONEBOOK_USING_SIDEBAR",1L);
                            }
                        } finally {
                            c.close();
                        }
                    }

                }
        }


    }



    @OnClick(R.id.sendMoneyButton)
    void doHakikisha() {

        // Both values are re-read and trimmed from the fields on every tap, so a number set
        // earlier by the picker is overwritten by whatever the field now shows.
        amount = sendMoneyAmountEditText.getText().toString().trim();
        receiverPhone = sendMoneyPhoneNumberEditText.getText().toString().trim();

        if (preferences != null) {

            // Amount is checked before phone, so only one toast appears even when both are empty.
            if (Validation.AmountFormatter.isEmpty(amount)) {
                Toast.makeText(getActivity(), "You need to enter the amount", Toast.LENGTH_LONG).show();
            } else if (Validation.AmountFormatter.isEmpty(receiverPhone)) {
                Toast.makeText(getActivity(), "You need to enter the Phone Number", Toast.LENGTH_LONG).show();
            } else {

                // The form is swapped for the confirmation panel before the lookup starts, so the
                // placeholders below are visible while it runs.
                linearLayoutSendMoneyForm.setVisibility(View.GONE);
                hakikishaSendMoney.setVisibility(View.VISIBLE);

                try {
                    // Parses with Kenya as the default region, so local numbers without a country
                    // prefix still resolve. A parse giving country code 254 and national number
                    // 712345678 yields +254712345678. If parsing fails, the error is logged and
                    // the raw trimmed text is sent unchanged.
                    PhoneNumbers.ParsedPhoneNumber parsedPhoneNumber = phoneNumberUtil.parse(receiverPhone, "KE");
                    receiverPhone = "+" + parsedPhoneNumber.countryCode + parsedPhoneNumber.nationalNumber;
                } catch (PhoneParseException e) {
                    Logger2.log(e);
                }

                hakikishaTextViewAmount.setText(amount);
                hakikishaTextViewReceiver.setText("Loading...");

                hakikishaTextViewTransactionFee.setText("Loading...");
                // Kept in a field because confirmSendMoney, setState and attachTransaction all
                // reuse this same request.
                transactionRequest = new TransactionRequest(receiverPhone, amount);
                Single hakikisha = transactionRequest.processHakikisha();
                Scheduler mainThread = AndroidSchedulers.mainThread();
                Preconditions.requireNonNull(mainThread, "scheduler is null");
                // observeOn is applied inside subscribeOn, so the lookup is subscribed on the io
                // scheduler while its result or error reaches the consumers on the main thread.
                SingleObserveOn observed = new SingleObserveOn<>(hakikisha, mainThread);
                Scheduler io = Schedulers.io();
                Preconditions.requireNonNull(io, "scheduler is null");
                // A result goes to SendMoneyHakikishaConsumer and an error to
                // SendMoneyResetConsumer.
                hakikishaDisposable = new SingleSubscribeOn<>(observed, io)
                        .subscribe(new SendMoneyHakikishaConsumer(this), new SendMoneyResetConsumer(this));
            }
        }
    }

    @OnClick(R.id.confirmSendMoneyButton)
    void confirmSendMoney(View view) {

        // A lookup still running is cancelled so that a late answer cannot overwrite the panel or
        // the disposable field during payment.
        if(hakikishaDisposable != null && !hakikishaDisposable.isDisposed())
            hakikishaDisposable.dispose();

        hakikishaSendMoney.setVisibility(View.GONE);

        progressBarLoadSendMoney.setVisibility(View.VISIBLE);
        PinAuthFragment dialogFragment = PinAuthFragment.newInstance(transactionRequest);
        dialogFragment.show(getFragmentManager(), "PIN_DIALOG");

        // The chain starts from the PIN dialog's result subject, so nothing is sent until the
        // dialog produces a result.
        ResultSubject pinResult = dialogFragment.resultSubject;
        SendMoneyProcessMapper processMapper = SendMoneyProcessMapper.INSTANCE;
        Preconditions.requireNonNull(processMapper, "mapper is null");
        // Steps in order: run the transaction for the PIN result, attach the request to the
        // response, work on io, then observe on the main thread. A finally action runs on
        // termination or disposal of that stage. The last step flat-maps into the result dialog.
        SingleFlatMap processed = new SingleFlatMap<>(pinResult, processMapper);
        SendMoneyRequestAttachMapper attachMapper = new SendMoneyRequestAttachMapper(this);
        Preconditions.requireNonNull(attachMapper, "mapper is null");
        SingleMap attached = new SingleMap<>(processed, attachMapper);
        Scheduler io = Schedulers.io();
        Preconditions.requireNonNull(io, "scheduler is null");
        SingleSubscribeOn subscribed = new SingleSubscribeOn<>(attached, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainThread, "scheduler is null");
        SingleObserveOn observed = new SingleObserveOn<>(subscribed, mainThread);
        SendMoneyCompleteAction completeAction = new SendMoneyCompleteAction(this);
        Preconditions.requireNonNull(completeAction, "onFinally is null");
        // Because doFinally wraps only the stages before the result dialog, the completion action
        // runs when the payment stage ends or is disposed, not when the dialog closes.
        SingleDoFinally finished = new SingleDoFinally<>(observed, completeAction);
        SendMoneyTransactionMapper resultMapper = new SendMoneyTransactionMapper(this);
        Preconditions.requireNonNull(resultMapper, "mapper is null");
        // Success values go to SendMoneyErrorConsumer and errors are only logged; the reference
        // replaces the lookup's disposable.
        hakikishaDisposable = new SingleFlatMap<>(finished, resultMapper)
                .subscribe(new SendMoneyErrorConsumer(this),LogErrorConsumer.INSTANCE);

    }

    /**
     * Null name or fee falls back to "Unavailable", and the stored subscription is disposed once
     * its value has been shown.
     */
    private void showReceiverDetails(String name, String fee) {

        hakikishaTextViewReceiver.setText(name != null ? name : "Unavailable");
        hakikishaTextViewTransactionFee.setText(fee != null ? fee : "Unavailable");

        if(hakikishaDisposable != null)
            hakikishaDisposable.dispose();
    }

    @Override
    public final void setSubmitListener(PinSubmitListener listener) {
        this.listener = listener;
    }
    @Override
    public final int getAttempts() {
        return fragmentId;
    }

    /**
     * RE_ENTER_PIN refreshes the request's tokens and reopens the PIN dialog with the same
     * request. RETRY refills the form from that request so the user can edit it. RESET clears both
     * fields. Both RETRY and RESET hide the progress bar and panel and show the form.
     */
    public final void setState(TransactionAction state) {
        switch (state) {
            case RE_ENTER_PIN:
                // Needs a prior doHakikisha; otherwise transactionRequest is null here and in
                // RETRY.
                transactionRequest.refreshTokens();
                confirmSendMoney(null);
                break;
            case RETRY:
                sendMoneyPhoneNumberEditText.setText(transactionRequest.getReceiverMSISDN());
                sendMoneyAmountEditText.setText(transactionRequest.getTransactionAmount());
                progressBarLoadSendMoney.setVisibility(View.GONE);
                hakikishaSendMoney.setVisibility(View.GONE);
                linearLayoutSendMoneyForm.setVisibility(View.VISIBLE);
                sendMoneyAmountEditText.requestFocus();
                // Puts the cursor after the last character of the restored amount so typing
                // continues at the end.
                sendMoneyAmountEditText.setSelection(sendMoneyAmountEditText.getText().length());
                break;
            case RESET:
                sendMoneyPhoneNumberEditText.setText("");
                sendMoneyAmountEditText.setText("");
                progressBarLoadSendMoney.setVisibility(View.GONE);
                hakikishaSendMoney.setVisibility(View.GONE);
                linearLayoutSendMoneyForm.setVisibility(View.VISIBLE);
                sendMoneyPhoneNumberEditText.requestFocus();
                break;
        }
    }


    private void hideRecents() {
        // Slides the recents row right by its own width over 300 ms; the end listener then
        // replaces it with the number row.
        TranslateAnimation animation = new TranslateAnimation(0, recentsLayout.getWidth(), 0, 0);
        animation.setDuration(300);
        animation.setFillBefore(true);
        recentsLayout.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                recentsLayout.setVisibility(View.GONE);
                numberRecentsLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    @Override
    public final void onAvatarClick(Avatar avatar, View view) {
        // The item's position comes from the view's tag, which must hold an integer string or
        // parsing throws.
        int position = Integer.valueOf(view.getTag().toString());
        int previousPosition = recentsAdapter.selectedPosition;
        recentsAdapter.selectedPosition = position;
        // The full refresh already rebinds every row; the two item notifications then target the
        // old and new selection.
        recentsAdapter.notifyDataSetChanged();
        recentsAdapter.notifyItemChanged(previousPosition);
        recentsAdapter.notifyItemChanged(position);
        // Choosing an avatar fills only the phone field; the amount is left as typed.
        sendMoneyPhoneNumberEditText.setText(avatar.getPhone());
        hideRecents();
    }

    public static void resetOnCancel(SendMoneyFragment fragment) {
        fragment.setState(TransactionAction.RESET);
    }

    public static Publisher mapIdsToAvatars(SendMoneyFragment fragment, List list) {
        // Each id becomes a publisher through SendMoneyIdMapper, and flatMap merges them without
        // promising input order.
        return Flowable.fromIterable(list).flatMap(new SendMoneyIdMapper(fragment));
    }

    // Shows the most recent receiver and fills the recents list.
    public static void bindRecents(SendMoneyFragment fragment, List list) {
        // An empty list hides the avatar block only if it is showing; a non-empty one uses the
        // first entry as the headline receiver.
        if (!list.isEmpty()) {
            if (fragment.avatarLayout.getVisibility() != View.VISIBLE) {
                fragment.avatarLayout.setVisibility(View.VISIBLE);
            }
            Avatar avatar = (Avatar) list.get(0);
            fragment.avatarLayout.setVisibility(View.VISIBLE);
            // Images are cached on disk at every stage and shown with a placeholder until loaded.
            GlideRequestBuilder<Drawable> request = BongaGlide.with(fragment).load(avatar.getUrl()).placeholder(2131230843).diskCacheStrategy(CacheStrategy.ALL);
            // The shared centre-crop options are created once and reused for later bindings.
            if (CachedRequestOptions.instance == null) {
                CachedRequestOptions.instance = new CachedRequestOptions().centerCrop().autoClone();
            }
            request.apply(CachedRequestOptions.instance).into(fragment.recentsImage);
            fragment.name.setText(avatar.getName());
            AvatarAdapter2 adapter = fragment.recentsAdapter;
            // The adapter takes the same list object, not a copy, before being told to redraw.
            adapter.avatars = list;
            adapter.notifyDataSetChanged();
        } else if (fragment.avatarLayout.getVisibility() == View.VISIBLE) {
            fragment.avatarLayout.setVisibility(View.GONE);
        }
    }

    public static void onHakikishaResponse(SendMoneyFragment fragment, HakikishaResponse response) {
        // Fills the panel with the looked-up name and fee, each falling back to "Unavailable" when
        // null.
        fragment.showReceiverDetails(response.getName(), response.getFee());
    }

    public static void onHakikishaError(SendMoneyFragment fragment) {
        // On lookup failure the panel shows the phone number in place of a name, and the fee shows
        // "Unavailable".
        fragment.showReceiverDetails(fragment.receiverPhone, null);
    }

    public static SingleSource processTransaction(PaymentRequest request) {
        // The cast throws ClassCastException for any PaymentRequest that is not a
        // TransactionRequest.
        return ((TransactionRequest) request).processTransaction();
    }

    public static TransactionResponse attachTransaction(SendMoneyFragment fragment, TransactionResponse response) {
        // Sets the request on the response and returns the same object, so the result dialog can
        // show what was sent.
        response.setTransaction(fragment.transactionRequest);
        return response;
    }

    public static void resetOnFinish(SendMoneyFragment fragment) {
        fragment.setState(TransactionAction.RESET);
    }

    public static SingleSource showTransactionResult(SendMoneyFragment fragment, TransactionResponse response) {
        // The result dialog is exposed as a Flowable, and only its first element is turned into
        // the Single that ends the payment chain.
        Flowable result = DialogHelper.showResult(fragment.getActivity(), response);
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        FlowableFirstElement firstElement = new FlowableFirstElement<>(result);
        return new SingleFromFirstElement<>(firstElement);
    }

    public static void showRecentsPanel(SendMoneyFragment fragment) {
        // Mirrors hideRecents, sliding the number row left by its own width over 300 ms and
        // showing recents when done. The back button listener is set again on every call.
        Animation animation = new TranslateAnimation(0.0F, -fragment.numberRecentsLayout.getWidth(), 0.0F, 0.0F);
        animation.setDuration(300L);
        animation.setFillBefore(true);
        fragment.numberRecentsLayout.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fragment.numberRecentsLayout.setVisibility(View.GONE);
                fragment.recentsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        fragment.backButton.setOnClickListener(new SendMoneyBackClick(fragment));
    }

    public static void onBackClicked(SendMoneyFragment fragment) {
        // Back from the recents row only plays the slide-out; nothing else is reset.
        fragment.hideRecents();
    }

    public static Publisher loadAvatar(SendMoneyFragment fragment, Long id) {
        // Looks up a single avatar by id, and an empty Maybe becomes an empty Flowable, so unknown
        // ids drop out of the merged list rather than failing it.
        Maybe avatar = fragment.avatarDao.findById(id.longValue());
        return avatar.toFlowable();
    }


}
