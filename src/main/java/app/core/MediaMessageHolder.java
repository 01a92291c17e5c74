/*
 * Fills in a media message row: status text, time, a status icon that spins only while sending,
 * the loading overlay, and the click target. Long-clicks go to the bubble and the status
 * container, and also to the click target for one view type. Both long-click views are tagged with
 * the adapter position so a shared listener can find the row.
 */
package app.core;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import safaricom.alpha.bonga.R;

public final class MediaMessageHolder extends BaseMediaViewHolder implements ToggleView, DataBinder, EnabledView, LongClickView, ClickableView {

    private TextView title;
    private TextView subtitle;
    private ImageView statusIcon;
    private LinearLayout container;
    private View loadingView;
    private View bubble;
    private View clickTarget;


    public MediaMessageHolder(View itemView) {
        super(itemView);

        // The status_text view backs setTitle and the message_time view backs setSubtitle. The
        // field names follow the setters, not the view ids.
        title = itemView.findViewById(R.id.status_text);
        subtitle = itemView.findViewById(R.id.message_time);
        statusIcon = itemView.findViewById(R.id.status_icon);
        container = itemView.findViewById(R.id.status_container);
        clickTarget=itemView.findViewById(R.id.click_target);
        loadingView = itemView.findViewById(R.id.loading_container);
        bubble = itemView.findViewById(R.id.bubble);
    }

    @Override
    public void setChecked(Boolean isChecked) {
        // The overlay uses GONE when unchecked, so it takes no space. A null Boolean throws on
        // unboxing.
        if (isChecked) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSubtitle(String subtitle){
        this.subtitle.setText(subtitle);
    }

    @Override
    public void setTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        // The position is read at call time, so this must run on each bind for the tags to match
        // the row.
        bubble.setTag(getAdapterPosition());
        container.setTag(getAdapterPosition());
        bubble.setOnLongClickListener(longClickListener);
        container.setOnLongClickListener(longClickListener);
        // Only rows whose inherited viewType equals PaymentCodes.VALUE_TWO also get long-clicks on
        // the click target. Other types leave the click target's long-click untouched.
        if (this.viewType == PaymentCodes.VALUE_TWO) {
            clickTarget.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    public void setText(String text) {
        // Adds no behavior of its own and passes the text straight to the base holder.
        super.setText(text);
    }

    @Override
    public void bindData(MessageStatus messageStatus) {
        statusIcon.setImageResource(messageStatus.iconRes);
        // Only SENDING loads and starts the rotation. Any other status clears it, so a recycled
        // row does not keep a spin from an earlier bind.
        if (messageStatus == MessageStatus.SENDING) {
            Animation startRotateAnimation = AnimationUtils.loadAnimation(BongaApplication.getInstance(), R.anim.animation_loading_indefinit);
            statusIcon.startAnimation(startRotateAnimation);
        } else {
            statusIcon.clearAnimation();
        }
    }

    @Override
    public void setEnabled(Boolean isEnabled) {
        if (isEnabled) {
            // GONE removes the target from the layout, so it receives no taps while disabled.
            clickTarget.setVisibility(View.VISIBLE);
        } else {
            clickTarget.setVisibility(View.GONE);
        }
    }

    @Override
    public void setClickListener2(View.OnClickListener listener) {
        clickTarget.setOnClickListener(listener);
    }
}
