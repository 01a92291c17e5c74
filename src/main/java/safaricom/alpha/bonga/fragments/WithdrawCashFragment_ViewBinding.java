/*
 * Wires the withdraw-cash fragment's views into its fields and routes four of its views' clicks to
 * its methods, then undoes all of it on unbind. The constructor looks each view up by id in the
 * source view, casts it to the field's type and stores it on the target. Views that carry a click
 * handler are also kept in this object so unbind can detach their listeners. Construction must
 * come before unbind, and unbind works only once, because it clears the target reference and
 * throws on a second call.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class WithdrawCashFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here is what marks the bindings as
   * already released.
   */
  private WithdrawCashFragment target;

  /**
   * Kept only so unbind can remove the click listener it attached; the same view is also stored in
   * the target's withdrawButton field.
   */
  private View withdrawButtonView;

  private View upDownImageView;

  private View withdrawLayoutView;

  private View confirmButtonView;

  public WithdrawCashFragment_ViewBinding(final WithdrawCashFragment target, View source) {
    this.target = target;

    View view;
    target.agentNumberEditText = ViewFinder.findRequiredViewAsType(source, R.id.agent_number_input, "field 'agentNumberEditText'", EditText.class);
    target.amountEditText = ViewFinder.findRequiredViewAsType(source, R.id.amount_input, "field 'amountEditText'", EditText.class);
    // Clickable views are fetched as a plain View first, so the same instance can take a listener
    // and be remembered, then cast for the typed field.
    view = ViewFinder.findRequiredView(source, R.id.withdraw, "field 'withdrawButton' and method 'hakikishaWithdrawCash'");
    target.withdrawButton = ViewFinder.castView(view, R.id.withdraw, "field 'withdrawButton'", Button.class);
    withdrawButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        target.hakikishaWithdrawCash(v);
      }
    });
    target.progressBarLoadWithdrawCash = ViewFinder.findRequiredViewAsType(source, R.id.progress_bar_load_withdraw_cash, "field 'progressBarLoadWithdrawCash'", ProgressBar.class);
    // This image and the layout below both call requestToggle, so tapping either one runs the same
    // handler, with the tapped view as its argument.
    view = ViewFinder.findRequiredView(source, R.id.image_view_up_down_withdraw_cash, "field 'imageViewUpDownWithdrawCash' and method 'requestToggle'");
    target.imageViewUpDownWithdrawCash = ViewFinder.castView(view, R.id.image_view_up_down_withdraw_cash, "field 'imageViewUpDownWithdrawCash'", ImageView.class);
    upDownImageView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        target.requestToggle(v);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.linear_layout_withdraw_cash, "field 'linearLayoutWithdrawCash' and method 'requestToggle'");
    target.linearLayoutWithdrawCash = ViewFinder.castView(view, R.id.linear_layout_withdraw_cash, "field 'linearLayoutWithdrawCash'", LinearLayout.class);
    withdrawLayoutView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        target.requestToggle(v);
      }
    });
    target.linearLayoutWithdrawCashForm = ViewFinder.findRequiredViewAsType(source, R.id.linear_layout_withdraw_cash_form, "field 'linearLayoutWithdrawCashForm'", LinearLayout.class);
    // Stored as a plain View with no type given, unlike its typed neighbours.
    target.hakikishaWithdrawCash = ViewFinder.findRequiredView(source, R.id.hakikisha_withdraw_cash, "field 'hakikishaWithdrawCash'");
    target.hakikishaTextViewAmountWithdrawCash = ViewFinder.findRequiredViewAsType(source, R.id.hakikisha_amount_withdraw_cash, "field 'hakikishaTextViewAmountWithdrawCash'", TextView.class);
    target.hakikishaTextViewReceiverWithdrawCash = ViewFinder.findRequiredViewAsType(source, R.id.hakikisha_receiver_withdraw_cash, "field 'hakikishaTextViewReceiverWithdrawCash'", TextView.class);
    target.hakikishaTextViewAgentNumber = ViewFinder.findRequiredViewAsType(source, R.id.hakikisha_agent_number_withdraw_cash, "field 'hakikishaTextViewAgentNumber'", TextView.class);
    target.hakikishaTextViewTransactionFeeWithdrawCash = ViewFinder.findRequiredViewAsType(source, R.id.hakikisha_transaction_fee_withdraw_cash, "field 'hakikishaTextViewTransactionFeeWithdrawCash'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.button_confirm_withdraw_cash, "field 'buttonConfirmWithdrawCash' and method 'confirmWithdrawCash'");
    target.buttonConfirmWithdrawCash = ViewFinder.castView(view, R.id.button_confirm_withdraw_cash, "field 'buttonConfirmWithdrawCash'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        target.confirmWithdrawCash(v);
      }
    });
    // The cancel button gets a field but no listener here, so unbind has nothing to detach from
    // it.
    target.buttonCancelWithdrawCash = ViewFinder.findRequiredViewAsType(source, R.id.button_cancel_withdraw_cash, "field 'buttonCancelWithdrawCash'", Button.class);
    target.withdrawTypeGroup = ViewFinder.findRequiredViewAsType(source, R.id.withdraw_type_group, "field 'withdrawTypeGroup'", RadioGroup.class);
  }

  @Override
  public final void unbind() {
    WithdrawCashFragment target = this.target;
    // Throws on a second call rather than doing nothing, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to this view tree.
    target.agentNumberEditText = null;
    target.amountEditText = null;
    target.withdrawButton = null;
    target.progressBarLoadWithdrawCash = null;
    target.imageViewUpDownWithdrawCash = null;
    target.linearLayoutWithdrawCash = null;
    target.linearLayoutWithdrawCashForm = null;
    target.hakikishaWithdrawCash = null;
    target.hakikishaTextViewAmountWithdrawCash = null;
    target.hakikishaTextViewReceiverWithdrawCash = null;
    target.hakikishaTextViewAgentNumber = null;
    target.hakikishaTextViewTransactionFeeWithdrawCash = null;
    target.buttonConfirmWithdrawCash = null;
    target.buttonCancelWithdrawCash = null;
    target.withdrawTypeGroup = null;

    // The stored views still hold listeners whose anonymous classes capture the target, so each
    // listener is cleared before its view reference is dropped.
    withdrawButtonView.setOnClickListener(null);
    withdrawButtonView = null;
    upDownImageView.setOnClickListener(null);
    upDownImageView = null;
    withdrawLayoutView.setOnClickListener(null);
    withdrawLayoutView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
  }
}
