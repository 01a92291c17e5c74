/*
 * Dialog fragment that shows an amount and a wallet name and, when confirmed, runs a pay-in to
 * that wallet. Its three string values survive recreation by being saved in onSaveInstanceState
 * and read back in onCreate, which also builds the view model from a session holder. The confirm
 * button gets its listener in onResume. A confirm opens a PIN fragment whose result drives an Rx
 * chain that processes the transaction, attaches the request to the response, shows the outcome
 * and logs errors. The subscription goes into the dialog's disposable bag.
 */
package app.core;
import io.reactivex.SingleSource;
import io.reactivex.Flowable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import androidx.lifecycle.ViewModelProviders;
import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.fragments.PinAuthFragment;
import safaricom.alpha.bonga.models.TransactionResponse;
import safaricom.alpha.bonga.models.apothecary.KapuPayInRequest;
import safaricom.alpha.bonga.R;

public class PayInDialog extends BaseDialogFragment {
    /**
     * Kept as text and passed unparsed to the view model and the pay-in request.
     */
    String amount;
    String remoteWalletId;
    String walletName;
    private Button confirmButton;
    private PayInViewModel viewModel;
    /**
     * Collects the subscription made on each confirm; every tap adds another one.
     */
    DisposableBag disposables = new DisposableBag();

