/*
 * Binds the fragment's views by id from the inflated root and wires its touch and click handlers,
 * then undoes all of it in unbind. The constructor fills every bound field of the target and keeps
 * the views that got listeners, so unbind can detach those listeners. unbind clears the target
 * fields, removes the listeners and may run only once.
 */
package safaricom.alpha.bonga.fragments;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class BuyAirtimeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private BuyAirtimeFragment target;

  /**
   * Kept only because this view carries a listener that unbind must remove; views without a
   * listener are not stored.
   */
  private View airtimePhoneNumberView;

  private View sendAirtimeView;

  private View confirmButtonView;

  private View mainLayoutView;

  private View upDownImageView;

  /**
   * Lint flags a touch listener that never calls performClick, and this annotation silences that
   * warning for the phone number field.
   */
  @SuppressLint("ClickableViewAccessibility")
  public BuyAirtimeFragment_ViewBinding(final BuyAirtimeFragment target, View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.airtime_phonenumber, "field 'airtimePhoneNumberEditText' and method 'onContactSearch'");
    target.airtimePhoneNumberEditText = ViewFinder.castView(view, R.id.airtime_phonenumber, "field 'airtimePhoneNumberEditText'", EditText.class);
    airtimePhoneNumberView = view;
    // Returns the result of onContactSearch, so a touch on the contact drawable is consumed and
    // other touches reach the EditText.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public final boolean onTouch(View p0, MotionEvent p1) {
        return target.onContactSearch(p0, p1);
      }
    });
    target.airtimeAmountEditText = ViewFinder.findRequiredViewAsType(source, R.id.airtime_amount, "field 'airtimeAmountEditText'", EditText.class);
    view = ViewFinder.findRequiredView(source, R.id.airtime_buy_button, "field 'sendAirtimeBuyButton' and method 'doHakikisha'");
    target.sendAirtimeBuyButton = ViewFinder.castView(view, R.id.airtime_buy_button, "field 'sendAirtimeBuyButton'", Button.class);
    sendAirtimeView = view;
    // Each click listener is a DebouncedClickListener subclass that forwards onDebouncedClick to
    // the fragment's handler.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View p0) {
        target.doHakikisha();
      }
    });
    target.hakikishaBuyAirtime = ViewFinder.findRequiredView(source, R.id.buy_airtime_hakikisha, "field 'hakikishaBuyAirtime'");
    target.hakikishaTextViewAmountBuyAirtime = ViewFinder.findRequiredViewAsType(source, R.id.buy_airtime_transaction_amount, "field 'hakikishaTextViewAmountBuyAirtime'", TextView.class);
    target.hakikishaTextViewReceiverBuyAirtime = ViewFinder.findRequiredViewAsType(source, R.id.buy_airtime_reciever_number, "field 'hakikishaTextViewReceiverBuyAirtime'", TextView.class);
    target.hakikishaTextViewTransactionFeeBuyAirtime = ViewFinder.findRequiredViewAsType(source, R.id.buy_airtime_transaction_fee, "field 'hakikishaTextViewTransactionFeeBuyAirtime'", TextView.class);
    view = ViewFinder.findRequiredView(source, R.id.buy_airtime_contact_confirm, "field 'buttonConfirmBuyAirtime' and method 'confirmBuyAirtime'");
    target.buttonConfirmBuyAirtime = ViewFinder.castView(view, R.id.buy_airtime_contact_confirm, "field 'buttonConfirmBuyAirtime'", Button.class);
    confirmButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View p0) {
        target.confirmBuyAirtime(p0);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.linear_layout_buy_airtime_main, "field 'linearLayoutBuyAirtimeMain' and method 'requestToggle'");
    target.linearLayoutBuyAirtimeMain = ViewFinder.castView(view, R.id.linear_layout_buy_airtime_main, "field 'linearLayoutBuyAirtimeMain'", LinearLayout.class);
    mainLayoutView = view;
    // The main layout and the arrow image both call requestToggle, so tapping either one toggles
    // the form.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View p0) {
        target.requestToggle(p0);
      }
    });
    target.linearLayoutBuyAirtimeForm = ViewFinder.findRequiredViewAsType(source, R.id.buy_airtime_form_contents, "field 'linearLayoutBuyAirtimeForm'", LinearLayout.class);
    view = ViewFinder.findRequiredView(source, R.id.image_view_arrow_buy_airtime, "field 'imageViewUpDownBuyAirtime' and method 'requestToggle'");
    target.imageViewUpDownBuyAirtime = ViewFinder.castView(view, R.id.image_view_arrow_buy_airtime, "field 'imageViewUpDownBuyAirtime'", ImageView.class);
    upDownImageView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View p0) {
        target.requestToggle(p0);
      }
    });
    target.progressBarLoadBuyAirtime = ViewFinder.findRequiredViewAsType(source, R.id.pb_buy_airtime, "field 'progressBarLoadBuyAirtime'", ProgressBar.class);
    target.buttonCancelBuyAirtime = ViewFinder.findRequiredViewAsType(source, R.id.button_buy_airtime_cancel, "field 'buttonCancelBuyAirtime'", Button.class);
  }

  /**
   * target is nulled first, so a second call throws IllegalStateException. After that every bound
   * field is nulled, and each stored view has its listener removed before its reference is
   * dropped.
   */
  @Override
  public final void unbind() {
    BuyAirtimeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.airtimePhoneNumberEditText = null;
    target.airtimeAmountEditText = null;
    target.sendAirtimeBuyButton = null;
    target.hakikishaBuyAirtime = null;
    target.hakikishaTextViewAmountBuyAirtime = null;
    target.hakikishaTextViewReceiverBuyAirtime = null;
    target.hakikishaTextViewTransactionFeeBuyAirtime = null;
    target.buttonConfirmBuyAirtime = null;
    target.linearLayoutBuyAirtimeMain = null;
    target.linearLayoutBuyAirtimeForm = null;
    target.imageViewUpDownBuyAirtime = null;
    target.progressBarLoadBuyAirtime = null;
    target.buttonCancelBuyAirtime = null;

    airtimePhoneNumberView.setOnTouchListener(null);
    airtimePhoneNumberView = null;
    sendAirtimeView.setOnClickListener(null);
    sendAirtimeView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;
    mainLayoutView.setOnClickListener(null);
    mainLayoutView = null;
    upDownImageView.setOnClickListener(null);
    upDownImageView = null;
  }
}
