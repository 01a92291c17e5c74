/*
 * Shows a confirmation dialog for sending money. It is created with an amount, a phone number and
 * a remote wallet id, and shows the amount at once. The account name and fee are filled in when a
 * lookup result arrives from HakikishaRepository while the fragment is resumed. The host activity
 * must implement OnSendMoneyListener. Button clicks and the lookup result go to separate handler
 * and listener objects that are given the fragment itself, and the static methods at the end work
 * on that fragment's fields. On confirm, the normalised number, name and wallet id are written to
 * the WalletStore's preferences before the host is told and the dialog closes.
 */
package safaricom.alpha.bonga.fragments.kapu.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.appcompat.app.AlertDialog;
import app.core.BaseDialogFragment;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.core.DisposableBag;
import io.reactivex.internal.functions.Functions;
import app.core.HakikishaRepository;
import app.core.HakikishaSendMoneyFirstClickListener;
import app.core.HakikishaSendMoneyResponseHandler;
import app.core.HakikishaSendMoneySecondClickListener;
import app.core.Logger2;
import app.core.PhoneNumberResolver;
import app.core.PhoneParseException;
import app.core.ServiceCodes;
import common.WalletStore;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.kapu.WalletPaymentsActivity;
import safaricom.alpha.bonga.models.HakikishaResponse;

/**
 * A dialog that displays the account name and transaction fee associated with the
 * phone number to which the user is about to send money. Two buttons, Confirm and
 * Cancel, are provided. Create it with {@link #newInstance(String, String, String)}.
 */
public class HakikishaSendMoneyDialogFragment extends BaseDialogFragment {

    /**
     * These keys are used both for the arguments bundle in newInstance and for the saved-state
     * bundle, so onCreate reads either one with the same names.
     */
    private static final String KEY_TRANSACTION_AMOUNT = "transaction_amount";
    private static final String KEY_PHONE = "msisdn";
    private static final String KEY_REMOTE_WALLET_ID = "remote_wallet_id";

    /**
     * The five view fields are set by ButterKnife.bind in onCreateDialog and are nulled again by
     * unbinder.unbind in onDestroy.
     */
    @BindView(R.id.sendMoneyAmountTv)
    TextView mTextViewAmount;
    @BindView(R.id.sendMoneyNameTv)
    TextView mTextViewName;
    @BindView(R.id.sendMoneyTransactionFeeTv)
    TextView mTextViewTransactionFee;
    @BindView(R.id.sendMoneyConfirm)
    Button mButtonConfirm;
    @BindView(R.id.sendMoneyCancel)
    ImageButton mButtonCancel;
    /**
     * Holds the lookup subscription only between onResume and onPause.
     */
    private DisposableBag disposables = new DisposableBag();
    private String transactionAmount;
    private String msisdn;
    /**
     * Set only by onHakikishaResponse. It is not saved in onSaveInstanceState, so after recreation
     * it stays null until a new lookup result arrives.
     */
    private String accountName;
    private String remoteWalletId;
    private Unbinder unbinder;
    /**
     * The host activity, cast in onAttach; onConfirmClicked calls it.
     */
    private OnSendMoneyListener listener;
    private WalletStore walletStore;
    /**
     * Do not use me. Use {@link #newInstance(String, String, String)} instead.
     */
    public HakikishaSendMoneyDialogFragment() {
    }


