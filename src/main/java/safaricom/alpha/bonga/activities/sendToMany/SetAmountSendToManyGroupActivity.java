/*
 * Screen where the user sets an amount for each receiver and sends money to each of them. The
 * receiver ids come from the intent extra "extra_contacts", or from saved state after recreation.
 * onResume loads those contacts from the database and hands them to GroupListCallback. Amounts the
 * user types go into the shared amounts array, indexed by list position, and the total text is
 * recomputed from that array. The share-equally switch opens a dialog; confirming an amount there
 * reloads the contacts for GroupPositionCallback and swaps in a new adapter. The send button opens
 * the PIN dialog, and onPinEntered submits one TransactionRequest per contact that has a positive
 * amount.
 */
package safaricom.alpha.bonga.activities.sendToMany;

import app.core.IdLists;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.AppExecutors;
import app.core.AttachmentInfo;
import app.core.BaseActivity2;
import app.core.BongaApplication;
import io.reactivex.internal.functions.Functions;
import app.core.GroupListCallback;
import app.core.MessageRecord;
import app.core.Logger2;
import io.reactivex.Observable;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import app.core.PhoneNumberFormatter;
import app.core.PhoneNumbers;
import app.core.PhoneParseException;
import app.core.Preconditions;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.SingleObserver;
import app.core.TransactionListener;
import app.core.UserManager;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.adapters.MyRecyclerViewCreateNewKapuAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.fragments.MpesaPinDialogFragment;
import safaricom.alpha.bonga.models.HakikishaRequest;
import safaricom.alpha.bonga.models.KapuListContact;
import safaricom.alpha.bonga.models.TransactionRequest;
import android.text.TextUtils;
import app.core.GroupPositionCallback;
import app.core.EntryListener;

public class SetAmountSendToManyGroupActivity extends BaseActivity2 implements TransactionListener,MpesaPinDialogFragment.PinDialogListener {
    int[] amounts=new int[1000]; // amount entered for each receiver, by list position
    @BindView(R.id.recyclerview_receivers)
    RecyclerView receiversRecyclerview;

    @BindView(R.id.fab_send)
    FloatingActionButton sendMoneyFab;
    /**
     * Used by onPinEntered to rewrite each receiver number into "+" country-code form before the
     * request is built.
     */
    private PhoneNumberFormatter phoneNumberFormatter = PhoneNumberFormatter.getInstance();
    BongaDatabase database;
    private AppExecutors subscriptions;
    MyRecyclerViewCreateNewKapuAdapter adapter;
    /**
     * Ids of the receivers. onCreate reads them, and onSaveInstanceState writes them back, so a
     * recreated screen loads the same contacts.
     */
    long[] contactIds;
    @BindView(R.id.switch_share_amount_equally)
    Switch switchToShareEqually;
    @BindView(R.id.textView_total_amount)
    TextView textViewTotal;
    @BindView(R.id.textView_warning_target_breached)
    TextView textViewWarningTargetBreached;

