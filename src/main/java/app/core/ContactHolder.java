/*
 * Fills in one contact row. A StatusListener sets the name's text from a record and its color from
 * onStatus. Other calls toggle the loading overlay and the click target, and wire long-clicks
 * tagged with the row position.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import safaricom.alpha.bonga.R;

public final class ContactHolder extends BaseMediaViewHolder implements StatusListener, ToggleView, EnabledView, ClickableView, LongClickView {
    private TextView title;
    private TextView subtitle;
    private TextView name;
    private LinearLayout container;
    private ImageView avatar;
    private View loadingView;
    private View clickTarget;
    private View bubble;

    public ContactHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.display_name);
        subtitle = itemView.findViewById(R.id.acc_no);
        name = itemView.findViewById(R.id.name);
        container = itemView.findViewById(R.id.contact_container);
        avatar = itemView.findViewById(R.id.avatar);
        clickTarget = itemView.findViewById(R.id.click_target);
        loadingView = itemView.findViewById(R.id.loading_container);
        bubble = itemView.findViewById(R.id.bubble);
    }

    @Override
    public void setChecked(Boolean isChecked) {
        // GONE rather than INVISIBLE, so an unchecked row gives the overlay no layout space.
        loadingView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSubtitle(String subtitle){
        // The subtitle text lands in the name view, and setTitle below writes the acc_no view. The
        // display_name view is written only by onResponse and onStatus.
        name.setText(subtitle);
    }

    @Override
    public void setTitle(String title) {
        subtitle.setText(title);
    }

    @Override
    public void setEnabled(Boolean isEnabled) {

        if (isEnabled) {
            clickTarget.setVisibility(View.VISIBLE);
        } else {
            clickTarget.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStatus(Integer color){
        // The Integer is unboxed and used as a color value, not as a resource id, so callers must
        // pass a resolved color.
        title.setTextColor(color);
    }

    @Override
    public void onResponse(MessageRecord response) {
        // Shows fallbackName only when displayName is null or empty and fallbackName is not.
        // Otherwise displayName is shown even if it is empty.
        title.setText(TextUtils.isEmpty(response.displayName) && !TextUtils.isEmpty(response.fallbackName)?response.fallbackName:response.displayName);
    }

    @Override
    public void setClickListener2(View.OnClickListener listener) {
        clickTarget.setOnClickListener(listener);
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        // Tags both long-clickable views with the adapter position at call time, so a shared
        // listener can find the row. The call must be repeated on each bind.
        bubble.setTag(getAdapterPosition());
        container.setTag(getAdapterPosition());
        bubble.setOnLongClickListener(longClickListener);
        container.setOnLongClickListener(longClickListener);
    }
}
