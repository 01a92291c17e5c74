/*
 * Shows MessageRecord rows for picking people to invite, each with a name, a picture and a tap
 * target that hands the record to a TransactionListener. The rows are held by the public differ,
 * which matches entries by id and compares them with equals; the item count, stable ids and
 * binding all read differ.currentList. The picture request carries the record id as its signature,
 * and request options come from a static object shared with the other adapters that use it.
 */
package safaricom.alpha.bonga.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.AppExecutors;
import app.core.DiffCallbackHelper;
import app.core.GlideRequestBuilder;
import app.core.ListDiffer;
import app.core.Logger2;
import app.core.MessageRecord;
import app.core.CachedRequestOptions;
import app.core.SignatureKey;
import app.core.TransactionListener;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;

public final class MyRecyclerViewSelectInviteAdapter extends RecyclerView.Adapter<MyRecyclerViewSelectInviteAdapter.MyViewHolder> {

    /**
     * Row identity follows id and changes follow equals, so a row with the same id but different
     * contents counts as the same row, changed.
     */
    private static final DiffCallbackHelper.DiffCallback<MessageRecord> diffCallback = new DiffCallbackHelper.DiffCallback<MessageRecord>() {
        // Rows count as the same item when id matches, the same value getItemId returns.
        @Override
        public final boolean areItemsTheSame(MessageRecord oldItem, MessageRecord newItem) {
            return (long) oldItem.id == (long) newItem.id;
        }

        @Override
        public final boolean areContentsTheSame(MessageRecord oldItem, MessageRecord newItem) {
            return oldItem.equals(newItem);
        }
    };
    private AppExecutors manager = AppExecutors.getInstance();
    /**
     * Holds the displayed list; adapter positions index differ.currentList.
     */
    public final ListDiffer<MessageRecord> differ = new ListDiffer<>(this, diffCallback);
    private Context context;
    /**
     * Read at tap time, so replacing it also affects rows that were bound earlier.
     */
    TransactionListener listener;

    /**
     * With stable ids on, each row's id has to be distinct within the list.
     */
    @Override
    public final long getItemId(int i) {
        MessageRecord message = differ.currentList.get(i);
        return (long) message.id;
    }

    @Override
    public final void onBindViewHolder(MyViewHolder Thready1, int i) {
        // Position i has to be valid for differ.currentList; the record is kept on the holder.
        MessageRecord message = differ.currentList.get(i);
        Thready1.item = message;
        // fallbackName wins only when displayName is empty or null and fallbackName is not; e.g.
        // displayName "Joe" is shown even when fallbackName is set.
        Thready1.textViewName.setText(TextUtils.isEmpty(message.displayName) && !TextUtils.isEmpty(message.fallbackName) ? message.fallbackName : message.displayName);
        try {
            // The record id, turned into a string, is attached as the request signature, so the
            // load is tied to the row's id as well as to senderName.
            GlideRequestBuilder<Drawable> builder = BongaGlide.with(context).load(message.senderName).signature(new SignatureKey(String.valueOf(message.id)));
            // Built on first use from defaults, then reused by every later bind.
            if (CachedRequestOptions.sharedOptions == null) {
                CachedRequestOptions.sharedOptions = new CachedRequestOptions().defaults().build();
            }
            // Shared options are applied first, then the placeholder resource id, and the image
            // goes into the row's imageView.
            builder.applyOptionsBase(CachedRequestOptions.sharedOptions).setPlaceholderResId(2131230843).into(Thready1.imageView);
        } catch (Exception exc) {
            // Load failures are only logged, so the name and click listener stay set.
            Logger2.log(exc);
        }
        // Replaced on every bind, capturing this position's record, so a recycled view never
        // reports a stale record.
        Thready1.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onTransaction(message);
            }
        });
    }

    @Override
    public final int getItemCount() {
        return differ.currentList.size();
    }

    @Override
    public final MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Not attached to the parent here; RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558768, viewGroup, false);
        return new MyViewHolder(inflate);
    }

    public MyRecyclerViewSelectInviteAdapter(Context context, TransactionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        // Stable ids make RecyclerView ask getItemId for each row's identity.
        setHasStableIds(true);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyRecyclerViewSelectInviteAdapter adapter;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.imageViewCancelCircle)
        ImageView imageViewCancelCircle;
        @BindView(R.id.linearLayoutMain)
        LinearLayout linearLayoutMain;
        public MessageRecord item;
        @BindView(R.id.textViewName)
        TextView textViewName;

        MyViewHolder(View view) {
            super(view);
            adapter = MyRecyclerViewSelectInviteAdapter.this;
            // Fills the @BindView fields from the row view; they are null before this runs.
            ButterKnife.bind(this, view);
        }
    }
}
