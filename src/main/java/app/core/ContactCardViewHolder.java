/*
 * Binds a received contact-card row. It shows the title and subtitle, a sender label from a
 * MessageRecord coloured by a status value, and the shared contact's name and phone. The invite
 * button opens the contact view for the pair given by the latest onResult call.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ViewContactActivity;

public final class ContactCardViewHolder extends BaseMediaViewHolder implements TwoStringCallback, StatusListener {
    private TextView titleView;
    private TextView subtitleView;
    private ImageView iconView;
    private LinearLayout container;
    private TextView nameView;
    private TextView phoneView;
    private TextView statusView;
    private ImageView statusIcon;
    private TextView inviteButton;

    public ContactCardViewHolder(View view) {
        super(view);
        titleView = (TextView) view.findViewById(R.id.title);
        subtitleView = (TextView) view.findViewById(R.id.subtitle);
        iconView = (ImageView) view.findViewById(R.id.icon);
        container = (LinearLayout) view.findViewById(R.id.container);
        nameView = (TextView) view.findViewById(R.id.contact_name_received);
        phoneView = (TextView) view.findViewById(R.id.contact_phone_received);
        statusView = (TextView) view.findViewById(R.id.status);
        statusIcon = (ImageView) view.findViewById(R.id.thumbnail);
        inviteButton = (TextView) view.findViewById(R.id.invite_received);
    }

    @Override
    public final void onResult(final String name,final  String phone) {
        // The application context is not an activity, so the intent below needs
        // FLAG_ACTIVITY_NEW_TASK to start from it.
        final Context context = BongaApplication.getInstance().getApplicationContext();
        nameView.setText(name);
        phoneView.setText(phone);
        // The listener is replaced on each result, so the button opens the name and phone set
        // last.
        inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                context.startActivity(ViewContactActivity.createIntent(context, name, phone).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    @Override
    public final void onResponse(MessageRecord messageRecord) {
        // displayName is preferred. fallbackName is used only when displayName is empty and
        // fallbackName is not. When both are empty, displayName is shown as it is.
        final String name = TextUtils.isEmpty(messageRecord.displayName) && !TextUtils.isEmpty(messageRecord.fallbackName) ? messageRecord.fallbackName : messageRecord.displayName;
        statusView.setText(name);
    }

    @Override
    public final void onStatus(Integer status) {
        // status is used as a color int and must not be null, since it is unboxed.
        statusView.setTextColor(status);
    }

    @Override
    public final void setSubtitle(String subtitle) {
        subtitleView.setText(subtitle);
    }

    @Override
    public final void setTitle(String title) {
        titleView.setText(title);
    }
}
