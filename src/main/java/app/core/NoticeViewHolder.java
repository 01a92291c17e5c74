/*
 * Binds a payment-notice row: a recipient header, title, caption, a status icon that spins while
 * the message is sending, and a notice line built from a string resource with the amount filled
 * in. The notice line is made visible only when setAmount is called.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import safaricom.alpha.bonga.R;

public final class NoticeViewHolder extends BaseMediaViewHolder implements PaymentDetailsView, DataBinder{
    private TextView headerText;
    private TextView titleView;
    private TextView captionView5;
    private TextView noticeText;
    private ImageView statusIcon;

    public NoticeViewHolder(View itemView) {
        super(itemView);

        headerText = itemView.findViewById(R.id.imdl_header_text);
        titleView = itemView.findViewById(R.id.imdl_link_title);
        captionView5 = itemView.findViewById(R.id.imdl_link_caption);
        noticeText = itemView.findViewById(R.id.imdl_payment_notice);
        statusIcon = itemView.findViewById(R.id.imdl_link_status);
    }

     @Override
    public void setTitle(String title) {
         titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
         captionView5.setText(subtitle);
    }

    @Override
    public void setRecipient(String recipient) {
        headerText.setText(recipient);
    }

    @Override
    public void setAmount(String amount) {
        Context context = BongaApplication.getInstance().getApplicationContext();
        // The amount is inserted as the format argument of transaction_receipt_notice, so it
        // appears exactly as the caller formatted it.
        String key = context.getResources().getString(R.string.transaction_receipt_notice, amount);

        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(key);
    }

    @Override
    public void bindData(MessageStatus status) {
        statusIcon.setImageResource(status.iconRes);

        // Any status other than SENDING clears the rotation so a reused row stops spinning.
        if(status == MessageStatus.SENDING){
            Animation animation = AnimationUtils.loadAnimation(BongaApplication.getInstance(), R.anim.rotate360);
            statusIcon.startAnimation(animation);
        }else{
            statusIcon.clearAnimation();
        }
    }
}
