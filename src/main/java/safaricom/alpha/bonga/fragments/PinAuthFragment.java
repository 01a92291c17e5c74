/*
 * Shows a dialog that collects a four-digit PIN for a PaymentRequest and reports the outcome
 * through resultSubject. A valid PIN is encrypted with a key read from the "broker.der" asset,
 * Base64-encoded, set on the request and emitted. The encoded PIN is also kept in a static field,
 * and only once it is set does onResume start listening for a fingerprint. A fingerprint match
 * reuses that stored PIN instead of a typed one. Cancelling emits a shared cancellation error, and
 * dismissing disposes any fingerprint subscription.
 */
package safaricom.alpha.bonga.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.hbb20.R;

import java.io.InputStream;
import java.security.Key;
import java.util.Objects;

import app.core.BaseDialogFragment;
import app.core.BongaApplication;
import app.core.FingerprintApi;
import app.core.FingerprintAuthSource;
import app.core.FingerprintIconView;
import app.core.FingerprintLogger;
import app.core.Logger2;
import app.core.PaymentRequest;
import app.core.PinAuthDismissRunnable;
import app.core.PinAuthEditorActionListener;
import app.core.PinAuthErrorHandler;
import app.core.PinAuthResultHandler;
import app.core.PinAuthRunnable;
import app.core.PinAuthTimeoutRunnable;
import app.core.PinEntryEditText;
import app.core.ReflectionHelper;
import app.core.ResultSubject;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

public class PinAuthFragment extends BaseDialogFragment {
    @BindView(R.id.button_confirm_pin)
    ImageButton confirm;
    @BindView(R.id.edittext_pin)
    PinEntryEditText pinView;
    @BindView(R.id.swirl_view)
    FingerprintIconView swirlView;
    @BindView(R.id.txdescription_textview)
    TextView txDescription;
    private PaymentRequest transaction;
    private boolean fingerprintAvailable = false;
    /**
     * Static, so it is shared by every instance in the process: set after the first successful PIN
     * entry and later reused by onPinVerified for fingerprint confirmation.
     */
    private static String pinValue = null;
    private static String transactionType = "TRANSACTION";
    /**
     * One exception instance is shared and emitted by every cancel.
     */
    private static Exception cancelledException = new Exception("ZwuupTransaction Cancelled");
    private Disposable disposable = null;
    /**
     * Subscribers get the PaymentRequest with its PIN set through onNext, or an error through
     * onError if encryption fails or the dialog is cancelled.
     */
    public ResultSubject<PaymentRequest> resultSubject = ResultSubject.create();

    /**
     * The request is stored as a Serializable under the "TRANSACTION" key and read back in
     * onCreate.
     */
    public static PinAuthFragment newInstance(PaymentRequest Transaction) {
        PinAuthFragment fragment = new PinAuthFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(transactionType, Transaction);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedanceInstance) {
        boolean available = true;
        super.onCreate(savedanceInstance);
        this.transaction = (PaymentRequest) getArguments().getSerializable(transactionType);
        FingerprintApi authenticator = new FingerprintApi(getActivity());
        // Fingerprint is offered only when the API is supported, hardware is detected and at least
        // one fingerprint is enrolled; if any check fails, it is off for this instance.
        if (!authenticator.apiSupported || !authenticator.isHardwareDetected() || !authenticator.hasEnrolledFingerprints()) {
            available = false;
        }
        this.fingerprintAvailable = available;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedanceInstance) {
        View view = inflater.inflate(R.layout.fragment_pin_auth, container, false);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before the dialog's content
        // is shown.
        getDialog().requestWindowFeature(1);
        getDialog().setCanceledOnTouchOutside(false);
        ButterKnife.bind(this, view);
        if (!this.fingerprintAvailable) {
            // 4 is View.INVISIBLE, so the icon keeps its space in the layout but is hidden.
            this.swirlView.setVisibility(4);
        }
        this.pinView.setOnEditorActionListener(new PinAuthEditorActionListener(this));
        return view;
    }

