/*
 * Lets the user pay out of one group wallet by phone number, paybill or till number, each with its
 * own collapsible form. onCreate reads the local and remote wallet ids, builds the repository
 * graph behind a WalletViewModel and subscribes to the wallet row, handing each emission to
 * WalletPaymentsCallback; updateBalance turns a wallet into the shown balance and title. A pay
 * button checks its form's fields and opens a confirmation dialog, and the dialog's confirm
 * callback sends the payout through sendPayout and empties that form. Subscriptions are gathered
 * in one DisposableBag, which onDestroy clears.
 */
package safaricom.alpha.bonga.activities.kapu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.R;

import app.core.ApiClient;
import app.core.AppExecutors;
import io.reactivex.Observable;
import app.core.BackgroundSchedulers;
import app.core.BaseActivity;
import app.core.BongaApplication;
import app.core.Checks;
import app.core.ConfigManager;
import app.core.ContactsManager;
import app.core.DisposableBag;
import io.reactivex.disposables.Disposable;
import app.core.FragmentHostActivity;
import androidx.fragment.app.FragmentTransaction;
import app.core.AttachmentInfo;
import app.core.GroupWalletRepository;
import app.core.PayOutIq;
import app.core.GroupWallet;
import app.core.HakikishaRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.ObservableLauncher;
import app.core.ObserveOnObservable;
import app.core.PhoneNumberFormatter;
import app.core.ResultGate;
import app.core.ServiceBinder;
import app.core.ServiceHolder;
import app.core.SessionHolder;
import app.core.SettingsHolder;
import io.reactivex.internal.functions.Functions;
import app.core.SubscribeOnObservable;
import io.reactivex.Scheduler;
import app.core.UiHelper;
import app.core.UserManager;
import app.core.Validation;
import app.core.ViewModelFactory;
import androidx.lifecycle.ViewModelStore;
import androidx.fragment.app.FragmentActivity;
import app.core.WalletManager;
import app.core.WalletPaymentsCallback;
import app.core.WalletPaymentsViewModel;
import app.core.WalletPaymentsViewModelFactory;
import app.core.WalletViewModel;
import app.core.WalletViewModelFactory;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaBuyGoodsDialogFragment;
import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaPaybillDialogFragment;
import safaricom.alpha.bonga.fragments.kapu.dialogs.HakikishaSendMoneyDialogFragment;

