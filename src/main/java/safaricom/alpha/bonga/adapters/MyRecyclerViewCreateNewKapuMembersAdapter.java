/*
 * Shows a list of MessageRecord rows, each with a name, a picture loaded through Glide, and a
 * tappable area that passes the row's record to a TransactionListener. The list is held by the
 * public differ, built from this adapter and diffCallback, and getItemCount, getItemId and
 * onBindViewHolder all read differ.currentList. The constructor turns on stable ids, so the id
 * from getItemId has to stay in step with how diffCallback matches rows.
 */
package safaricom.alpha.bonga.adapters;
import com.bumptech.glide.RequestBuilder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import app.core.AppExecutors;
import app.core.BaseRequestBuilder;
import app.core.CachedRequestOptions;
import app.core.DiffCallbackHelper;
import app.core.ListDiffer;
import app.core.MessageRecord;
import app.core.TransactionListener;
import safaricom.alpha.bonga.R;

public final class MyRecyclerViewCreateNewKapuMembersAdapter extends RecyclerView.Adapter<MyRecyclerViewCreateNewKapuMembersAdapter.MyViewHolder> {

    /**
     * Tells the differ how to match rows between two lists: identity by id, contents by
     * MessageRecord.equals.
     */
    private static final DiffCallbackHelper.DiffCallback<MessageRecord> diffCallback =
            new DiffCallbackHelper.DiffCallback<MessageRecord>() {
                // Rows count as the same item when their row id matches. This is the same value
                // getItemId returns, so diff identity and stable ids agree.
                @Override
                public final boolean areItemsTheSame(MessageRecord oldItem, MessageRecord newItem) {
                    return oldItem.id == newItem.id;
                }

                @Override
                public final boolean areContentsTheSame(MessageRecord oldItem, MessageRecord newItem) {
                    return oldItem.equals(newItem);
                }
            };
    private AppExecutors manager = AppExecutors.getInstance();
    /**
     * Holds the displayed list; every position this adapter receives is an index into
     * differ.currentList.
     */
    public final ListDiffer<MessageRecord> differ = new ListDiffer<>(this, diffCallback);
    private Context context;
    /**
     * Package-visible; it is read when a row is tapped, not when it is bound, so replacing it also
     * changes what rows bound earlier call.
     */
    TransactionListener listener;

    /**
     * With stable ids on, each row's id has to be distinct within the list, because
     * RecyclerView uses it to match views across updates.
     */
    @Override
    public final long getItemId(int i) {
        MessageRecord message = differ.currentList.get(i);
        return message.id;
    }

    @Override
    public final void onBindViewHolder(MyViewHolder Thready1, int i) {
        // Position i must be inside differ.currentList; the record is stored on the holder so it
        // stays with that view.
        MessageRecord message = differ.currentList.get(i);
        Thready1.item = message;
        // fallbackName is shown only when displayName is empty and fallbackName is not, with null
        // counting as empty; e.g. a null displayName and fallbackName "Ann" shows "Ann", while
        // both empty shows displayName unchanged.
        Thready1.textViewName.setText(TextUtils.isEmpty(message.displayName) && !TextUtils.isEmpty(message.fallbackName) ? message.fallbackName : message.displayName);
        try {
            // The placeholder drawable is read from resources again on every bind.
            Drawable drawable = context.getResources().getDrawable(2131230843);
            // senderName is the value Glide is asked to load as the row picture.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.context).load(message.senderName);
            // sharedOptions is a static field shared by every adapter that uses it; the first bind
            // to find it null builds it with defaults and later binds reuse that object.
            if (CachedRequestOptions.sharedOptions == null) {
                CachedRequestOptions.sharedOptions = new CachedRequestOptions().defaults().build();
            }
            // The placeholder goes onto the shared options for this request, and the result is
            // loaded into the row's imageView.
            requestBuilder.apply(CachedRequestOptions.sharedOptions.placeholder(drawable)).into(Thready1.imageView);
        } catch (Exception exc) {
            Log.e("Adapta", String.valueOf(exc.getMessage()));
        }

        // A new listener is set on each bind and captures this position's record, so a recycled
        // view reports the record it now shows, not an older one.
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
        // Inflated with the parent's layout params but not attached; RecyclerView attaches the row
        // itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558768, viewGroup, false);
        return new MyViewHolder(inflate);
    }


    public MyRecyclerViewCreateNewKapuMembersAdapter(Context context, TransactionListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        // With stable ids on from construction, RecyclerView asks getItemId for each row it
        // tracks.
        setHasStableIds(true);

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyRecyclerViewCreateNewKapuMembersAdapter adapter;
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
            adapter = MyRecyclerViewCreateNewKapuMembersAdapter.this;
            // ButterKnife fills the @BindView fields from the row view; they stay null until this
            // call.
            ButterKnife.bind(this, view);
        }
    }

}
