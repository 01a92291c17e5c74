/*
 * Shows a paybill confirmation dialog with its account number and amount, and fills in receiver
 * name and fee once a result comes from HakikishaRepository. The four inputs come from the
 * arguments on first creation and from saved state after recreation. onCreateDialog binds the
 * views, records amount and business number through a PrefsHelper and installs the two button
 * listeners. onResume subscribes a HakikishaPaybillResponseHandler to the repository result, and
 * onPause clears it. saveAndConfirm stores the target in shared preferences, notifies the host
 * through OnPaybillListener and closes the dialog.
 */
package safaricom.alpha.bonga.fragments.kapu.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.BaseDialogFragment;
import io.reactivex.disposables.Disposable;
import app.core.DisposableBag;
import io.reactivex.internal.functions.Functions;
import app.core.HakikishaPaybillFirstClickListener;
import app.core.HakikishaPaybillResponseHandler;
import app.core.HakikishaPaybillSecondClickListener;
import app.core.HakikishaRepository;
import app.core.PrefsHelper;
import app.core.ServiceCodes;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.kapu.WalletPaymentsActivity;
import safaricom.alpha.bonga.models.HakikishaResponse;

/**
 * Handles presentation within a modal dialog a paybill request.
 *
 */
public class HakikishaPaybillDialogFragment extends BaseDialogFragment {

    @BindView(R.id.buttonCancel)
    ImageButton mButtonCancel;
    @BindView(R.id.buttonConfirm)
    Button mButtonConfirm;
    @BindView(R.id.textViewAmount)
    TextView mTextViewAmount;
    @BindView(R.id.textViewReceiverName)
    TextView mTextViewReceiverName;
    @BindView(R.id.textViewAccountNumber)
    TextView mTextViewAccountNumber;
    @BindView(R.id.textViewTransactionFee)
    TextView mTextViewTransactionFee;

    private String amount;
    /**
     * Recorded with the amount in onCreateDialog and stored as the preference target id on
     * confirmation; it is not shown on screen.
     */
    private String businessNumber;
    /**
     * Shown on screen and stored as the target account on confirmation.
     */
    private String accountNumber;
    private String remoteWalletId;
    private OnPaybillListener listener;
    private DisposableBag disposables = new DisposableBag();
    private Unbinder unbinder;

    /**
     * Null until applyResponse reads a name; saveAndConfirm stores whatever value it holds at that
     * moment.
     */
    private String accountName;
    /**
     * Set in onCreateDialog; saveAndConfirm depends on it, so it must not run before the dialog is
     * built.
     */
    private PrefsHelper prefsHelper;


