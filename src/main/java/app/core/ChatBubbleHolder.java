package app.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import safaricom.alpha.bonga.R;

/**
 * Common part of the chat bubbles written for DirectChatAdapter's quote, contact, link and shared
 * transaction rows: the message text, the time, the delivery status icon, selection and long press.
 * Views a layout lacks are skipped.
 */
public abstract class ChatBubbleHolder extends BaseMediaViewHolder
        implements LongClickView, ToggleView, EnabledView, DataBinder {
    protected final TextView textView;
    protected final TextView timeView;
    protected final ImageView statusIcon;
    protected final View bubble;

    protected ChatBubbleHolder(View itemView, int textId) {
        super(itemView);
        textView = itemView.findViewById(textId);
        timeView = itemView.findViewById(R.id.message_time);
        statusIcon = itemView.findViewById(R.id.status_icon);
        View container = itemView.findViewById(R.id.bubble);
        bubble = container != null ? container : itemView;
    }

    protected static void show(TextView view, String text) {
        if (view != null) {
            view.setText(text == null ? "" : text);
        }
    }

    @Override
    public void setTitle(String title) {
        show(textView, title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        show(timeView, subtitle);
    }

    @Override
    public void bindData(MessageStatus messageStatus) {
        if (statusIcon != null && messageStatus != null) {
            statusIcon.setImageResource(messageStatus.iconRes);
        }
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        // DirectChatAdapter's LongClickListener reads the row position from the tag.
        bubble.setTag(getAdapterPosition());
        bubble.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setChecked(Boolean checked) {
        itemView.setActivated(Boolean.TRUE.equals(checked));
    }

    @Override
    public void setEnabled(Boolean value) {
        // Selection mode: rows stay as they are; a tap toggles the selection through the adapter.
    }
}
