/*
 * Binds a sent contact-card row: title and subtitle, a delivery status icon that spins while the
 * message is sending, and the contact's name and phone. onResult sets that text and points the
 * invite button at a ContactClickListener for the pair, so a later result replaces the target.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import safaricom.alpha.bonga.R;

public final class ContactMessageViewHolder extends BaseMediaViewHolder implements DataBinder, TwoStringCallback {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView statusIcon;
    private TextView nameView;
    private TextView phoneView;
    private RelativeLayout container;
    private TextView inviteButton;

    public ContactMessageViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.title_sent);
        subtitleView = (TextView) view.findViewById(R.id.subtitle_sent);
        statusIcon = (ImageView) view.findViewById(R.id.status_icon);
        nameView = (TextView) view.findViewById(R.id.contact_name_sent);
        phoneView = (TextView) view.findViewById(R.id.contact_phone_sent);
        container = (RelativeLayout) view.findViewById(R.id.container_sent);
        inviteButton = (TextView) view.findViewById(R.id.invite);
    }

    @Override
    public final void setTitle(String str) {
        titleView.setText(str);
    }

    @Override
    public final void setSubtitle(String str) {
        subtitleView.setText(str);
    }

    @Override
    public final void bindData(MessageStatus messageStatus) {
        // The icon is set for every status, and the animation is started or cleared to match, so a
        // recycled row stops spinning once it is bound with a status other than SENDING.
        statusIcon.setImageResource(messageStatus.iconRes);
        if (messageStatus == MessageStatus.SENDING) {
            Animation clockwise = AnimationUtils.loadAnimation(BongaApplication.getInstance(), R.anim.clockwise);
            statusIcon.startAnimation(clockwise);
        } else {
            statusIcon.clearAnimation();
        }

    }

    @Override
    public final void onResult(String name, String phone) {
        // The application context is passed on, and ContactClickListener adds the new-task flag so
        // it can launch from it.
        Context context = BongaApplication.getInstance().getApplicationContext();
        nameView.setText(name);
        phoneView.setText(phone);
        inviteButton.setOnClickListener(new ContactClickListener(context, name, phone));
    }
}
