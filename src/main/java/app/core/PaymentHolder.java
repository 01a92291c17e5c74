/*
 * Fills in a money-received row. accept builds the title line from the sender id and an optional
 * message through one of two string resources. setTitle leaves the view untouched, so only accept
 * writes the title line. setSubtitle writes the time view. bindData sets the status icon and spins
 * it only while sending.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import safaricom.alpha.bonga.R;

public final class PaymentHolder extends BaseMediaViewHolder implements TwoStringCallback2, DataBinder {
    private TextView title;
    private TextView subtitle;
    private ImageView statusIcon;
    private LinearLayout container;
    private TextView amount;

    public PaymentHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.status_text);
        subtitle = itemView.findViewById(R.id.message_time);
        statusIcon = itemView.findViewById(R.id.status_icon);
        container = itemView.findViewById(R.id.status_container);
        amount = itemView.findViewById(R.id.total_amount);
    }

    /**
     * Ignoring the generic title means a title set elsewhere cannot replace the text that accept
     * builds.
     */
    @Override
    public void setTitle(String title) {
        //do nothing
    }

    @Override
    public void accept(String senderId, String message) {
        String title =null;
        // A null or "" message selects the format that takes only the sender id. Any other message
        // selects the two-argument format. For example, a sender "X" with message "" uses the
        // no-message string.
        if (TextUtils.isEmpty(message)) {
            title = BongaApplication.getInstance().getApplicationContext().getResources().getString(R.string.has_received_money_with_no_message, senderId);
        }
        else {
            title = BongaApplication.getInstance().getApplicationContext().getResources().getString(R.string.has_received_money_with_message_as, senderId, message);
        }
        this.title.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle){
        this.subtitle.setText(subtitle);
    }

    @Override
    public void bindData(MessageStatus messageStatus) {
        statusIcon.setImageResource(messageStatus.iconRes);
        // Only SENDING animates. Every other status clears the animation so a recycled row stops
        // spinning.
        if (messageStatus == MessageStatus.SENDING) {
            Animation startRotateAnimation = AnimationUtils.loadAnimation(BongaApplication.getInstance(), R.anim.animation_loading_indefinit);
            statusIcon.startAnimation(startRotateAnimation);
        } else {
            statusIcon.clearAnimation();
        }
    }
}
