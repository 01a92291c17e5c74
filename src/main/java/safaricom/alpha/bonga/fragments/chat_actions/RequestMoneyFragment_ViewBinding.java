/*
 * Looks up each of the request-money sheet's eleven views by id and stores it in the matching
 * fragment field, then nulls those same fields on unbind. No click listeners are attached here, so
 * no views are kept besides the target. The fragment sets its own cancel listener, and unbind
 * leaves that listener in place.
 */
package safaricom.alpha.bonga.fragments.chat_actions;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class RequestMoneyFragment_ViewBinding implements Unbinder {
  /**
   * The only state kept; once unbind clears it, any further unbind throws IllegalStateException.
   */
  private RequestMoneyFragment target;

  public RequestMoneyFragment_ViewBinding(RequestMoneyFragment target, View source) {
    this.target = target;

    // Each lookup passes the view class so the result arrives typed for its field, along with a
    // label naming that field.
    target.headerLayout = ViewFinder.findRequiredViewAsType(source, R.id.header_layout, "field 'headerLayout'", LinearLayout.class);
    target.actionTitle = ViewFinder.findRequiredViewAsType(source, R.id.action_title, "field 'actionTitle'", TextView.class);
    target.cancelButton = ViewFinder.findRequiredViewAsType(source, R.id.cancel_action, "field 'cancelButton'", ImageView.class);
    target.viewInputAmount = ViewFinder.findRequiredViewAsType(source, R.id.view_input_amount, "field 'viewInputAmount'", LinearLayout.class);
    target.requestAmount = ViewFinder.findRequiredViewAsType(source, R.id.request_amount, "field 'requestAmount'", EditText.class);
    target.viewConfirmAmount = ViewFinder.findRequiredViewAsType(source, R.id.view_confirm_amount, "field 'viewConfirmAmount'", LinearLayout.class);
    target.amountPreview = ViewFinder.findRequiredViewAsType(source, R.id.amount_preview, "field 'amountPreview'", TextView.class);
    target.includeReasonCheck = ViewFinder.findRequiredViewAsType(source, R.id.check_reason, "field 'includeReasonCheck'", CheckBox.class);
    target.viewInputReason = ViewFinder.findRequiredViewAsType(source, R.id.view_input_reason, "field 'viewInputReason'", LinearLayout.class);
    target.requestSummary = ViewFinder.findRequiredViewAsType(source, R.id.request_summary, "field 'requestSummary'", TextView.class);
    target.inputReason = ViewFinder.findRequiredViewAsType(source, R.id.input_reason, "field 'inputReason'", EditText.class);
  }

  @Override
  public final void unbind() {
    RequestMoneyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's fields are null, so calls such as initialize or setupViews must
    // not run until the view is bound again.
    target.headerLayout = null;
    target.actionTitle = null;
    target.cancelButton = null;
    target.viewInputAmount = null;
    target.requestAmount = null;
    target.viewConfirmAmount = null;
    target.amountPreview = null;
    target.includeReasonCheck = null;
    target.viewInputReason = null;
    target.requestSummary = null;
    target.inputReason = null;
  }
}
