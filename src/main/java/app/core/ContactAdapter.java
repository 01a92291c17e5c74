/*
 * Binds a list of TransactionDisplay items to RecyclerView rows that show a name, an amount and,
 * when the item carries a contact, a circle-cropped avatar loaded through Glide.
 * ListUpdateObserver sets the package-visible contacts field directly and then calls
 * notifyDataSetChanged. Until that happens the field is null and the adapter reports no rows.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.core.GlideRequestBuilder;
import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.TransactionDisplay;

public final class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    @Nullable
    private final KapuTransactionsFragment.Callbacks listener = null;

    /**
     * Null until the first result arrives. getItemCount treats null as empty, so onBindViewHolder
     * is only reached once a list is set.
     */
    List<TransactionDisplay> contacts = null;


    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_kapu_transactions_list_item, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder viewHolder, int i) {
        TransactionDisplay transaction = contacts.get(i);
        @Nullable MessageRecord contact = transaction.getContact();

        // Uses the contact's sender name when there is a contact; items without one fall back to
        // the transaction's own name.
        String name = contact == null ? transaction.getName() : contact.getSenderName();
        viewHolder.nameText.setText(name);


        if (contact != null) {
            String uri = contact.senderName;
            // findViewById returns null when the row layout lacks the dp id, and in that case the
            // image load is skipped.
            if (viewHolder.avatarView != null) {
                GlideRequestBuilder<Drawable> request = BongaGlide.with(viewHolder.avatarView.getContext())
                        .load(uri)
                        .placeholder(R.drawable.ic_menu_account_avatar)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // shared options instance, created on first use
                request.apply(RequestOptions.circleCropTransform()).into(viewHolder.avatarView);
            }
        }

        // The amount's default string form is appended to the "Ksh. " prefix with no other
        // formatting.
        String amount = "Ksh. " + transaction.getAmount();
        viewHolder.amountText.setText(amount);
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    static final class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView amountText;
        ImageView avatarView;

        ContactViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name_text_view);
            amountText = itemView.findViewById(R.id.amount_text_view);
            avatarView = itemView.findViewById(R.id.dp);
        }
    }

}