    @OnClick
    void onPinOK(View view) {
        try {
            // Any length other than 4 shakes the dialog and returns without emitting or
            // dismissing, so the user can retry.
            if (this.pinView.getText().toString().length() != 4) {
                // Offsets the window 16 px and runs a CycleInterpolator over 7 cycles; a
                // ViewPropertyAnimator starts on its own without start().
                getDialog().getWindow().getDecorView().animate().translationX(16.0f).setInterpolator(new CycleInterpolator(7.0f));
                return;
            }
            try {
                String pin = this.pinView.getText().toString();
                // The stream is closed in the finally below, whether or not the reflective call
                // succeeds.
                InputStream rsaPubKey = BongaApplication.getInstance().getApplicationContext().getAssets().open("broker.der");
                // The key is read from the asset and the PIN encrypted with it through a class resolved at runtime.
                Object publicKey;
                try {
                    Object[] args = {rsaPubKey};
                    publicKey = ((Class) ReflectionHelper.loadClass('\0', 4, 4)).getMethod("\u02ce", InputStream.class).invoke(null, args);
                } catch (Throwable e) {
                    // Reflective invoke wraps what the target throws, so the cause is rethrown
                    // when present and the caller sees the real exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                } finally {
                    // Closed once the key object is built or the call fails; the stream is not
                    // needed by the encrypt call.
                    rsaPubKey.close();
                }
                byte[] pinEncrypted;
                try {
                    Object[] args = new Object[2];
                    args[1] = pin;
                    args[0] = publicKey;
                    // The returned object from the first call is passed as the Key parameter,
                    // together with the plain PIN string, and the result is the encrypted bytes.
                    pinEncrypted = (byte[]) ((Class) ReflectionHelper.loadClass('\0', 4, 4)).getMethod("\u02cb", Key.class, String.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Flag 2 is Base64.NO_WRAP, so the encoded PIN is a single line with no newlines.
                String string = Base64.encodeToString(pinEncrypted, 2);
                // Stored statically before emitting, so a later fingerprint match can supply the
                // same encoded PIN.
                pinValue = string;
                this.transaction.setPIN(string);
                this.resultSubject.onNext(this.transaction);
            } catch (Exception ex) {
                this.resultSubject.onError(ex);
            }
            dismiss();
        } catch (Throwable undeclared) {
            // Throwables that are not Exceptions get past the inner catch and are rethrown
            // unchecked here, which also skips dismiss().
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Stops any fingerprint subscription started in onResume, so listening ends with the
        // dialog.
        Disposable disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
        super.onDismiss(dialogInterface);
        // Any failure while toggling the keyboard, including a detached activity, is ignored so
        // dismissal always completes.
        try {
            ((InputMethodManager) getActivity().getSystemService("input_method")).toggleSoftInput(1, 0);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.txDescription.setText(this.transaction.getDescription());
        this.txDescription.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onViewCreated(View view, Bundle savedanceInstance) {
        super.onViewCreated(view, savedanceInstance);
        this.pinView.post(new PinAuthRunnable(this));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // DialogFragment calls onCancel for back presses; since touch-outside cancelling is turned
        // off, subscribers get the shared cancellation error.
        this.resultSubject.onError(cancelledException);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fingerprint is skipped until a PIN has been entered successfully once in this process,
        // because a match needs the stored encoded PIN to send.
        if (!this.fingerprintAvailable || pinValue == null) {
            this.swirlView.setVisibility(4);
            return;
        }
        FingerprintApi fingerprintAuthenticator = new FingerprintApi(getActivity());
        FingerprintAuthSource fingerprintPublisher = new FingerprintAuthSource(fingerprintAuthenticator);
        // An earlier subscription from a previous resume is disposed so only one fingerprint
        // listener is active.
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        // Results are delivered on the main thread to PinAuthResultHandler; errors go to
        // PinAuthErrorHandler, completion does nothing and the subscription callback is a no-op.
        this.disposable = Observable.create(fingerprintPublisher).observeOn(AndroidSchedulers.mainThread()).subscribe(new PinAuthResultHandler(this), PinAuthErrorHandler.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    public static boolean onPinEditorAction(PinAuthFragment fragment, TextView v, int id) {
        // 6 is EditorInfo.IME_ACTION_DONE; only that action submits the PIN.
        if (id == 6) {
            fragment.onPinOK(v);
        }
        // Returns true for every action, so the event is always consumed.
        return true;
    }

    public static void focusPinView(PinAuthFragment fragment) {
        fragment.pinView.requestFocus();
        ((InputMethodManager) Objects.requireNonNull(fragment.getActivity()).getSystemService("input_method")).toggleSoftInput(2, 0);
    }

    public static void handleAuthState(PinAuthFragment fragment, FingerprintLogger.FingerprintResult result) {
        switch (result.result) {
            // FAILED and HELP both show the error state; results not listed here leave the icon
            // unchanged.
            case FAILED:
                fragment.swirlView.setState(FingerprintIconView.State.ERROR);
                break;
            case HELP:
                fragment.swirlView.setState(FingerprintIconView.State.ERROR);
                break;
            case AUTHENTICATED:
                fragment.swirlView.setState(FingerprintIconView.State.ON);
                // The four-character placeholder only fills the field for display; the value
                // actually sent comes from pinValue.
                fragment.pinView.setText("0000");
                fragment.pinView.setEnabled(false);
                fragment.confirm.setEnabled(false);
                // PinAuthTimeoutRunnable runs after a 700 ms delay, once the input and confirm
                // button have been disabled.
                new Handler().postDelayed(new PinAuthTimeoutRunnable(fragment), 700L);
                break;
            default:
                break;
        }
    }

    public static void reportError(Throwable error) {
        Crashlytics.logException(error);
        Logger2.error(error);
    }

    public static void onPinVerified(PinAuthFragment fragment) {
        // Reuses the stored encoded PIN, so this relies on pinValue having been set by an earlier
        // successful onPinOK.
        fragment.transaction.setPIN(pinValue);
        fragment.resultSubject.onNext(fragment.transaction);
        Runnable dismissRunnable = new PinAuthDismissRunnable(fragment);
        // Dismissal is posted to the UI thread, as this can be reached from a fingerprint
        // callback.
        fragment.getActivity().runOnUiThread(dismissRunnable);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
