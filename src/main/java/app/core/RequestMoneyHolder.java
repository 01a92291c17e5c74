/*
 * Fills in a money-request row with accept and decline buttons. accept builds the title text from
 * the requester id and an optional message. Three click setters route listeners to the container,
 * the accept button and the decline button. setStatus switches the row between an untouched state
 * (buttons shown, original background, state text hidden) and two resolved states (buttons hidden,
 * colored background, state text shown). The original background is captured in the constructor so
 * that setStatus can restore it when a recycled row goes back to untouched.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import safaricom.alpha.bonga.database.metadata.RequestMoneyMetadata;
import safaricom.alpha.bonga.R;

public final class RequestMoneyHolder extends BaseMediaViewHolder implements TwoStringCallback2, ClickableView, ClickListenerSetter, ClickableTarget, RequestMoneyStatusView {
    private TextView title;
    private TextView subtitle;
    private ImageView icon;
    private LinearLayout container;
    private TextView amountText;
    private LinearLayout actionsContainer;
    private TextView stateText;
    private TextView acceptButton;
    private TextView declineButton;
    private LinearLayout actionsRow;
    /**
     * Saved before any setStatus call changes the container. UNTOUCHED puts it back, so it must be
     * read in the constructor, not later.
     */
    private Drawable defaultBackground;

    public RequestMoneyHolder(View view) {
        super(view);

        title = itemView.findViewById(R.id.status_text);
        subtitle = itemView.findViewById(R.id.message_time);
        icon = itemView.findViewById(R.id.status_icon);
        container = itemView.findViewById(R.id.status_container);
        defaultBackground = container.getBackground();
        amountText = itemView.findViewById(R.id.total_amount);
        actionsContainer = itemView.findViewById(R.id.actions_container);
        acceptButton = itemView.findViewById(R.id.accept_button);
        declineButton = itemView.findViewById(R.id.decline_button);
        actionsRow = itemView.findViewById(R.id.buttons_container);
        stateText = itemView.findViewById(R.id.state_timings);
    }

    @Override
    public void setTitle(String title) {
        //do nothing
    }

    @Override
    public void accept(String requesterId, String message) {
        String title = null;
        // A null or empty message picks the format with the requester only. Otherwise the message
        // is passed as the second argument.
        if (TextUtils.isEmpty(message)) {
            title = BongaApplication.getInstance().getApplicationContext().getResources().getString(R.string.has_requested_with_no_message, requesterId);
        }
        else {
            title = BongaApplication.getInstance().getApplicationContext().getResources().getString(R.string.has_requested_money_with_message_as_, requesterId, message);
        }

        this.title.setText(title);

    }

    @Override
    public void setSubtitle(String subtitle){
        this.subtitle.setText(subtitle);
    }

    @Override
    public void setClickListener2(View.OnClickListener listener) {
        // The whole container takes this listener. setClickListener3 and setClickListener bind the
        // accept and decline buttons separately.
        container.setOnClickListener(listener);
    }

    @Override
    public void setClickListener3(View.OnClickListener listener) {
        acceptButton.setOnClickListener(listener);
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        declineButton.setOnClickListener(listener);
    }

    @Override
    public void setStatus(RequestMoneyMetadata.Status status) {
        // A switch on a null status throws NullPointerException, so callers must pass a value.
        switch (status) {
            // ACCEPTED hides the buttons, turns the background green, and shows "Accepted" with a
            // success icon at the left.
            case ACCEPTED:
                actionsRow.setVisibility(View.GONE);
                container.setBackground(BongaApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.backgroud_green_rounded_bottom));
                stateText.setText("Accepted");
                stateText.setVisibility(View.VISIBLE);
                stateText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_success_icon, 0, 0, 0);
                break;
            // DECLINED clears all compound drawables, so a success icon left from an earlier
            // ACCEPTED bind does not carry over.
            case DECLINED:
                actionsRow.setVisibility(View.GONE);
                container.setBackground(BongaApplication.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.background_red_rounded_bottom));
                stateText.setText("Rejected");
                stateText.setVisibility(View.VISIBLE);
                stateText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                break;
            case UNTOUCHED:
                // INVISIBLE, not GONE, keeps the state text's space reserved while the buttons are
                // shown.
                stateText.setVisibility(View.INVISIBLE);
                actionsRow.setVisibility(View.VISIBLE);
                container.setBackground(defaultBackground);
                break;
                // Any other status leaves the views as the previous bind left them.
                default:
                    //do nothing
        }
    }

 }