    /**
     * Use this method to create a dialog. See the class-level doc for more.
     *
     * @param amount         amount to send
     * @param phone          recipient's phone number
     * @param remoteWalletId recipient's remote wallet id
     * @return the dialog
     */
    public static HakikishaSendMoneyDialogFragment newInstance(String amount,
                                                               String phone, String remoteWalletId) {
        // The three values travel in the arguments bundle, which the platform keeps when it
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putString(KEY_TRANSACTION_AMOUNT, amount);
        args.putString(KEY_PHONE, phone);
        args.putString(KEY_REMOTE_WALLET_ID, remoteWalletId);
        HakikishaSendMoneyDialogFragment fragment = new HakikishaSendMoneyDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the values come from the arguments. After recreation they come from
        // the bundle written by onSaveInstanceState instead.
        if (savedInstanceState == null) {
            transactionAmount = getArguments().getString(KEY_TRANSACTION_AMOUNT);
            msisdn = getArguments().getString(KEY_PHONE);
            remoteWalletId = getArguments().getString(KEY_REMOTE_WALLET_ID);
        } else {
            /*
             * means we are getting called back by the platform, so we restore the arguments
             */
            transactionAmount = savedInstanceState.getString(KEY_TRANSACTION_AMOUNT);
            msisdn = savedInstanceState.getString(KEY_PHONE);
            remoteWalletId = savedInstanceState.getString(KEY_REMOTE_WALLET_ID);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement OnSendMoneyListener fails here with a
            // ClassCastException naming the context, so the problem shows at attach time rather
            // than on confirm.
            listener = (OnSendMoneyListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnSendMoneyListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume subscribes anew and delivers results on the main thread, because the handler
        // writes to views. The subscription goes into disposables so that onPause can end it.
        Disposable disposable = HakikishaRepository.getHakikishaResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HakikishaSendMoneyResponseHandler(this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer());
        disposables.add(disposable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is inflated with a null parent because the AlertDialog becomes its container
        // through setView.
        View view = getActivity().getLayoutInflater().inflate(
                R.layout.send_money_dialog, null);
        unbinder = ButterKnife.bind(this, view);
        // walletStore is obtained and primed with the amount and phone before the buttons are
        // wired, so onConfirmClicked can use its preferences and phone parser.
        walletStore = WalletPaymentsActivity.createViewModel(getActivity());
        walletStore.setTransaction(transactionAmount, msisdn);
        mTextViewAmount.setText("Ksh " + transactionAmount);
        mButtonCancel.setOnClickListener(new HakikishaSendMoneySecondClickListener(this));
        mButtonConfirm.setOnClickListener(new HakikishaSendMoneyFirstClickListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // DialogFragment has already built the dialog through onCreateDialog by this point.
        // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing here pairs with the add in onResume, so no result reaches the views while the
        // fragment is paused.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is set only in onCreateDialog; unbinding clears the view fields.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TRANSACTION_AMOUNT, transactionAmount);
        outState.putString(KEY_PHONE, msisdn);
        outState.putString(KEY_REMOTE_WALLET_ID, remoteWalletId);
    }

    /**
     * Shows the looked-up account name and fee; falls back to "Unavailable" when they cannot be shown.
     */
    public static void onHakikishaResponse(HakikishaSendMoneyDialogFragment fragment, HakikishaResponse response) {
        // If reading the name throws, both the name and the Confirm button show "Unavailable" and
        // Confirm is made not clickable. On success Confirm becomes clickable with the text
        // "Confirm".
        try {
            fragment.mTextViewName.setText(response.getName());
            fragment.accountName = response.getName();
            fragment.mButtonConfirm.setText("Confirm");
            fragment.mButtonConfirm.setClickable(true);
        } catch (Exception e) {
            fragment.mButtonConfirm.setText("Unavailable");
            fragment.mTextViewName.setText("Unavailable");
            fragment.mButtonConfirm.setClickable(false);
        }
        // The fee has its own try block, so a failed fee still leaves a successful name and an
        // enabled Confirm button.
        try {
            fragment.mTextViewTransactionFee.setText(response.getFee());
        } catch (Exception e) {
            fragment.mTextViewTransactionFee.setText("Unavailable");
        }
    }

    public static void onCancelClicked(HakikishaSendMoneyDialogFragment fragment) {
        // Cancelling closes the dialog without calling the listener or writing preferences.
        fragment.getDialog().cancel();
    }

    /**
     * Stores the recipient details, notifies the listener and closes the dialog.
     */
    public static void onConfirmClicked(HakikishaSendMoneyDialogFragment fragment) {
        WalletStore store = fragment.walletStore;
        String phone = fragment.msisdn;
        String name = fragment.accountName;
        String walletId = fragment.remoteWalletId;
        String targetId = null;
        try {
            // normalise to "+<country code><national number>"
            PhoneNumberResolver.ParsedNumber number = store.phoneNumberUtil.parse(phone, "KE");
            targetId = "+" + number.countryCode + number.nationalNumber;
        } catch (PhoneParseException e) {
            Logger2.log(e);
        }
        // With a null targetId, putString acts as a removal of that key in SharedPreferences.
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the values are readable before the listener below is notified.
        SharedPreferences.Editor editor = store.preferences.edit();
        editor.putString("safaricom.alpha.bonga.target_id", targetId);
        editor.putString("safaricom.alpha.bonga.account_name", name);
        editor.putString("safaricom.alpha.bonga.remote_wallet_id", walletId);
        editor.apply();
        int serviceCode = ServiceCodes.SEND_MONEY;
        // The listener runs before the dialog is cancelled, while the fragment is still shown.
        fragment.listener.onSendMoneyConfirmed();
        fragment.getDialog().cancel();
    }

    /**
     * Implemented by the host activity.
     */
    public interface OnSendMoneyListener {
        /**
         * Takes no arguments; the recipient details reach the host only through the preferences
         * written just before this call.
         */
        void onSendMoneyConfirmed();
    }
}
