/*
 * Binds one sent-by-me chat row for a successful M-Pesa transfer and fills it through the
 * StringView setters. The title goes into the message text, the subtitle into the time text, and
 * setText2 into a transaction-id line. The ButterKnife binding in the constructor must run before
 * any view field is touched.
 */
package safaricom.alpha.bonga.viewholders.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.BaseMediaViewHolder;
import app.core.BongaApplication;
import app.core.StringView;
import app.core.TextAndLabelLayout;

import safaricom.alpha.bonga.R;

public class TextTypeMineMpesaSuccessSentViewHolder extends BaseMediaViewHolder implements StringView {


    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.linearLayout_main_date)
    LinearLayout linearLayoutMainDate;
    @BindView(R.id.tv_message_you)
    TextView tvMessageYou;
    @BindView(R.id.messageTimeTextView_you)
    TextView messageTimeTextViewYou;
    @BindView(R.id.messageStatusImageView_you)
    ImageView messageStatusImageViewYou;
    @BindView(R.id.lyt_status_container)
    LinearLayout lytStatusContainer;
    @BindView(R.id.msg_layout)
    TextAndLabelLayout msgLayout;
    @BindView(R.id.parentLinearLayout_You)
    LinearLayout parentLinearLayoutYou;
    @BindView(R.id.textview_mpesa_transaction_id)
    TextView textviewMpesaTransactionId;

    public TextTypeMineMpesaSuccessSentViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // The transaction-id line and the status image both start hidden. In this class only
        // setText2 makes the transaction-id line visible again, and nothing here shows the status
        // image.
        textviewMpesaTransactionId.setVisibility(View.GONE);
        messageStatusImageViewYou.setVisibility(View.GONE);

    }

    @Override
    public void setText2(String text) {

        // Formats the transaction_id_message resource with text as its argument. It reads the
        // resources through the application context rather than through the item view's context.
        String transactionIdMessage = BongaApplication.getInstance().getApplicationContext().getResources().getString(R.string.transaction_id_message, text);
        textviewMpesaTransactionId.setVisibility(View.VISIBLE);
        textviewMpesaTransactionId.setText(transactionIdMessage);
    }

    @Override
    public void setTitle(String title) {
        tvMessageYou.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        messageTimeTextViewYou.setText(subtitle);
    }
}
