/*
 * Drives a cash withdrawal screen through three stages: a form for agent number, amount and
 * withdrawal type; a confirmation panel filled by an asynchronous lookup; and a payment behind a
 * PIN dialog, whose result is shown in a dialog. hakikishaWithdrawCash validates input, creates
 * the WithdrawRequest and starts the lookup. confirmWithdrawCash then shows the PIN dialog and
 * chains its result through mappers that run the payment off the main thread. handleFlowEvent
 * returns the screen to the form or reruns the payment, and the static helpers expose these steps
 * with the fragment passed explicitly.
 */
package safaricom.alpha.bonga.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.BackgroundSchedulers;
import app.core.DialogHelper;
import app.core.DoFinallyOperator;
import app.core.ErrorLogConsumerAlt;
import io.reactivex.Observable;
import app.core.FlattenOperator;
import app.core.FlowableWrapper;
import app.core.Formatters;
import app.core.NullChecks;
import app.core.MapOperator;
import app.core.ObserveOnOperator;
import app.core.PaymentRequest;
import app.core.PinAuthView;
import app.core.PinSubmitListener;
import app.core.ResultSubject;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import app.core.SingleWrapper;
import app.core.SubscribeOnOperator;
import io.reactivex.disposables.Disposable;
import app.core.TransactionAction;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.WithdrawCallback;
import app.core.WithdrawCashClickListener;
import app.core.WithdrawCashResponseMapper;
import app.core.WithdrawDoneConsumer;
import app.core.WithdrawHakikishaConsumer;
import app.core.WithdrawResponseMapper;
import app.core.WithdrawResultConsumer;
import app.core.WithdrawTransactionMapper;
import io.reactivex.Scheduler;

import safaricom.alpha.bonga.models.HakikishaResponse;
import safaricom.alpha.bonga.models.TransactionResponse;
import safaricom.alpha.bonga.models.apothecary.WithdrawRequest;
import app.core.LogErrorConsumer;
import safaricom.alpha.bonga.R;

public class WithdrawCashFragment extends Fragment implements PinAuthView {

