/*
 * Shows a buy-goods confirmation dialog with its short code and amount, and fills in receiver name
 * and fee once a result comes from HakikishaRepository. The inputs come from the arguments on
 * first creation and from saved state after recreation. onCreateDialog binds the views, records
 * amount and short code through a PrefsHelper and installs both button listeners. onResume
 * subscribes a HakikishaBuyGoodsResponseHandler to the repository result, and onPause clears it.
 * saveAndConfirm writes the target to shared preferences, notifies the host through
 * OnBuyGoodsListener and closes the dialog.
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
import app.core.HakikishaBuyGoodsFirstClickListener;
import app.core.HakikishaBuyGoodsResponseHandler;
import app.core.HakikishaBuyGoodsSecondClickListener;
import app.core.HakikishaRepository;
import app.core.PrefsHelper;
import app.core.ServiceCodes;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.kapu.WalletPaymentsActivity;
import safaricom.alpha.bonga.models.HakikishaResponse;

/**
 * This is used to
 * 1. Show the hakikisha result (account name and transaction fee) from the repository.
 * 2. Handle the confirmation of a lipa na til transaction.
 */
public class HakikishaBuyGoodsDialogFragment extends BaseDialogFragment {

    @BindView(R.id.buttonCancel)
    ImageButton mButtonCancel;
    @BindView(R.id.buttonConfirm)
    Button mButtonConfirm;
    @BindView(R.id.textViewAmount)
    TextView mTextViewAmount;
    @BindView(R.id.textViewReceiverName)
    TextView mTextViewReceiverName;
    @BindView(R.id.textViewTillNumber)
    TextView mTextViewTillNumber;
    @BindView(R.id.textViewTransactionFee)
    TextView mTextViewTransactionFee;

    private String shortCode;
    private String amount;
    /**
     * Not shown on screen; passed unchanged to preferences in saveAndConfirm.
     */
    private String remoteWalletId;
    private OnBuyGoodsListener listener;
    private DisposableBag disposables = new DisposableBag();
    private Unbinder unbinder;


    /**
     * Null until applyResponse reads a name; saveAndConfirm stores whatever value it holds at that
     * moment.
     */
    private String accountName;
    /**
     * Set in onCreateDialog; saveAndConfirm reads its preferences, so it must not run before the
     * dialog is built.
     */
    private PrefsHelper prefsHelper;

    /**
     * onCreate reads these keys from getArguments() without a null check, so a fragment made with
     * the plain constructor throws on first creation.
     */
    public static HakikishaBuyGoodsDialogFragment newInstance(
            String amount, String shortCode, String remoteWalletId) {
        Bundle args = new Bundle();

        args.putString("transaction_amount", amount);
        args.putString("short_code", shortCode);
        args.putString("remote_wallet_id", remoteWalletId);

        HakikishaBuyGoodsDialogFragment fragment = new HakikishaBuyGoodsDialogFragment();
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null savedInstanceState means a fresh creation; after recreation the same keys come
        // from onSaveInstanceState.
        if(savedInstanceState == null){
            amount = getArguments().getString("transaction_amount");
            shortCode = getArguments().getString("short_code");
            remoteWalletId = getArguments().getString("remote_wallet_id");
        } else {
            this.amount = savedInstanceState.getString("transaction_amount");
            this.shortCode= savedInstanceState.getString("short_code");
            this.remoteWalletId = savedInstanceState.getString("remote_wallet_id");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails at attach time with its name in
            // the message, instead of failing later at confirmation.
            listener = (OnBuyGoodsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnBuyGoodsListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // subscribeOn only moves the subscription to the main thread, and no observeOn is applied.
        // Subscribing on each resume and clearing on pause keeps responses from reaching a paused
        // dialog.
        Disposable mHakikishaNoitification = HakikishaRepository.getHakikishaResult()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new HakikishaBuyGoodsResponseHandler(
                                this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        Functions.emptyConsumer()
                );

        disposables.add(mHakikishaNoitification);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // Inflated with no parent because the AlertDialog provides the window.
        @SuppressLint("InflateParams") View layout =
                getActivity().getLayoutInflater().inflate(2131558548, null);

        unbinder = ButterKnife.bind(this, layout);

        // The amount and short code are recorded as soon as the dialog is built, before any
        // confirmation.
        prefsHelper = WalletPaymentsActivity.createViewModel(getActivity());
        prefsHelper.saveTransaction(amount, shortCode);

        mTextViewTillNumber.setText(shortCode);
        mTextViewAmount.setText(amount);

        mButtonCancel.setOnClickListener(new HakikishaBuyGoodsSecondClickListener(this));

        mButtonConfirm.setOnClickListener(new HakikishaBuyGoodsFirstClickListener(this));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setView(layout);

        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // In DialogFragment, onCreateDialog runs before onCreateView, so getDialog() is already
        // set here; the transparent window leaves only the inflated layout visible.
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
        // unbind throws if it has already run, so this relies on onCreateDialog having bound
        // exactly once.
        unbinder.unbind();
        disposables.dispose();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("transaction_amount", this.amount);
        outState.putString("short_code", this.shortCode);
        outState.putString("remote_wallet_id", this.remoteWalletId);
    }

    public interface OnBuyGoodsListener {
        void onConfirmed();
    }

    /**
     * If reading or showing the name throws, for example a NullPointerException from a null
     * response, the name and button show "Unavailable" and confirm is made unclickable. The fee
     * has its own try, so a missing fee does not block confirmation.
     */
    public static void applyResponse(HakikishaBuyGoodsDialogFragment fragment, HakikishaResponse response) {
        try {
            fragment.mTextViewReceiverName.setText(response.getName());
            fragment.accountName = response.getName();
            fragment.mButtonConfirm.setClickable(true);
            fragment.mButtonConfirm.setText("Confirm");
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

    public static void cancelDialog(HakikishaBuyGoodsDialogFragment fragment) {
        fragment.getDialog().cancel();
    }

    public static void saveAndConfirm(HakikishaBuyGoodsDialogFragment fragment) {
        PrefsHelper prefsHelper = fragment.prefsHelper;
        String shortCode = fragment.shortCode;
        String accountName = fragment.accountName;
        String remoteWalletId = fragment.remoteWalletId;
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a host reading these preferences in onConfirmed sees the new values. A null accountName
        // removes that key rather than storing a value.
        SharedPreferences.Editor editor = prefsHelper.preferences.edit();
        editor.putString("safaricom.alpha.bonga.target_id", shortCode);
        editor.putString("safaricom.alpha.bonga.account_name", accountName);
        editor.putString("safaricom.alpha.bonga.remote_wallet_id", remoteWalletId);
        editor.apply();
        int serviceCode = ServiceCodes.BUY_GOODS;
        // Called after the preference edits and before cancelling, so the host runs while the
        // dialog is still open.
        fragment.listener.onConfirmed();
        fragment.getDialog().cancel();
    }
}