    /**
     * Arguments use the same keys as the saved state, so onCreate reads either source the same
     * way.
     */
    public static PayInDialog newInstance(String amount, String remoteWalletId, String walletName) {
        Bundle args = new Bundle();
        args.putString("amount", amount);
        args.putString("remote_wallet_id", remoteWalletId);
        args.putString("wallet_name", walletName);
        PayInDialog dialog = new PayInDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null state means first creation, so the fragment arguments are used; after recreation
        // the saved copies are used instead.
        if (savedInstanceState == null) {
            amount = getArguments().getString("amount");
            remoteWalletId = getArguments().getString("remote_wallet_id");
            walletName = getArguments().getString("wallet_name");
        } else {
            amount = savedInstanceState.getString("amount");
            remoteWalletId = savedInstanceState.getString("remote_wallet_id");
            walletName = savedInstanceState.getString("wallet_name");
        }
        AppExecutors executors = AppExecutors.getInstance();
        BongaApplication application = BongaApplication.getInstance();
        // The database is created lazily and stored on the application so later callers reuse the
        // same instance.
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        // The session holder is built from a service binder over the member DAO and the Hakikisha
        // repository.
        SessionHolder sessionHolder = SessionHolder.getInstance(ServiceBinder.getInstance(executors, application.database.getMemberDao()), HakikishaRepository.getInstance());
        PayInViewModelFactory factory = new PayInViewModelFactory(sessionHolder, amount, remoteWalletId);
        // ViewModelProviders scopes the view model to this fragment, so the factory runs only when
        // no instance exists yet and a rotation reuses the old one.
        viewModel = ViewModelProviders.of(this, factory).get(PayInViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        // Inflated with no parent because the AlertDialog takes ownership of the view.
        View dialogView = layoutInflater.inflate(R.layout.layout_activity_pay_in, null);
        ((TextView)dialogView.findViewById(R.id.transaction_details)).setText(String.format("Ksh %s", amount));
        ((TextView)dialogView.findViewById(R.id.transaction_subtitle)).setText("To be paid to " + walletName + " Wallet");
        ((ImageButton)dialogView.findViewById(R.id.cancel_button)).setOnClickListener(new CancelClickListener(this));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Only looked up here; the listener is attached in onResume, which runs after the dialog
        // exists.
        confirmButton = (Button) dialogView.findViewById(R.id.confirm_button);
        builder.setView(dialogView);
        return builder.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // setOnClickListener replaces any earlier listener, so repeated resumes leave just one.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saving the three values lets onCreate restore them without relying on the arguments.
        super.onSaveInstanceState(outState);
        outState.putString("amount", amount);
        outState.putString("remote_wallet_id", remoteWalletId);
        outState.putString("wallet_name", walletName);
    }

    // Closes the dialog when the cancel button is tapped.
    static void cancelDialog(PayInDialog dialog) {
        dialog.getDialog().cancel();
    }

    // Asks for the PIN, processes the pay-in and shows its result.
    static void confirmPayment(PayInDialog dialog, View view) {
        // Built from the dialog's stored strings; the amount is passed on as text.
        KapuPayInRequest request = new KapuPayInRequest(dialog.walletName, dialog.remoteWalletId, dialog.amount);
        DisposableBag disposables = dialog.disposables;
        PinAuthFragment fragment = PinAuthFragment.newInstance(request);
        // The PIN fragment is shown under the tag PIN_DIALOG; its result subject is the source of
        // the chain below.
        fragment.show(dialog.getFragmentManager(), "PIN_DIALOG");
        // Nothing downstream runs until this subject emits a PIN result.
        ResultSubject pinResult = fragment.resultSubject;
        ProcessTransactionMapper processMapper = ProcessTransactionMapper.INSTANCE;
        NullChecks.requireNonNull(processMapper, "mapper is null");
        // Each PIN result is flat-mapped into processing the transaction.
        ObservableFlatMap processed = new ObservableFlatMap<>(pinResult, processMapper);
        PayInResponseMapper responseMapper = new PayInResponseMapper(request);
        NullChecks.requireNonNull(responseMapper, "mapper is null");
        // Attaches the original request to each response, so later steps get both together.
        ObservableMap responses = new ObservableMap<>(processed, responseMapper);
        Scheduler ioScheduler = BackgroundSchedulers.io();
        NullChecks.requireNonNull(ioScheduler, "scheduler is null");
        // Upstream work is subscribed on the IO scheduler and results are observed on the main
        // thread, where the display step runs.
        ObservableSubscribeOn2 responsesOnIo = new ObservableSubscribeOn2<>(responses, ioScheduler);
        Scheduler mainScheduler = MainSchedulers.mainThread();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");
        ObservableObserveOn responsesOnMain = new ObservableObserveOn<>(responsesOnIo, mainScheduler);
        // The result step shows the outcome using the tapped view's context.
        TransactionResultMapper resultMapper = new TransactionResultMapper(view);
        NullChecks.requireNonNull(resultMapper, "mapper is null");
        ObservableFlatMap results = new ObservableFlatMap<>(responsesOnMain, resultMapper);
        Scheduler resultIoScheduler = BackgroundSchedulers.io();
        NullChecks.requireNonNull(resultIoScheduler, "scheduler is null");
        // The display step gets its own IO subscription and main-thread delivery as well.
        ObservableSubscribeOn2 resultsOnIo = new ObservableSubscribeOn2<>(results, resultIoScheduler);
        Scheduler resultMainScheduler = MainSchedulers.mainThread();
        NullChecks.requireNonNull(resultMainScheduler, "scheduler is null");
        // Errors from any step reach the error consumer instead of going unhandled; the disposable
        // is kept in the dialog's bag.
        disposables.add(new ObservableObserveOn(resultsOnIo, resultMainScheduler).subscribe(PayInResultConsumer.INSTANCE, LogErrorConsumer.INSTANCE));
        // Posted to the view's queue, so it runs after this click handler returns, while the chain
        // is still waiting for the PIN.
        view.post(new DismissPayInTask(dialog, view));
    }

    /**
     * Processing step; any request that is not a KapuPayInRequest throws ClassCastException at the
     * cast.
     */
    static SingleSource processTransaction(PaymentRequest request) {
        return ((KapuPayInRequest) request).processTransaction();
    }

    // Shows the outcome of the transaction and emits the first result.
    static ObservableSource showTransactionResult(View view, TransactionResponse response) {
        // The display helper returns a Flowable, and only its first item is passed on.
        Flowable results = TransactionResults.display(view.getContext(), response);
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        FlowableElementAt first = new FlowableElementAt<>(results);
        ElementToObservable firstResult = new ElementToObservable<>(first);
        Scheduler ioScheduler = BackgroundSchedulers.io();
        NullChecks.requireNonNull(ioScheduler, "scheduler is null");
        // Same threading as the confirm chain: subscribe on IO, observe on the main thread.
        ObservableSubscribeOn2 resultOnIo = new ObservableSubscribeOn2<>(firstResult, ioScheduler);
        Scheduler mainScheduler = MainSchedulers.mainThread();
        NullChecks.requireNonNull(mainScheduler, "scheduler is null");
        return new ObservableObserveOn<>(resultOnIo, mainScheduler);
    }

    static void logError(TransactionException error) {
        // Logged at info level with the class name as the message and the error attached.
        Logger2.info(PayInDialog.class.getName(), error);
    }

    // Hides the contribute layout of the hosting activity and closes the dialog.
    static void hideContributeLayout(PayInDialog dialog, View view) {
        // Assumes the view's context is a ContributionActivity; any other host throws
        // ClassCastException before the dialog is dismissed.
        View layout = ((ContributionActivity) view.getContext()).findCachedViewById(2131362537);
        layout.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