  @BindView(R.id.amount_input)
  EditText amountEditText;
  @BindView(R.id.agent_number_input)
  EditText agentNumberEditText;
  @BindView(R.id.withdraw)
  Button withdrawButton;
  @BindView(R.id.withdraw_type_group)
  RadioGroup withdrawTypeGroup;
  @BindView(R.id.linear_layout_withdraw_cash_form)
  LinearLayout linearLayoutWithdrawCashForm;
  @BindView(R.id.progress_bar_load_withdraw_cash)
  ProgressBar progressBarLoadWithdrawCash;
  @BindView(R.id.image_view_up_down_withdraw_cash)
  ImageView imageViewUpDownWithdrawCash;
  @BindView(R.id.linear_layout_withdraw_cash)
  LinearLayout linearLayoutWithdrawCash;
  @BindView(R.id.hakikisha_withdraw_cash)
  View hakikishaWithdrawCash;
  @BindView(R.id.hakikisha_agent_number_withdraw_cash)
  TextView hakikishaTextViewAgentNumber;
  @BindView(R.id.hakikisha_amount_withdraw_cash)
  TextView hakikishaTextViewAmountWithdrawCash;
  @BindView(R.id.hakikisha_receiver_withdraw_cash)
  TextView hakikishaTextViewReceiverWithdrawCash;
  @BindView(R.id.hakikisha_transaction_fee_withdraw_cash)
  TextView hakikishaTextViewTransactionFeeWithdrawCash;
  @BindView(R.id.button_confirm_withdraw_cash)
  Button buttonConfirmWithdrawCash;
  @BindView(R.id.button_cancel_withdraw_cash)
  Button buttonCancelWithdrawCash;
  /**
   * Raw text copied from the form each time confirmation is requested.
   */
  private String amount;
  private String agentNumber;
  private Disposable subscription;
  private Disposable hakikishaSubscription;
  private final int layoutId = 2131363345;
  /**
   * Created by hakikishaWithdrawCash. confirmWithdrawCash and the RE_ENTER_PIN and RETRY cases
   * dereference it, so they need a confirmation step to have run first.
   */
  private WithdrawRequest withdrawRequest;
  /**
   * Set through setSubmitListener. requestToggle does nothing while it is null.
   */
  private PinSubmitListener presenter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View rootView = inflater.inflate(2131558640, container, false);
    ButterKnife.bind(this, rootView);
    // The cancel button gets its listener only after ButterKnife.bind, because the field is
    // unassigned until then.
    this.buttonCancelWithdrawCash.setOnClickListener(new WithdrawCashClickListener(this));
    return rootView;
  }

  /**
   * A true value rotates the arrow to 180 degrees, shows the form and applies one background. A
   * false value rotates the arrow back, hides the form, swaps the background and also hides the
   * confirmation panel. value is unboxed, so it must not be null.
   */
  @Override
  public void setRetryEnabled(Boolean value) {
    this.imageViewUpDownWithdrawCash.animate()
        .rotation(value ? 180 : 0)
        .setDuration(500)
        .start();

    this.linearLayoutWithdrawCashForm.setVisibility(value ? View.VISIBLE : View.GONE);
    this.linearLayoutWithdrawCash.setBackgroundResource(value ? 2131230833 : 2131230840);

    if (!value) {
      this.hakikishaWithdrawCash.setVisibility(View.GONE);
    }
  }

  @OnClick()
  void requestToggle(View view) {

    // should display withdraw cash field
    final boolean value = (this.linearLayoutWithdrawCashForm.getVisibility() != View.VISIBLE);

    // The requested state is the opposite of the current one: a hidden form asks to open and a
    // visible one asks to close. The fragment does not change its own views here; it only reports
    // to the presenter.
    if (this.presenter != null) {
      this.presenter.onPinSubmitted(this, value);
    }

  }

  @OnClick()
  void hakikishaWithdrawCash(View view) {
    this.amount = amountEditText.getText().toString();
    this.agentNumber = agentNumberEditText.getText().toString();

    // The agent number is checked before the amount, so with both fields empty only the agent
    // message is shown and no lookup starts.
    if (Formatters.AmountFormatter.isEmpty(agentNumber)) {
      Toast.makeText(getActivity(), "You need to enter an agent number", Toast.LENGTH_LONG).show();
    } else if (Formatters.AmountFormatter.isEmpty(amount)) {
      Toast.makeText(getActivity(), "You need to enter the amount", Toast.LENGTH_LONG).show();
    } else {
      // The panel shows the entered values at once, with placeholders for receiver and fee until
      // the lookup answers.
      this.hakikishaWithdrawCash.setVisibility(View.VISIBLE);
      this.linearLayoutWithdrawCashForm.setVisibility(View.GONE);
      this.hakikishaTextViewAmountWithdrawCash.setText(amount);
      this.hakikishaTextViewReceiverWithdrawCash.setText("Loading...");
      this.hakikishaTextViewAgentNumber.setText(agentNumber);
      this.hakikishaTextViewTransactionFeeWithdrawCash.setText("Loading...");

      // The withdrawal type is the tag of the checked radio button, found through the activity's
      // view tree. A button must be checked and tagged; otherwise findViewById or getTag yields
      // null and this line throws.
      final int withdrawId = withdrawTypeGroup.getCheckedRadioButtonId();
      final View withdrawType = getActivity().findViewById(withdrawId);
      final String type = withdrawType.getTag().toString();
      this.withdrawRequest = new WithdrawRequest(agentNumber, amount, type);
      final Single hakikishaTask = this.withdrawRequest.processHakikisha();
      final Scheduler mainScheduler = AndroidSchedulers.mainThread();
      NullChecks.requireNonNull(mainScheduler, "scheduler is null");
      // The lookup is subscribed on the io scheduler and its success or error is delivered on the
      // main thread. The Disposable is stored so that showReceiverAndFee and onDestroy can dispose
      // it.
      final ObserveOnOperator onMain = new ObserveOnOperator<>(hakikishaTask, mainScheduler);
      final Scheduler ioScheduler = BackgroundSchedulers.io();
      NullChecks.requireNonNull(ioScheduler, "scheduler is null");
      this.hakikishaSubscription =
          new SubscribeOnOperator<>(onMain, ioScheduler)
              .subscribe(new WithdrawHakikishaConsumer(this), new WithdrawDoneConsumer(this));
    }
  }

  /**
   * A null receiver or fee shows as Unavailable, so showReceiverAndFee(null, null) fills both with
   * Unavailable. The lookup subscription is disposed once its result is displayed.
   */
  private void showReceiverAndFee(final String receiver, final String fee) {
    this.hakikishaTextViewReceiverWithdrawCash.setText((receiver == null) ? "Unavailable" : receiver);
    this.hakikishaTextViewTransactionFeeWithdrawCash.setText((fee == null) ? "Unavailable" : fee);

    if (this.hakikishaSubscription != null) this.hakikishaSubscription.dispose();
  }

  @OnClick()
  void confirmWithdrawCash(View view) {
    // The confirmation panel is replaced by the progress bar while the PIN dialog is open.
    this.hakikishaWithdrawCash.setVisibility(View.GONE);
    this.progressBarLoadWithdrawCash.setVisibility(View.VISIBLE);

    // Ask for the PIN before the withdrawal is processed.
    final PinAuthFragment pinDialog = PinAuthFragment.newInstance(this.withdrawRequest);
    pinDialog.show(getFragmentManager(), "PIN_DIALOG");

    // The PIN dialog's result subject is the source. Each result is flattened through
    // WithdrawResponseMapper, mapped with this fragment by WithdrawTransactionMapper, run on io
    // and observed on main. It is then flattened again through WithdrawCashResponseMapper, with
    // WithdrawCallback attached as the finally step.
    final ResultSubject pinResult = pinDialog.resultSubject;
    final WithdrawResponseMapper responseMapper = WithdrawResponseMapper.INSTANCE;
    NullChecks.requireNonNull(responseMapper, "mapper is null");
    final FlattenOperator processed = new FlattenOperator<>(pinResult, responseMapper);
    final WithdrawTransactionMapper transactionMapper = new WithdrawTransactionMapper(this);
    NullChecks.requireNonNull(transactionMapper, "mapper is null");
    final MapOperator mapped = new MapOperator<>(processed, transactionMapper);
    final Scheduler ioScheduler = BackgroundSchedulers.io();
    NullChecks.requireNonNull(ioScheduler, "scheduler is null");
    final SubscribeOnOperator onIo = new SubscribeOnOperator<>(mapped, ioScheduler);
    final Scheduler mainScheduler = AndroidSchedulers.mainThread();
    NullChecks.requireNonNull(mainScheduler, "scheduler is null");
    final ObserveOnOperator onMain = new ObserveOnOperator<>(onIo, mainScheduler);
    final WithdrawCashResponseMapper resultMapper = new WithdrawCashResponseMapper(this);
    NullChecks.requireNonNull(resultMapper, "mapper is null");
    final FlattenOperator transactionResult = new FlattenOperator<>(onMain, resultMapper);
    final WithdrawCallback finallyCallback = new WithdrawCallback(this);
    NullChecks.requireNonNull(finallyCallback, "onFinally is null");

    // The final result goes to WithdrawResultConsumer and errors go to LogErrorConsumer.
    this.subscription =
        new DoFinallyOperator<>(transactionResult, finallyCallback)
            .subscribe(new WithdrawResultConsumer(this), LogErrorConsumer.INSTANCE);

  }

  @Override
  public void onDestroy() {
    // The payment waits on the PIN dialog, so it is kept through pauses and disposed here, as is
    // an agent lookup still pending.
    if (this.subscription != null) this.subscription.dispose();
    if (this.hakikishaSubscription != null) this.hakikishaSubscription.dispose();
    super.onDestroy();
  }

  @Override
  public int getAttempts() {
    return 2131363345;
  }

  @Override
  public void setSubmitListener(PinSubmitListener pinSubmitListener) {
    this.presenter = pinSubmitListener;
  }

  /**
   * Moves the screen on according to action. RE_ENTER_PIN refreshes the request's tokens and runs
   * confirmWithdrawCash again with a null view, which that method never reads. RETRY refills the
   * form from the stored request, and RESET empties both fields and focuses the agent number. Any
   * other action changes nothing.
   */
  public void handleFlowEvent(TransactionAction action) {
    switch (action) {
      case RE_ENTER_PIN:
        this.withdrawRequest.refreshTokens();
        confirmWithdrawCash(null);
        break;
      case RETRY:
        this.amountEditText.setText(withdrawRequest.getAmount());
        this.agentNumberEditText.setText(withdrawRequest.getReceiver_shortcode());
        this.progressBarLoadWithdrawCash.setVisibility(View.GONE);
        this.hakikishaWithdrawCash.setVisibility(View.GONE);
        this.linearLayoutWithdrawCashForm.setVisibility(View.VISIBLE);
        this.amountEditText.requestFocus();
        // Places the cursor after the last character; for a restored amount of 500 the selection
        // index is 3.
        this.amountEditText.setSelection(this.amountEditText.getText().length());
        break;
      case RESET:
        this.amountEditText.setText("");
        this.agentNumberEditText.setText("");
        this.progressBarLoadWithdrawCash.setVisibility(View.GONE);
        this.hakikishaWithdrawCash.setVisibility(View.GONE);
        this.linearLayoutWithdrawCashForm.setVisibility(View.VISIBLE);
        this.agentNumberEditText.requestFocus();
        break;
      default:
        break;
    }
  }

  /**
   * Static form of the RESET action, taking the fragment explicitly.
   */
  public static void resetForm(WithdrawCashFragment target) {
    target.handleFlowEvent(TransactionAction.RESET);
  }

  /**
   * Passes the lookup's name and fee to the confirmation panel; hakikisha must be non-null.
   */
  public static void showHakikisha(WithdrawCashFragment target, HakikishaResponse hakikisha) {
    target.showReceiverAndFee(hakikisha.getName(), hakikisha.getFee());
  }

  /**
   * Marks receiver and fee as Unavailable and disposes the lookup subscription.
   */
  public static void clearHakikisha(WithdrawCashFragment target) {
    target.showReceiverAndFee(null, null);
  }

  /**
   * The PaymentRequest must be a WithdrawRequest, otherwise the cast throws ClassCastException.
   * The returned source runs that request's transaction.
   */
  public static SingleSource processWithdraw(PaymentRequest transaction) {
    return ((WithdrawRequest) transaction).processTransaction();
  }

  /**
   * Sets the fragment's current WithdrawRequest on the response and returns the same response
   * object it was given.
   */
  public static TransactionResponse attachWithdrawRequest(WithdrawCashFragment target, TransactionResponse it) {
    it.setTransaction(target.withdrawRequest);
    return it;
  }

  /**
   * Shows the result dialog for the response and turns its Observable into a SingleSource by
   * wrapping it first as a Flowable and then as a Single.
   */
  public static SingleSource buildTransactionResult(WithdrawCashFragment target, TransactionResponse it) {
    final Observable resultStream = DialogHelper.showTransactionResult(target.getActivity(), it);
    // Bounds check for taking the first emitted result.
    if (0L < 0L) {
      throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
    }
    final FlowableWrapper firstResult = new FlowableWrapper<>(resultStream);
    return new SingleWrapper<>(firstResult);
  }

  /**
   * Behaves exactly like resetForm.
   */
  public static void resetFormAfterPin(WithdrawCashFragment target) {
    target.handleFlowEvent(TransactionAction.RESET);
  }
}
