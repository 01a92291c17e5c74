/*
 * Shows contact records from a ListDiffer as rows with a name, a number, an avatar image and a
 * check mark for selected rows. onCreateViewHolder inflates the row, and MyViewHolder binds its
 * views and sets its fonts. onBindViewHolder fills them from the differ's item at that position
 * and loads the avatar through Glide. It shows the check mark when the record's unreadCount is in
 * selectedIds. Failures while loading the avatar are logged so that the rest of the row is still
 * bound.
 */
package safaricom.alpha.bonga.adapters.invite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.core.DiffCallbackHelper;
import app.core.FontLoader;
import app.core.GlideRequestBuilder;
import app.core.ListDiffer;
import app.core.Logger2;
import app.core.MessageRecord;
import com.bumptech.glide.signature.ObjectKey;
import app.core.CacheStrategy;
import app.core.RequestOptions;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;

public final class MyRecyclerViewInviteNonBongaContactsAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Holds the displayed items. Binding reads them by position, and DIFF_CALLBACK decides which
     * items count as changed.
     */
    private ListDiffer<MessageRecord> differ = new ListDiffer<>(this, DIFF_CALLBACK);
    /** The keys (unreadCount) of the rows that show the check mark. */
    public List<Long> selectedIds = new ArrayList<>();

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558767, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        MessageRecord item = differ.items.get(position);
        holder.item = item;
        Long localContactUnreadId = differ.items.get(position).unreadCount;
        // The name falls back to fallbackName only when displayName is empty and fallbackName is
        // not.
        holder.textViewName.setText(TextUtils.isEmpty(item.displayName) && !TextUtils.isEmpty(item.fallbackName) ? item.fallbackName : item.displayName);
        holder.textViewPhonenUmber.setText(item.avatarUrl);
        if (position % 2 != 0) {
            holder.linearLayoutMain.setBackgroundColor(Color.parseColor("#FBFBFB"));
        } else {
            holder.linearLayoutMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // An exception while building or starting the image request is logged and not rethrown, so
        // the check-mark step below still runs for the row.
        try {
            GlideRequestBuilder<Drawable> requestBuilder = BongaGlide.with((Context) holder.itemView.getContext())
                    .load(item.senderName).signature(new ObjectKey(String.valueOf(item.senderId)));

            // Shared center-crop options are built on the first bind and kept in the static field
            // for every later row.
            RequestOptions instance = RequestOptions.instance;
            if (instance == null) {
                RequestOptions.instance = new RequestOptions().centerCrop().lock();
            }
            requestBuilder.applyOptionsBase(RequestOptions.instance)
                    .setPlaceholderResId(2131230843)
                    .setRequestOptions(CacheStrategy.DEFAULT)
                    .setErrorResId(2131230843)
                    .loadObject(holder.imageView);
        } catch (Exception exception) {
            Logger2.log(exception);
        }
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when a row is selected or deselected.
        if (selectedIds.contains(localContactUnreadId)) {
            holder.imageViewCheckCircle.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewCheckCircle.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        return differ.items.size();
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    /**
     * Ids are positions, so they do not stay with a record when the list changes.
     */
    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final Filter getFilter() {
        return null;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageViewCheckCircle)
        ImageView imageViewCheckCircle;
        @BindView(R.id.linear_layout_main)
        LinearLayout linearLayoutMain;
        @BindView(R.id.textViewName)
        TextView textViewName;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.textViewPhonenUmber)
        TextView textViewPhonenUmber;
        public MessageRecord item;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Typeface typeface = FontLoader.load(null, 2131296257);
            textViewPhonenUmber.setTypeface(typeface);
            Typeface typeface1 = FontLoader.load(null, 2131296258);
            textViewName.setTypeface(typeface1);
        }
    }

    /**
     * Items match by equals, and matched items are treated as unchanged only while their
     * unreadCount compares equal.
     */
    private static final DiffCallbackHelper.DiffCallback<MessageRecord> DIFF_CALLBACK = new DiffCallbackHelper.DiffCallback<MessageRecord>() {
        @Override
        public boolean areItemsTheSame(@NonNull MessageRecord old, @NonNull MessageRecord current) {
            return old.equals(current);
        }

        @Override
        public boolean areContentsTheSame(@NonNull MessageRecord old, @NonNull MessageRecord current) {
            return old.unreadCount == current.unreadCount;
        }
    };
}
