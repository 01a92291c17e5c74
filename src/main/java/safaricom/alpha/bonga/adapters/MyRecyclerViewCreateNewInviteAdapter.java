/*
 * Shows the chosen invite contacts from the differ's current list. New lists go through
 * ListDiffer, which uses the DiffUtil callback to work out what changed, and binding reads each
 * row by position from that list. Each row picks a name with a fallback and loads a circular
 * avatar through Glide.
 */
package safaricom.alpha.bonga.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.core.ListDiffer;
import app.core.Logger2;
import app.core.MessageRecord;
import app.core.TabListeners;

/**
 * The contacts chosen for an invite (InvitedContactsActivity), one row each: avatar and name.
 */
public final class MyRecyclerViewCreateNewInviteAdapter extends RecyclerView.Adapter<MyRecyclerViewCreateNewInviteAdapter.MyViewHolder> {
    /**
     * Two records are the same row when their ids match, and unchanged when equals holds, so an
     * equal record keeps its row untouched.
     */
    private static final DiffUtil.ItemCallback<MessageRecord> diffCallback = new DiffUtil.ItemCallback<MessageRecord>() {
        @Override
        public boolean areItemsTheSame(MessageRecord oldItem, MessageRecord newItem) {
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(MessageRecord oldItem, MessageRecord newItem) {
            return oldItem.equals(newItem);
        }
    };

    private final Context context;
    final TabListeners.ApiResult listener;
    /**
     * Public so the owning screen can submit lists; getItemCount and onBindViewHolder read only
     * its current list.
     */
    public final ListDiffer<MessageRecord> differ = new ListDiffer<>(this, diffCallback);

    public MyRecyclerViewCreateNewInviteAdapter(Context context, TabListeners.ApiResult listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558768, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MessageRecord item = differ.getCurrentList().get(position);
        // Each view is null-checked because the lookup in MyViewHolder may find none.
        if (holder.textViewName != null) {
            // fallbackName is used only when displayName is empty and fallbackName is not.
            // Example: displayName "" with fallbackName "Ann" shows Ann; when both are empty, the
            // empty displayName is shown.
            holder.textViewName.setText(TextUtils.isEmpty(item.displayName) && !TextUtils.isEmpty(item.fallbackName) ? item.fallbackName : item.displayName);
        }
        if (holder.imageView != null) {
            try {
                // senderName is passed to Glide as the image source. The placeholder shows until
                // the image loads, and an exception thrown by the load is logged so binding
                // carries on.
                Glide.with(context).load(item.senderName).apply(RequestOptions.circleCropTransform().placeholder(2131230843)).into(holder.imageView);
            } catch (Exception e) {
                Logger2.log(e);
            }
        }
    }

    public static final class MyViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView textViewName;

        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(2131362387);
            textViewName = view.findViewById(2131363085);
        }
    }
}
