/*
 * Binds a received contact card bubble. The constructor looks up the name and number views,
 * falling back to the generic title and subtitle ids when a layout lacks the contact-specific
 * ones. onResult then fills both views and makes a tap on the bubble open the card with that same
 * name and number.
 */
package app.core;

import android.view.View;
import android.widget.TextView;

import safaricom.alpha.bonga.R;

/**
 * A contact card bubble (received): name and number; a tap opens the card
 * (ViewContactActivity, through ContactClickListener, as ContactMessageViewHolder's invite does).
 */
public class ContactViewHolder extends ChatBubbleHolder implements TwoStringCallback {
    private final TextView nameView;
    private final TextView numberView;

    public ContactViewHolder(View itemView) {
        super(itemView, R.id.caption);
        TextView name = itemView.findViewById(R.id.contact_name_received);
        // If neither contact_name_received nor title exists in the layout, nameView ends up null.
        nameView = name != null ? name : (TextView) itemView.findViewById(R.id.title);
        TextView number = itemView.findViewById(R.id.contact_phone_received);
        numberView = number != null ? number : (TextView) itemView.findViewById(R.id.subtitle);
    }

    @Override
    public void onResult(String name, String number) {
        show(nameView, name);
        show(numberView, number);
        // The listener keeps the values passed here, so a later onResult replaces both the text
        // and the tap target.
        bubble.setOnClickListener(new ContactClickListener(BongaApplication.getInstance().getApplicationContext(), name, number));
    }
}
