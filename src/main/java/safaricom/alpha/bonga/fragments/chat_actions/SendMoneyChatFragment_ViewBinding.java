/*
 * Connects SendMoneyChatFragment's view fields to the views in an inflated layout and later
 * releases them. The constructor looks up each required id and assigns it to the fragment.
 * unbind() sets every field back to null, and it may run only once.
 */
package safaricom.alpha.bonga.fragments.chat_actions;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class SendMoneyChatFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind uses the null value to detect a repeat call.
   */
  private SendMoneyChatFragment target;

  public SendMoneyChatFragment_ViewBinding(SendMoneyChatFragment target, View source) {
    this.target = target;

    target.headerLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_header_title, "field 'headerLayout'", LinearLayout.class);
    target.actionTitle = ViewFinder.findRequiredViewAsType(source, R.id.text_action_title, "field 'actionTitle'", TextView.class);
    target.cancelButton = ViewFinder.findRequiredViewAsType(source, R.id.btn_cancel_send, "field 'cancelButton'", ImageView.class);
    target.hakikishaLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_send_money_hakikisha, "field 'hakikishaLayout'", LinearLayout.class);
    target.inputLayout = ViewFinder.findRequiredViewAsType(source, R.id.layout_send_money_input, "field 'inputLayout'", LinearLayout.class);
    target.miniText = ViewFinder.findRequiredViewAsType(source, R.id.text_header_mini, "field 'miniText'", TextView.class);
    target.chatAmount = ViewFinder.findRequiredViewAsType(source, R.id.text_send_amount, "field 'chatAmount'", TextView.class);
    // The table stays a plain View, so no type check is made; the fragment searches its children
    // by id.
    target.hakikishaTable = ViewFinder.findRequiredView(source, R.id.table_hakikisha, "field 'hakikishaTable'");
    target.chatEditText = ViewFinder.findRequiredViewAsType(source, R.id.edit_send_amount, "field 'chatEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    SendMoneyChatFragment target = this.target;
    // A second unbind() throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment drop its references to the destroyed view tree.
    target.headerLayout = null;
    target.actionTitle = null;
    target.cancelButton = null;
    target.hakikishaLayout = null;
    target.inputLayout = null;
    target.miniText = null;
    target.chatAmount = null;
    target.hakikishaTable = null;
    target.chatEditText = null;
  }
}
