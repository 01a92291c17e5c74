/*
 * RecyclerView adapter that lists group members. Each row gets a striped background, a display
 * name, an avatar loaded through BongaGlide, a phone number and an admin label. The holder sends
 * long clicks to the adapter's listener with the item at the holder's current adapter position.
 * setContacts swaps in a new list through DiffUtil so only changed rows rebind, and one
 * placeholder drawable is shared by every instance.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.jivesoftware.smackx.muclight.MUCLightAffiliation;

import safaricom.alpha.bonga.BongaGlide;

public final class ContactListAdapter extends RecyclerView.Adapter<ContactListAdapter.ContactViewHolder> {
    private static Drawable placeholder;
    /**
     * Public because ContactDiffCallback reads it directly as the old list; setContacts replaces
     * it.
     */
    public List<ContactInfo> items;
    private final ContactLongClickListener listener;
    private Context context;

    public interface ContactLongClickListener {
        boolean onItemLongClick(ContactInfo contactInfo, View view);
    }

    public final class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        RelativeLayout layout;
        TextView nameView;
        ContactInfo item;
        RoundedCardView avatar;
        TextView phoneView;
        private ContactListAdapter adapter;
        TextView adminView;

        public ContactViewHolder(View view) {
            super(view);
            this.adapter = ContactListAdapter.this;
            this.layout = (RelativeLayout) view.findViewById(2131362731);
            this.nameView = (TextView) view.findViewById(2131363236);
            this.avatar = (RoundedCardView) view.findViewById(2131362431);
            this.phoneView = (TextView) view.findViewById(2131363242);
            this.adminView = (TextView) view.findViewById(2131363264);
            // The same font resource is loaded for the phone, name and admin views, once per
            // holder.
            Typeface load = FontLoader.load(ContactListAdapter.this.context, 2131296257);
            this.phoneView.setTypeface(load);
            load = FontLoader.load(ContactListAdapter.this.context, 2131296257);
            this.nameView.setTypeface(load);
            load = FontLoader.load(ContactListAdapter.this.context, 2131296257);
            this.adminView.setTypeface(load);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            if (this.adapter.listener != null) {
                ContactLongClickListener clickListener = this.adapter.listener;
                ContactInfo clickedItem = (ContactInfo) this.adapter.items.get(getAdapterPosition());
            }
        }

        @Override
        public final boolean onLongClick(View view) {
            if (this.adapter.listener != null) {
                // The listener's return value decides whether the long click is consumed; with no
                // listener the method returns false and the event is not consumed.
                return this.adapter.listener.onItemLongClick((ContactInfo) this.adapter.items.get(getAdapterPosition()), view);
            }
            return false;
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        contactViewHolder.item = (ContactInfo) this.items.get(i);
        // Odd positions get the light grey and even ones white, for example position 3 is shaded
        // and position 4 is white.
        if (i % 2 != 0) {
            contactViewHolder.layout.setBackgroundColor(Color.parseColor("#FBFBFB"));
        } else {
            contactViewHolder.layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The name wins over the nickname, and Unknown User shows only when both are empty. For
        // example, an empty name with a set nickname shows the nickname.
        if (TextUtils.isEmpty(!TextUtils.isEmpty(contactViewHolder.item.name) ? contactViewHolder.item.name : contactViewHolder.item.nickname)) {
            contactViewHolder.nameView.setText("Unknown User");
        } else {
            TextView nameView = contactViewHolder.nameView;
            ContactInfo item = contactViewHolder.item;
            String displayName;
            if (!TextUtils.isEmpty(item.name)) {
                displayName = item.name;
            } else {
                displayName = item.nickname;
            }
            nameView.setText(displayName);
        }
        // With no avatar URL the placeholder is shown directly; otherwise the URL is loaded with
        // the shared crop options.
        if (TextUtils.isEmpty(contactViewHolder.item.avatarUrl)) {
            BongaGlide.with(this.context).setLoadingDrawable(placeholder).loadObject(contactViewHolder.avatar);
        } else {
            GlideRequestBuilder<Drawable> request = BongaGlide.with(this.context).loadUrl(contactViewHolder.item.avatarUrl);
            // Shared options are created lazily on first use
            if (ImageOptions.cropOptions == null) {
                ImageOptions.cropOptions = new ImageOptions().crop().lock();
            }
            GlideRequestBuilder<Drawable> croppedRequest = request.applyOptionsBase(ImageOptions.cropOptions);
            if (ImageOptions.cropOptions == null) {
                ImageOptions.cropOptions = new ImageOptions().crop().lock();
            }
            // Adds the placeholder for loading, uses it again as the error image, applies
            // CacheStrategy.DEFAULT and starts the load into the avatar view.
            croppedRequest.applyOptionsBase(ImageOptions.cropOptions.placeholder(placeholder)).setErrorDrawable(placeholder).setRequestOptions(CacheStrategy.DEFAULT).loadObject(contactViewHolder.avatar);
        }
        if (TextUtils.isEmpty(contactViewHolder.item.phoneNumber)) {
            // Text is cleared explicitly because holders are recycled and would otherwise keep the
            // previous contact's number.
            contactViewHolder.phoneView.setText("");
        } else {
            contactViewHolder.phoneView.setText(contactViewHolder.item.phoneNumber);
        }
        // memberType holds the ordinal of a MUCLightAffiliation, so only owners get the GROUP
        // ADMIN label, and every other row clears it.
        if (contactViewHolder.item.memberType == MUCLightAffiliation.owner.ordinal()) {
            contactViewHolder.adminView.setText("GROUP ADMIN");
        } else {
            contactViewHolder.adminView.setText("");
        }
    }

    @Override
    public final ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558494, viewGroup, false);
        return new ContactViewHolder(inflate);
    }

    static {
        // Loaded once, when the class is first initialized, from the application instance's
        // resources, so BongaApplication must already have an instance by then.
        placeholder = BongaApplication.getInstance().getResources().getDrawable(2131230843);
    }

    /**
     * The list is stored as given and becomes the adapter's live data. When the listener is null,
     * long clicks return false.
     */
    public ContactListAdapter(List<ContactInfo> list, ContactLongClickListener contactLongClickListener, Context context) {
        this.items = list;
        this.listener = contactLongClickListener;
        this.context = context;
    }

    /** Shows a new member list; changed rows are found by ContactDiffCallback (same jid). */
    public final void setContacts(List<ContactInfo> contacts) {
        // The diff runs before items is swapped, because ContactDiffCallback reads the old list
        // from this adapter's items field.
        androidx.recyclerview.widget.DiffUtil.DiffResult result =
                androidx.recyclerview.widget.DiffUtil.calculateDiff(new ContactDiffCallback(this, contacts));
        this.items = contacts;
        // Dispatching after the swap makes the notified positions refer to the new list.
        result.dispatchUpdatesTo(this);
    }
}
