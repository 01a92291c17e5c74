/*
 * Fills in a transaction row. The setter names do not match the views. setSubtitle writes
 * message_time, setTitle writes status_text, and setRecipient writes transaction_title. setAmount
 * writes transaction_ref through the amount_total string format. The display_name view, held in
 * total, shows the resolved contact name and color from StatusListener callbacks.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import safaricom.alpha.bonga.R;

public final class TransactionHolder extends BaseMediaViewHolder implements PaymentDetailsView, StatusListener {
    private TextView title;
    private TextView subtitle;
    private TextView amount;
    private TextView total;
    private ImageView icon;
    private TextView reference;


    public TransactionHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.transaction_title);
        subtitle = itemView.findViewById(R.id.status_text);
        amount = itemView.findViewById(R.id.message_time);
        reference = itemView.findViewById(R.id.transaction_ref);
        icon = itemView.findViewById(R.id.status_icon);
        // The status icon is hidden once here, and no method in this holder shows it again.
        icon.setVisibility(View.GONE);
        total = itemView.findViewById(R.id.display_name);
    }

    @Override
    public void setSubtitle(String title) {
        amount.setText(title);
    }

    @Override
    public void setTitle(String subTitle) {
        subtitle.setText(subTitle);
    }

    @Override
    public void setRecipient(String name) {
        this.title.setText(name);
    }

    @Override
    public void setAmount(String amount) {
        Context context = BongaApplication.getInstance().getApplicationContext();
        // The amount is inserted into the amount_total format as given. The reference view is made
        // visible only here.
        String ref = context.getResources().getString(R.string.amount_total, amount);
        reference.setVisibility(View.VISIBLE);
        reference.setText(ref);
    }

    @Override
    public void onResponse(MessageRecord response) {
        // fallbackName is shown only when displayName is null or empty and fallbackName is not.
        // Otherwise displayName is shown.
        total.setText(TextUtils.isEmpty(response.displayName) && !TextUtils.isEmpty(response.fallbackName)?response.fallbackName:response.displayName);
    }

    @Override
    public void onStatus(Integer colorId) {
        // Despite the parameter name, setTextColor takes a color value, not a resource id.
        total.setTextColor(colorId);
    }
}