    /**
     * onCreate reads these four keys from getArguments() without a null check, so this factory is
     * the required way to create the fragment.
     */
    public static HakikishaPaybillDialogFragment newInstance(
            String amount, String businessNumber, String accountNumber, String remoteWalletId) {
        Bundle args = new Bundle();

        args.putString("amount", amount);
        args.putString("business_number", businessNumber);
        args.putString("account_number", accountNumber);
        args.putString("remote_wallet_id", remoteWalletId);

        HakikishaPaybillDialogFragment fragment = new HakikishaPaybillDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null savedInstanceState means a fresh creation; after recreation the values come from
        // the keys onSaveInstanceState wrote.
        if(savedInstanceState == null){
            amount = getArguments().getString("amount");
            businessNumber = getArguments().getString("business_number");
            accountNumber = getArguments().getString("account_number");
            remoteWalletId = getArguments().getString("remote_wallet_id");
        } else {
            this.amount = savedInstanceState.getString("amount");
            this.businessNumber = savedInstanceState.getString("business_number");
            this.accountNumber = savedInstanceState.getString("account_number");
            this.remoteWalletId = savedInstanceState.getString("remote_wallet_id");
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement OnPaybillListener fails at attach time, not at
            // confirmation.
            listener = (OnPaybillListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnPaybillListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the subscription moves to the main thread, and no observeOn is applied. Subscribing
        // on each resume and clearing on pause keeps responses from reaching a paused dialog.
        Disposable mHakikishaNotification = HakikishaRepository.getHakikishaResult()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new HakikishaPaybillResponseHandler(this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                );

        disposables.add(mHakikishaNotification);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Inflated with no parent because the AlertDialog provides the window.
        @SuppressLint("InflateParams") View layout =
                getActivity().getLayoutInflater().inflate(2131558549, null);

        unbinder = ButterKnife.bind(this, layout);

        prefsHelper = WalletPaymentsActivity.createViewModel(getActivity());
        // Recorded as soon as the dialog is built, before the user confirms.
        prefsHelper.saveTransaction(amount, businessNumber);

        mTextViewAccountNumber.setText(accountNumber);
        mTextViewAmount.setText(amount);

        mButtonCancel.setOnClickListener(new HakikishaPaybillFirstClickListener(this));

        mButtonConfirm.setOnClickListener(new HakikishaPaybillSecondClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(layout);

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateDialog has already run at this point, so getDialog() is set; the transparent
        // window leaves only the layout visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();

        disposables.clear();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription bag was already cleared in onPause; unbind throws if it runs twice.
        unbinder.unbind();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("amount", this.amount);
        outState.putString("business_number", this.businessNumber);
        outState.putString("account_number", this.accountNumber);
        outState.putString("remote_wallet_id", this.remoteWalletId);
    }

    public interface OnPaybillListener {
        /**
         * saveAndConfirm calls this method, so a host has to implement only this one.
         */
        void onConfirmed2();

        /** The host's own name for the same confirmation (WalletPaymentsActivity). */
        default void onPaybillConfirmed() {
            onConfirmed2();
        }
    }

    /**
     * If reading or showing the name throws, for example because the response is null, the name
     * and button show "Unavailable" and confirm becomes unclickable. The fee is in its own try, so
     * a missing fee does not disable confirmation.
     */
    public static void applyResponse(HakikishaPaybillDialogFragment fragment, HakikishaResponse response) {
        try {
            fragment.mTextViewReceiverName.setText(response.getName());
            fragment.accountName = response.getName();
            fragment.mButtonConfirm.setText("Confirm");
            fragment.mButtonConfirm.setClickable(true);
        }catch (Exception e){
            fragment.mTextViewReceiverName.setText("Unavailable");
            fragment.mButtonConfirm.setText("Unavailable");
            fragment.mButtonConfirm.setClickable(false);
        }
        try {
            fragment.mTextViewTransactionFee.setText(response.getFee());
        }catch (Exception e){
            fragment.mTextViewTransactionFee.setText("Unavailable");
        }
    }

    public static void cancelDialog(HakikishaPaybillDialogFragment fragment) {
        fragment.getDialog().cancel();
    }

    public static void saveAndConfirm(HakikishaPaybillDialogFragment fragment) {
        PrefsHelper prefsHelper = fragment.prefsHelper;
        String businessNumber = fragment.businessNumber;
        String accountNumber = fragment.accountNumber;
        String accountName = fragment.accountName;
        String remoteWalletId = fragment.remoteWalletId;
        // apply updates the in-memory preferences at once, so the host sees these four values when
        // onConfirmed2 runs. A null accountName removes that key instead of storing it.
        SharedPreferences.Editor editor = prefsHelper.preferences.edit();
        editor.putString("safaricom.alpha.bonga.target_id", businessNumber);
        editor.putString("safaricom.alpha.bonga.account_name", accountName);
        editor.putString("safaricom.alpha.bonga.target_account", accountNumber);
        editor.putString("safaricom.alpha.bonga.remote_wallet_id", remoteWalletId);
        editor.apply();
        int serviceCode = ServiceCodes.PAYBILL;

        // The host is notified after the preferences are written and before the dialog is
        // cancelled.
        fragment.listener.onConfirmed2();
        fragment.getDialog().cancel();
    }
}
