/*
 * Wires each view field of TextTypeMineMpesaSuccessSentViewHolder to a view found by id under a
 * source view, and clears those fields again on unbind. The holder's fields are package-private,
 * so this class in the same package can assign them directly. Each lookup passes ViewFinder the
 * id, a label naming the field, and the class the found view must have.
 */
package safaricom.alpha.bonga.viewholders.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.TextAndLabelLayout;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class TextTypeMineMpesaSuccessSentViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, so a second call to unbind throws instead of clearing the fields
   * twice.
   */
  private TextTypeMineMpesaSuccessSentViewHolder target;

  public TextTypeMineMpesaSuccessSentViewHolder_ViewBinding(
      TextTypeMineMpesaSuccessSentViewHolder target, View source) {
    this.target = target;

    // The ids and classes here must match the holder's @BindView fields one for one. Adding a
    // bound field means adding both a lookup in this constructor and a null assignment in unbind.
    target.tvDate = ViewFinder.findView(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.linearLayoutMainDate =
        ViewFinder.findView(
            source, R.id.linearLayout_main_date, "field 'linearLayoutMainDate'", LinearLayout.class);
    target.tvMessageYou =
        ViewFinder.findView(source, R.id.tv_message_you, "field 'tvMessageYou'", TextView.class);
    target.messageTimeTextViewYou =
        ViewFinder.findView(
            source, R.id.messageTimeTextView_you, "field 'messageTimeTextViewYou'", TextView.class);
    target.messageStatusImageViewYou =
        ViewFinder.findView(
            source,
            R.id.messageStatusImageView_you,
            "field 'messageStatusImageViewYou'",
            ImageView.class);
    target.lytStatusContainer =
        ViewFinder.findView(
            source, R.id.lyt_status_container, "field 'lytStatusContainer'", LinearLayout.class);
    target.msgLayout =
        ViewFinder.findView(
            source, R.id.msg_layout, "field 'msgLayout'", TextAndLabelLayout.class);
    target.parentLinearLayoutYou =
        ViewFinder.findView(
            source,
            R.id.parentLinearLayout_You,
            "field 'parentLinearLayoutYou'",
            LinearLayout.class);
    target.textviewMpesaTransactionId =
        ViewFinder.findView(
            source,
            R.id.textview_mpesa_transaction_id,
            "field 'textviewMpesaTransactionId'",
            TextView.class);
  }

  @Override
  public void unbind() {
    TextTypeMineMpesaSuccessSentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the holder gives up its view references and any repeated call
    // fails fast.
    this.target = null;

    target.tvDate = null;
    target.linearLayoutMainDate = null;
    target.tvMessageYou = null;
    target.messageTimeTextViewYou = null;
    target.messageStatusImageViewYou = null;
    target.lytStatusContainer = null;
    target.msgLayout = null;
    target.parentLinearLayoutYou = null;
    target.textviewMpesaTransactionId = null;
  }
}
