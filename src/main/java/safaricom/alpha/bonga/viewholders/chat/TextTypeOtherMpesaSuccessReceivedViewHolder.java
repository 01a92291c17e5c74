/*
 * Shows a received M-Pesa success row in a chat list. setTitle sets the message text, setSubtitle
 * sets the time text, and setText2 reveals a formatted transaction-id line. Unlike the sent row,
 * this holder has no status image field, so its binding class looks up one view fewer.
 */
package safaricom.alpha.bonga.viewholders.chat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.BaseMediaViewHolder;
import app.core.BongaApplication;
import app.core.StringView;
import app.core.TextAndLabelLayout;

import safaricom.alpha.bonga.R;

public class TextTypeOtherMpesaSuccessReceivedViewHolder extends BaseMediaViewHolder implements StringView {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.linearLayout_main_date)
    LinearLayout linearLayoutMainDate;
    @BindView(R.id.tv_message_you)
    TextView tvMessageYou;
    @BindView(R.id.messageTimeTextView_you)
    TextView messageTimeTextViewYou;
    @BindView(R.id.lyt_status_container)
    LinearLayout lytStatusContainer;
    @BindView(R.id.msg_layout)
    TextAndLabelLayout msgLayout;
    @BindView(R.id.parentLinearLayout_You)
    LinearLayout parentLinearLayoutYou;
    @BindView(R.id.textview_mpesa_transaction_id)
    TextView textviewMpesaTransactionId;

    public TextTypeOtherMpesaSuccessReceivedViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Hidden until setText2 receives a value, so a row bound without a transaction id shows no
        // empty line. No method here hides it again once it is shown.
        textviewMpesaTransactionId.setVisibility(View.GONE);
    }

    @Override
    public void setText2(String text) {
        // The text fills the argument of the transaction_id_message string resource, which is read
        // through the application context.
        String transactionIdMessage = BongaApplication.getInstance().getApplicationContext().getResources().getString(R.string.transaction_id_message, text);
        textviewMpesaTransactionId.setVisibility(View.VISIBLE);
        textviewMpesaTransactionId.setText(transactionIdMessage);
    }

    @Override
    public void setSubtitle(String subtitle) {
        messageTimeTextViewYou.setText(subtitle);
    }

    @Override
    public void setTitle(String title) {
        tvMessageYou.setText(title);
    }
}
