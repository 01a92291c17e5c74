/*
 * Looks up each view of TextTypeOtherMpesaSuccessReceivedViewHolder by id under the source view
 * and stores it in the holder's matching field. unbind later sets those same eight fields to null.
 * The lookup list and the null list must stay in step with the holder's @BindView fields, or a
 * field is left unset or keeps a stale view.
 */
package safaricom.alpha.bonga.viewholders.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.TextAndLabelLayout;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class TextTypeOtherMpesaSuccessReceivedViewHolder_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and cleared by unbind, which uses it as a once-only guard: a second
     * call throws IllegalStateException.
     */
    private TextTypeOtherMpesaSuccessReceivedViewHolder target;

    public TextTypeOtherMpesaSuccessReceivedViewHolder_ViewBinding(TextTypeOtherMpesaSuccessReceivedViewHolder target, View source) {
        this.target = target;

        // Each call passes the id, a label naming the field, and the class the found view must
        // have.
        target.tvDate = ViewFinder.findView(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        target.linearLayoutMainDate = ViewFinder.findView(source, R.id.linearLayout_main_date, "field 'linearLayoutMainDate'", LinearLayout.class);
        target.tvMessageYou = ViewFinder.findView(source, R.id.tv_message_you, "field 'tvMessageYou'", TextView.class);
        target.messageTimeTextViewYou = ViewFinder.findView(source, R.id.messageTimeTextView_you, "field 'messageTimeTextViewYou'", TextView.class);
        target.lytStatusContainer = ViewFinder.findView(source, R.id.lyt_status_container, "field 'lytStatusContainer'", LinearLayout.class);
        target.msgLayout = ViewFinder.findView(source, R.id.msg_layout, "field 'msgLayout'", TextAndLabelLayout.class);
        target.parentLinearLayoutYou = ViewFinder.findView(source, R.id.parentLinearLayout_You, "field 'parentLinearLayoutYou'", LinearLayout.class);
        target.textviewMpesaTransactionId = ViewFinder.findView(source, R.id.textview_mpesa_transaction_id, "field 'textviewMpesaTransactionId'", TextView.class);
    }

    @Override
    public void unbind() {
        TextTypeOtherMpesaSuccessReceivedViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped first, so the guard holds even though the fields are cleared afterward.
        this.target = null;

        target.tvDate = null;
        target.linearLayoutMainDate = null;
        target.tvMessageYou = null;
        target.messageTimeTextViewYou = null;
        target.lytStatusContainer = null;
        target.msgLayout = null;
        target.parentLinearLayoutYou = null;
        target.textviewMpesaTransactionId = null;
    }
}