public class WalletPaymentsActivity extends BaseActivity
    implements HakikishaSendMoneyDialogFragment.OnSendMoneyListener,
    HakikishaPaybillDialogFragment.OnPaybillListener,
    HakikishaBuyGoodsDialogFragment.OnBuyGoodsListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.walletsToolbar)
    FrameLayout walletsToolbar;

    @BindView(R.id.textViewToolBarTitle)
    TextView textViewToolBarTitle;

    @BindView(R.id.textViewToolBarSubtitle)
    TextView textViewToolBarSubtitle;

    @BindView(R.id.textViewWalletBalance)
    TextView textViewWalletBalance;

    //TILL NUMBER
    @BindView(R.id.buttonPayTillNumber)
    Button buttonPayTillNumber;

    @BindView(R.id.editTextTillNumber)
    EditText editTextTillNumber;

    @BindView(R.id.editTextBuyGoodsAmount)
    EditText editTextBuyGoodsAmount;

    @BindView(R.id.imageViewUpDownTillNumber)
    ImageView imageViewUpDownTillNumber;

    @BindView(R.id.linearLayoutTillNumber)
    LinearLayout linearLayoutTillNumber;

    @BindView(R.id.linearLayoutTillNumberForm)
    LinearLayout linearLayoutTillNumberForm;

    //PAY BILL
    @BindView(R.id.buttonPayBilllNumber)
    Button buttonPayBilllNumber;

    @BindView(R.id.editTextPayBillBusinessNumber)
    EditText editTextPayBillBusinessNumber;

    @BindView(R.id.editTextPaybillAccountNumber)
    EditText editTextPaybillAccountNumber;

    @BindView(R.id.editTextPayBillAmount)
    EditText editTextPayBillAmount;

    @BindView(R.id.imageViewUpDownPayBill)
    ImageView imageViewUpDownPayBill;

    @BindView(R.id.linearLayoutPayBill)
    LinearLayout linearLayoutPayBill;

    @BindView(R.id.linearLayoutPayBillForm)
    LinearLayout linearLayoutPayBillForm;

    //SEND MONEY
    @BindView(R.id.buttonPayPhoneNumber)
    Button buttonPayPhoneNumber;

    @BindView(R.id.editTextSendMoneyPhoneNumber)
    EditText editTextSendMoneyPhoneNumber;

    @BindView(R.id.editTextSendMoneyAmount)
    EditText editTextSendMoneyAmount;

    @BindView(R.id.imageViewUpDownPhoneNumber)
    ImageView imageViewUpDownPhoneNumber;

    @BindView(R.id.linearLayoutPhoneNumber)
    LinearLayout linearLayoutPhoneNumber;

    @BindView(R.id.linearLayoutPhoneNumberForm)
    LinearLayout linearLayoutPhoneNumberForm;

    /**
     * Taken from this activity's ViewModelStore in onCreate and read there for its service holder
     * and id.
     */
    private WalletViewModel viewModel;

    /**
     * Local row id of the wallet; getLongExtra returns 0 when the extra is missing.
     */
    private Long walletId;
    /**
     * Remote id sent with every payout and passed to each dialog; it is kept in saved state so a
     * recreated activity still has it.
     */
    private String remoteWalletId;
    private PhoneNumberFormatter prefs = PhoneNumberFormatter.getInstance();
    /**
     * Holds the wallet subscription and every payout request, so one clear in onDestroy covers
     * them all.
     */
    private DisposableBag disposables = new DisposableBag();

    /**
     * A boxed Long is stored as a Serializable extra; getLongExtra reads it back, and a null
     * walletId comes back as 0.
     */
    public static Intent createIntent(Context context, String remoteWalletId, Long walletId) {
        Intent i = new Intent(context, WalletPaymentsActivity.class);
        i.putExtra("remote_wallet_id", remoteWalletId);
        i.putExtra("wallet_id", walletId);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558480);
        // On a fresh start both ids come from the intent. After recreation the remote id comes
        // from saved state and the local id from the intent again, which the system keeps with the
        // activity.
        if (savedInstanceState == null) {
            this.remoteWalletId = getIntent().getStringExtra("remote_wallet_id");
            this.walletId = getIntent().getLongExtra("wallet_id", 0L);
        }
        else {
            this.remoteWalletId = savedInstanceState.getString("remote_wallet_id");
            this.walletId = getIntent().getLongExtra("wallet_id", 0L);
        }
        // Must follow setContentView, because the bound views are looked up in the content just
        // set.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        textViewToolBarTitle.setText("Make Payments");

        UiHelper uiHelper = UiHelper.INSTANCE;
        uiHelper.applyTranslucentStatusBar(walletsToolbar, toolbar, getSupportActionBar(), this);

        Long walletId = this.walletId;
        // The database is created lazily on first access
        AppExecutors walletExecutors = AppExecutors.getInstance();
        BongaApplication walletApplication = BongaApplication.getInstance();
        if (walletApplication.database == null) {
            walletApplication.database = BongaDatabase.build(walletApplication);
        }
        // The wallet DAO is taken from the database that was just checked or built.
        ResultGate resultGate = ResultGate.getInstance(walletExecutors, walletApplication.database.getWalletDao());
        WalletManager walletManager = WalletManager.holder.getInstance();
        AppExecutors groupMemberExecutors = AppExecutors.getInstance();
        BongaApplication groupMemberApplication = BongaApplication.getInstance();
        // Each of the three blocks repeats the same null check, so whichever runs first builds the
        // database and the others reuse that instance.
        if (groupMemberApplication.database == null) {
            groupMemberApplication.database = BongaDatabase.build(groupMemberApplication);
        }
        SettingsHolder settingsHolder = SettingsHolder.getInstance(
            ConfigManager.getInstance(groupMemberExecutors, groupMemberApplication.database.getGroupMemberDao()),
            ObservableLauncher.getInstance(ApiClient.getInstance()),
            ContactsManager.getInstance()
        );
        AppExecutors memberExecutors = AppExecutors.getInstance();
        BongaApplication memberApplication = BongaApplication.getInstance();
        if (memberApplication.database == null) {
            memberApplication.database = BongaDatabase.build(memberApplication);
        }
        // The service holder combines the wallet gate, the wallet manager, the settings holder and
        // a session holder built over the member DAO.
        ServiceHolder serviceHolder = ServiceHolder.getInstance(
            resultGate,
            walletManager,
            settingsHolder,
            SessionHolder.getInstance(
                ServiceBinder.getInstance(
                    memberExecutors,
                    memberApplication.database.getMemberDao()
                ),
                HakikishaRepository.getInstance())
            );

        // The factory captures walletId and the service holder, so they are available whenever it
        // builds the view model.
        WalletViewModelFactory factory = new WalletViewModelFactory(walletId, serviceHolder);
        // Fails early with a clear message, because the view model store cannot be used before the
        // activity is attached to its application.
        if (getApplication() == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        ViewModelStore viewModelStore = getViewModelStore();
        viewModel = new ViewModelFactory(viewModelStore, factory).get(WalletViewModel.class);

        ServiceHolder holder = viewModel.serviceHolder;
        // The view model's timestamp field is the id passed to observeById.
        Long id = viewModel.timestamp;
        Observable wallet = holder.walletRepository.wallet.observeById(id);
        Scheduler ioScheduler = BackgroundSchedulers.io();
        Checks.requireNonNull(ioScheduler, "scheduler is null");
        // The wallet query is subscribed on an io thread and its results are delivered on the main
        // thread, because the callback updates views.
        SubscribeOnObservable subscribed = new SubscribeOnObservable<>(wallet, ioScheduler);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Checks.requireNonNull(mainThread, "scheduler is null");
        Disposable disposable = new ObserveOnObservable<>(subscribed, mainThread)
            .subscribe(new WalletPaymentsCallback(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
        disposables.add(disposable);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clearing here limits every subscription added by this activity to the activity's
        // lifetime.
        disposables.clear();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the remote id is saved; on restore onCreate reads the local id from the intent
        // instead.
        outState.putString("remote_wallet_id", remoteWalletId);
    }

    // Expands or collapses the form of the tapped payment section
    @OnClick({2131362576, 2131362579, 2131362586})
    public void onViewClicked(View view) {
        View layout = null;
        ImageView image = null;

        // The ids of the three section headers select which form and arrow icon to toggle.
        switch (view.getId()) {

            case 2131362579:
                layout = linearLayoutPhoneNumberForm;
                image = imageViewUpDownPhoneNumber;
                break;

            case 2131362576:
                layout = linearLayoutPayBillForm;
                image = imageViewUpDownPayBill;
                break;

            case 2131362586:
                layout = linearLayoutTillNumberForm;
                image = imageViewUpDownTillNumber;
                break;
        }

        // Only GONE counts as hidden: GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes GONE.
        layout.setVisibility(layout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
        // Reads visibility after the toggle, so the icon matches the new state of the form.
        image.setImageResource(layout.getVisibility() == View.GONE ? 2131231307 : 2131231309);
    }

    @OnClick({2131362082, 2131362083, 2131362084})
    public void onViewClickedPayButtons(View view) {

        switch (view.getId()) {

            case 2131362083:
                // Fields are checked in order and only the first blank one is reported; the dialog
                // opens only when every check passes.
                if (Validation.AmountFormatter.isEmpty(editTextSendMoneyPhoneNumber.getText().toString())) {
                    Toast.makeText(this, "You need to enter the Phone Number", Toast.LENGTH_LONG).show();
                } else if (Validation.AmountFormatter.isEmpty(editTextSendMoneyAmount.getText().toString())) {
                    Toast.makeText(this, "You need to enter the amount", Toast.LENGTH_LONG).show();
                } else {
                    String amount = editTextSendMoneyAmount.getText().toString();
                    String phoneNumber = editTextSendMoneyPhoneNumber.getText().toString();

                    // Removing any dialog with the same tag in this transaction keeps two copies
                    // from showing. With the back stack entry, pressing back dismisses the dialog,
                    // and show commits the transaction.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("send_money_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    // Amount and phone number are passed as typed, with no parsing.
                    HakikishaSendMoneyDialogFragment dialogFragment = HakikishaSendMoneyDialogFragment.newInstance(amount, phoneNumber, remoteWalletId);
                    dialogFragment.show(ft, "send_money_dialog");
                }
                break;

            case 2131362082:

                if (Validation.AmountFormatter.isEmpty(editTextPayBillBusinessNumber.getText().toString())) {
                    Toast.makeText(this, "You need to enter the Business Number", Toast.LENGTH_LONG).show();
                } else if (Validation.AmountFormatter.isEmpty(editTextPaybillAccountNumber.getText().toString())) {
                    Toast.makeText(this, "You need to enter the Account Number", Toast.LENGTH_LONG).show();
                } else if (Validation.AmountFormatter.isEmpty(editTextPayBillAmount.getText().toString())) {
                    Toast.makeText(this, "You need to enter the amount", Toast.LENGTH_LONG).show();
                } else {
                    String amount = editTextPayBillAmount.getText().toString();
                    String businessNumber = editTextPayBillBusinessNumber.getText().toString();
                    String accountNumber = editTextPaybillAccountNumber.getText().toString();

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("buy_goods_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    // The paybill dialog receives the amount, business number, account number and
                    // remote wallet id.
                    HakikishaPaybillDialogFragment dialogFragment = HakikishaPaybillDialogFragment.newInstance(amount, businessNumber, accountNumber, remoteWalletId);
                    dialogFragment.show(ft, "buy_goods_dialog");
                }

                break;

            case 2131362084:

                if (Validation.AmountFormatter.isEmpty(editTextTillNumber.getText().toString())) {
                    Toast.makeText(this, "You need to enter the Till Number", Toast.LENGTH_LONG).show();
                } else if (Validation.AmountFormatter.isEmpty(editTextBuyGoodsAmount.getText().toString())) {
                    Toast.makeText(this, "You need to enter the amount", Toast.LENGTH_LONG).show();
                } else {
                    String amount = editTextBuyGoodsAmount.getText().toString();
                    String tillNumber = editTextTillNumber.getText().toString();

                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("buy_goods_dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    // The till dialog receives the amount, till number and remote wallet id; the
                    // values are only sent when the dialog calls onConfirmed.
                    HakikishaBuyGoodsDialogFragment dialogFragment = HakikishaBuyGoodsDialogFragment.newInstance(amount, tillNumber, remoteWalletId);
                    dialogFragment.show(ft, "buy_goods_dialog");
                }

                break;
        }
    }

    /**
     * Static helper that builds a WalletPaymentsViewModel for any activity. It wires the current
     * UserManager, a session holder over the member DAO and a private preferences file, creating
     * the database first if needed.
     */
    public static WalletPaymentsViewModel createViewModel(FragmentActivity activity) {
        UserManager userManager = UserManager.getInstance();
        AppExecutors executors = AppExecutors.getInstance();
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.build(application);
        }
        SessionHolder sessionHolder = SessionHolder.getInstance(
            ServiceBinder.getInstance(
                executors,
                application.database.getMemberDao()),
                HakikishaRepository.getInstance());
        // MODE_PRIVATE is the Context constant inherited by the activity and limits the
        // preferences file to this app.
        SharedPreferences prefs = BongaApplication.getInstance().getApplicationContext()
            .getSharedPreferences("wallet_shared_preferences", MODE_PRIVATE);
        WalletPaymentsViewModelFactory componentFactory = new WalletPaymentsViewModelFactory(userManager, sessionHolder, prefs);
        if (activity.getApplication() == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        ViewModelStore viewModelStore = activity.getViewModelStore();
        return new ViewModelFactory(viewModelStore, componentFactory).get(WalletPaymentsViewModel.class);
    }

    /**
     * Sends the payout the user confirmed from this pocket: the user's own amount and destination,
     * with the user as initiator. The outcome is shown as a toast.
     */
    private void sendPayout(String amount, String type, String destination) {
        // When no user is signed in, the request carries a null msisdn instead of failing here.
        AttachmentInfo user = UserManager.getInstance().currentUser;
        // Arguments in order: remote wallet id, initiator msisdn, amount, payout type and
        // destination string.
        PayOutIq payOut = new PayOutIq(remoteWalletId, user == null ? null : user.msisdn, amount, type, destination);
        // Using the application context means the toast lambdas capture that context and not the
        // activity.
        final Context context = getApplicationContext();
        // The request runs on an io thread and its toasts on the main thread; its disposable goes
        // into the bag that onDestroy clears, so a destroyed activity stops it.
        disposables.add(GroupWalletRepository.requestPayout(payOut)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(reply -> Toast.makeText(context, "Payment request sent", Toast.LENGTH_LONG).show(),
                        error -> Toast.makeText(context, "Payment request failed", Toast.LENGTH_LONG).show()));
    }

    /** The paybill dialog's confirmation (its listener's name). */
    @Override
    public final void onConfirmed2() {
        // Forwards to onPaybillConfirmed, so both paybill callbacks send the same request and
        // clear the same form.
        onPaybillConfirmed();
    }

    @Override
    public final void onSendMoneyConfirmed() {
        // The fields are read before they are cleared; clearing first would send empty strings.
        sendPayout(editTextSendMoneyAmount.getText().toString(), "phone", editTextSendMoneyPhoneNumber.getText().toString());
        editTextSendMoneyPhoneNumber.getText().clear();
        editTextSendMoneyAmount.getText().clear();
    }

    @Override
    public final void onPaybillConfirmed() {
        // The destination joins business and account numbers with '#': business 123456 and account
        // 42 give "123456#42".
        sendPayout(editTextPayBillAmount.getText().toString(), "paybill", editTextPayBillBusinessNumber.getText().toString() + "#" + editTextPaybillAccountNumber.getText().toString());
        editTextPayBillBusinessNumber.getText().clear();

        editTextPaybillAccountNumber.getText().clear();

        editTextPayBillAmount.getText().clear();
    }

    @Override
    public final void onConfirmed() {
        // The till number is sent unchanged as the destination with type "till".
        sendPayout(editTextBuyGoodsAmount.getText().toString(), "till", editTextTillNumber.getText().toString());
        editTextTillNumber.getText().clear();
        editTextBuyGoodsAmount.getText().clear();
    }

    /**
     * A null wallet leaves the views unchanged, and a null credit or debit counts as 0. Both are
     * cut to int before subtracting: credit 150.75 and debit 20.5 give 150 - 20 = 130.
     */
    public static void updateBalance(WalletPaymentsActivity activity, GroupWallet groupWallet) {
        if (groupWallet != null) {
            Number credit = 0;
            if (groupWallet.credit != null) {
                credit = groupWallet.credit;
            }
            Number debit = 0;
            if (groupWallet.debit != null) {
                debit = groupWallet.debit;
            }
            Integer balance = credit.intValue() - debit.intValue();
            // The balance is formatted into the string resource as its argument.
            activity.textViewWalletBalance.setText(
                activity.getString(2131886556, balance)
            );
            // The toolbar subtitle shows the wallet's name.
            activity.textViewToolBarSubtitle.setText(groupWallet.name);
        }
    }

}