    /**
     * Takes the database from the application object, creating it and storing it there the first
     * time it is missing, so later instances reuse it.
     */
    public SetAmountSendToManyGroupActivity() {
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }
        this.database = app.database;
        this.subscriptions = AppExecutors.getInstance();

    }

    @SuppressLint("CheckResult")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes precedence over the intent, so after recreation the ids come from
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            contactIds = savedInstanceState.getLongArray("extra_contacts");
        } else {
            contactIds = getIntent().getLongArrayExtra("extra_contacts");
        }

        setContentView(R.layout.activity_set_details_for_many_activity);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Held in a local so the anonymous listener can pass the activity to the dialog and to its
        // two listeners.
        SetAmountSendToManyGroupActivity self=this;
        switchToShareEqually.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                        // Only switching on opens the dialog; switching off does nothing here.
                        if (isChecked) {
                            Dialog dialog = new Dialog(self);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            LayoutInflater inflater = (LayoutInflater) self.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final View view = inflater.inflate(R.layout.bottom_sheet_dialog_fragment_set_amount, null, false);
                            TextView close = (TextView) view.findViewById(R.id.textView_close_bottom_sheet_dialog);
                            close.setOnClickListener(new SharedAmountCloseListener(self, dialog));
                            Button button_next = (Button) view.findViewById(R.id.button_go);
                            final EditText amountInput = (EditText) view.findViewById(R.id.form_input_sendto_many_amount);
                            button_next.setOnClickListener(new SharedAmountConfirmListener(self, amountInput, dialog));
                            // This sets the activity's window, not the dialog's, to show the
                            // keyboard and resize its content.
                            self.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            dialog.setContentView(view);
                            Window window = dialog.getWindow();
                            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            window.setBackgroundDrawableResource(io.intercom.android.sdk.fcm.R.color.intercom_semi_transparent);
                            // This call runs after the one above, so the dialog window ends up
                            // with a transparent background.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            window.setGravity(android.view.Gravity.CENTER);
                            dialog.show();
                        }
                    }
                });

        sendMoneyFab.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // When no contact has a positive amount, the tap is ignored. The PIN dialog gets
                // empty amount and description strings, because each receiver's amount is taken
                // from chosenContacts when the PIN comes back.
                if (!chosenContacts().isEmpty()) {
                    MpesaPinDialogFragment mpesaPinDialogFragment = new MpesaPinDialogFragment();
                    final Bundle bundle = new Bundle();
                    bundle.putString("TransactionAmount", "");
                    bundle.putString("TransactionDescription", "");
                    mpesaPinDialogFragment.setArguments(bundle);
                    mpesaPinDialogFragment.show(getSupportFragmentManager(), "MpesaPinDialogFragment");
                }
            }
        });
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // The guard means the adapter is built only once per instance. The third argument is 0
        // here, while SharedAmountConfirmListener passes the shared amount.
        if (adapter == null) {
            adapter = new MyRecyclerViewCreateNewKapuAdapter(
                    this,
                    new AmountEntryListener(this),
                    0
            );
            // Orientation 1 is LinearLayoutManager.VERTICAL, and false means the list is not
            // reversed.
            LinearLayoutManager linearLayoutManagerRecyclerview = new LinearLayoutManager(this, 1, false);
            receiversRecyclerview.setLayoutManager(linearLayoutManagerRecyclerview);
            receiversRecyclerview.setAdapter(adapter);
        }
    }





    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the screen reloads the contacts and passes them to
        // the callback again. The query is wrapped first with the io scheduler and then with the
        // main-thread scheduler before GroupListCallback receives the result.
        Observable contacts = database.getMessageDao().getContactsByIds(IdLists.Converter.fromExtra(contactIds)).toObservable();
        Scheduler io = Schedulers.io();
        Preconditions.requireNonNull(io, "scheduler is null");
        ObservableSubscribeOn2 subscribeOn = new ObservableSubscribeOn2<>(contacts, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainThread, "scheduler is null");
        ObserveOnOperator2 observeOn = new ObserveOnOperator2<>(subscribeOn, mainThread);
        GroupListCallback callback = new GroupListCallback(this);
        Preconditions.requireNonNull(callback, "onSuccess is null");
        // The subscription is registered through addSubscription, so its lifetime is tied to the
        // activity.
        addSubscription(new SingleObserver<>(observeOn, callback).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated screen would read a null array in onCreate, because saved
        // state takes precedence over the intent.
        outState.putLongArray("extra_contacts", contactIds);
    }
    public static void verifyContacts(SetAmountSendToManyGroupActivity activity, List<MessageRecord> contacts) {
        // The list is shown first. The loop below reads currentUser for each contact and builds
        // nothing when no user is set.
        activity.adapter.differ.submitList(contacts);
        // a verification request is built for each contact but not submitted here
        for (MessageRecord contact : contacts) {
            AttachmentInfo attachmentInfo = UserManager.getInstance().currentUser;
            if (attachmentInfo != null) {
                HakikishaRequest hakikishaRequest = new HakikishaRequest();
                hakikishaRequest.setSenderMSISDN(attachmentInfo.phoneNumber);
                hakikishaRequest.setTransactionAmount("1");
                hakikishaRequest.setType("mpesa_hakikisha_msisdn_request");
                // The msisdn here is taken from the contact's avatarUrl field, whereas
                // chosenContacts uses phoneNumber.
                hakikishaRequest.setMsisdn(contact.avatarUrl);
                hakikishaRequest.setIsMany("true");
            }
        }
    }
    public static void verifyContactsWithAmount(SetAmountSendToManyGroupActivity activity, int amount, List<MessageRecord> contacts) {
        activity.adapter.differ.submitList(contacts);
        // Each listed contact gets the shared amount (amounts, by list position); the total shows their sum.
        for (int i = 0; i < contacts.size() && i < activity.amounts.length; i++) activity.amounts[i] = amount;
        // Cast to long before multiplying, so the product is computed in long arithmetic; for
        // example, 500 for 3 contacts shows "KSH 1500".
        activity.textViewTotal.setText("KSH " + (long) amount * contacts.size());
        // a verification request is built for each contact but not submitted here
        for (MessageRecord contact : contacts) {
            AttachmentInfo attachmentInfo = UserManager.getInstance().currentUser;
            if (attachmentInfo != null) {
                HakikishaRequest hakikishaRequest = new HakikishaRequest();
                hakikishaRequest.setSenderMSISDN(attachmentInfo.phoneNumber);
                hakikishaRequest.setTransactionAmount(String.valueOf(amount));
                hakikishaRequest.setType("mpesa_hakikisha_msisdn_request");
                hakikishaRequest.setMsisdn(contact.avatarUrl);
                hakikishaRequest.setIsMany("true");
            }
        }
    }

    /** Kept until the screen is destroyed (BaseActivity's disposables). */
    void addSubscription(io.reactivex.disposables.Disposable disposable) {
        addDisposable(disposable);
    }

    /**
     * The chosen contacts with the amount entered for each (amounts, by list position); contacts
     * with no amount are left out.
     */
    List<KapuListContact> chosenContacts() {
        // Example: amounts {200, 0, 50} over three listed contacts gives two entries, for
        // positions 0 and 2, with amounts "200" and "50".
        List<KapuListContact> chosen = new java.util.ArrayList<>();
        List<MessageRecord> contacts = adapter == null ? null : adapter.differ.currentList;
        // With no adapter or no list yet the result is empty, which makes the send button do
        // nothing.
        if (contacts == null) return chosen;
        for (int i = 0; i < contacts.size() && i < amounts.length; i++) {
            MessageRecord contact = contacts.get(i);
            if (amounts[i] <= 0) continue;
            chosen.add(new KapuListContact(contact.phoneNumber, contact.senderId, String.valueOf(amounts[i]),
                    contact.registered, contact.displayName, null, null));
        }
        return chosen;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onTransaction(MessageRecord contact) {

    }

    @Override
    public void onPinEntered(String mpesaPin, String amount, String note) {

        // Recomputed here rather than stored when the button was tapped, so it reflects the
        // amounts at the moment the PIN is entered.
        List<KapuListContact> contactList = chosenContacts();
        AttachmentInfo  attachmentInfo=UserManager.getInstance().currentUser;

        for (KapuListContact model:contactList){
            String senderMSISDN= attachmentInfo.phoneNumber;
            String receiverMSISDN=model.getPhoneNumber();
            // A contact not flagged by getIsBongaUser gets the fixed JID "null@localhost" instead
            // of getJid().
            String receiverJID=model.getIsBongaUser()?model.getJid():"null@localhost";
            try {
                // The number is parsed with region "KE" and rebuilt as "+", then the country code,
                // then the national number; for example, country code 254 and national number N
                // become "+254N". If parsing throws, the error is logged and the number is sent as
                // stored.
                PhoneNumbers.ParsedPhoneNumber parsedPhoneNumber=phoneNumberFormatter.parse(receiverMSISDN, "KE");
                receiverMSISDN=new StringBuilder("+").append(parsedPhoneNumber.countryCode).append(parsedPhoneNumber.nationalNumber).toString();
            } catch (PhoneParseException e) {
                Logger2.logError(e);
            }

            TransactionRequest transactionRequest = new TransactionRequest();
            transactionRequest.setTransactionAmount(model.getAmount());
            transactionRequest.setTransactionPIN(mpesaPin);
            transactionRequest.setSenderMSISDN(senderMSISDN);
            transactionRequest.setReceiverMSISDN(receiverMSISDN);
            transactionRequest.setReceiverJid(receiverJID);

            // One submission is started per receiver, in the order chosenContacts returns them.
            addSubscription(
                    transactionRequest.submitTransaction()
                            .subscribe(
                                    Functions.emptyConsumer(),
                                    Functions.ON_ERROR_MISSING
                            )
            );


        }
    }

    /**
     * Close action for the shared-amount dialog: it dismisses the dialog and changes no amount or
     * adapter.
     */
    static class SharedAmountCloseListener implements View.OnClickListener {


        private SetAmountSendToManyGroupActivity activity;
        private Dialog dialog;

        SharedAmountCloseListener(SetAmountSendToManyGroupActivity activity, Dialog dialog){
            this.activity=activity;
            this.dialog=dialog;
        }

        @Override
        public void onClick(View view){
            dialog.dismiss();
        }
    }

    /**
     * Confirm action for the shared-amount dialog: it checks that an amount was typed, reloads the
     * receivers for GroupPositionCallback with that amount, and replaces the list's adapter.
     */
    static class SharedAmountConfirmListener implements View.OnClickListener {


        private SetAmountSendToManyGroupActivity activity;
        private EditText amountInput;
        private Dialog dialog;

        SharedAmountConfirmListener(SetAmountSendToManyGroupActivity activity, EditText amountInput, Dialog dialog){
            this.activity=activity;
            this.amountInput=amountInput;
            this.dialog=dialog;
        }

        @Override
        public void onClick(View view){
            // Empty input sets an error on the field and keeps the dialog open.
            if (TextUtils.isEmpty(amountInput.getText().toString())) {
                amountInput.setError("required");
                return;
            } else {
                // The input is read as an int and passed both to the callback and to the new
                // adapter.
                final int amount = Integer.parseInt(amountInput.getText().toString());
                BongaDatabase database=activity.database;

                // This is the same load as onResume, but the result goes to GroupPositionCallback
                // together with the amount.
                Observable contacts = database.getMessageDao().getContactsByIds(IdLists.Converter.fromExtra(activity.contactIds)).toObservable();
                Scheduler io = Schedulers.io();
                Preconditions.requireNonNull(io, "scheduler is null");
                ObservableSubscribeOn2 subscribeOn = new ObservableSubscribeOn2<>(contacts, io);
                Scheduler mainThread = AndroidSchedulers.mainThread();
                Preconditions.requireNonNull(mainThread, "scheduler is null");
                ObserveOnOperator2 observeOn = new ObserveOnOperator2<>(subscribeOn, mainThread);
                GroupPositionCallback callback = new GroupPositionCallback(activity, amount);
                Preconditions.requireNonNull(callback, "onSuccess is null");
                activity.addSubscription(new SingleObserver<>(observeOn, callback).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
                // Replaces the adapter built in onCreate with one using the application context and a
                // new entry listener. Once the contacts load, each listed contact's amount is the shared
                // amount (verifyContactsWithAmount).
                activity.adapter = new MyRecyclerViewCreateNewKapuAdapter(activity.getApplicationContext(), new SharedAmountEntryListener(activity),amount);
                activity.getApplicationContext();
                // A new layout manager is set along with the new adapter.
                LinearLayoutManager linearLayoutManagerRecyclerview = new LinearLayoutManager(activity, 1, false);
                activity.receiversRecyclerview.setLayoutManager(linearLayoutManagerRecyclerview);
                activity.receiversRecyclerview.setAdapter(activity.adapter);


            }
            // Reached only when the input was not empty, since the empty case returns before this
            // line.
            dialog.dismiss();
        }
    }

    /**
     * Entry handler for the adapter built with a shared amount. Its body matches
     * AmountEntryListener and writes into the same amounts array.
     */
    static class SharedAmountEntryListener implements EntryListener {
        private SetAmountSendToManyGroupActivity activity;

        SharedAmountEntryListener(SetAmountSendToManyGroupActivity activity){
            this.activity=activity;


        }
        @Override
        public void onEntry(int position, MessageRecord messageRecord, String amount2) {
            // Handles entries from the adapter built for a shared amount. Empty text counts as
            // zero, so a cleared row drops out of the total.
            {

                activity.amounts[position] = TextUtils.isEmpty(amount2) ? 0 : Integer.parseInt(amount2);
                Logger2.log("the value bn parsed is" + amount2 + " and position is " + position);
                int[] amnts=activity.amounts;
                int total=0;
                // The total sums every slot of amounts, not only the positions of the listed
                // contacts.
                for(int i=0;i<amnts.length;i++){
                    total+=amnts[i];
                }
                activity.textViewTotal.setText("KSH "+String.valueOf(total));
            }
        }
    }

    /**
     * Entry handler for the adapter built in onCreate. Each change stores the new amount at its
     * position and then rewrites the total.
     */
    static class AmountEntryListener implements EntryListener{
        private SetAmountSendToManyGroupActivity activity;

        AmountEntryListener(SetAmountSendToManyGroupActivity activity){
            this.activity=activity;


        }
        @Override
        public void onEntry(int position, MessageRecord messageRecord, String amount) {
            // Empty text counts as zero, so clearing a field removes its amount from the total.
            {
                // Example: with 500 at position 0 and 300 at position 1, typing 200 at position 1
                // sets that slot to 200, and the total shows "KSH 700".
                activity.amounts[position] = TextUtils.isEmpty(amount) ? 0 : Integer.parseInt(amount);
                Logger2.log("the value bn parsed is" + amount + " and position is " + position);
                int[] amnts=activity.amounts;
                int total=0;
                for(int i=0;i<amnts.length;i++){
                    total+=amnts[i];
                }
                activity.textViewTotal.setText("KSH "+String.valueOf(total));
            }
        }
    }
}
