/*
 * Lists records with a name and an avatar, and reports a tapped row's record to a
 * TransactionListener. submitList hands lists to a ListDiffer. The differ's currentList gives the
 * row count, the data for each bind and the item ids. Stable ids are turned on, and each row's id
 * is its record's id, which lets RecyclerView follow records across list updates. A click listener
 * is attached on every bind and captures that bind's record.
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

import java.util.List;

import app.core.AppExecutors;
import app.core.CacheStrategy;
import app.core.DiffCallbackHelper;
import app.core.GlideRequestBuilder;
import app.core.ListDiffer;
import app.core.Logger2;
import app.core.MessageRecord;
import app.core.RequestOptions;
import app.core.StringSignature;
import app.core.TransactionListener;

import safaricom.alpha.bonga.BongaGlide;

public final class MyRecyclerViewCreateNewGroupAdapter extends RecyclerView.Adapter {
   /**
    * Rows match on equal ids. Contents are compared with equals, so any changed
    * field rebinds the row.
    */
   private static final DiffCallbackHelper.DiffCallback<MessageRecord> diffCallback = new DiffCallbackHelper.DiffCallback() {
      @Override
      public final boolean areContentsTheSame(Object oldItem, Object newItem) {
         MessageRecord oldRecord = (MessageRecord)oldItem;
         MessageRecord newRecord = (MessageRecord)newItem;
         return oldRecord.equals(newRecord);
      }

      @Override
      public final boolean areItemsTheSame(Object oldItem, Object newItem) {
         MessageRecord oldRecord = (MessageRecord)oldItem;
         MessageRecord newRecord = (MessageRecord)newItem;
         return oldRecord.id == newRecord.id;
      }
   };
   private AppExecutors appExecutors = AppExecutors.getInstance();
   private Context context;
   private final ListDiffer<MessageRecord> differ = new ListDiffer<>(this, diffCallback);
   /**
    * Receives onItemClick with the record of the row that was tapped.
    */
   TransactionListener listener;

   public MyRecyclerViewCreateNewGroupAdapter(Context context, TransactionListener listener) {
      this.context = context;
      this.listener = listener;
      // This must run before the adapter is attached to a RecyclerView. Ids come from id, which is
      // distinct for every record in one list.
      this.setHasStableIds(true);
   }

   /**
    * The differ takes the list in, and the rows shown follow differ.currentList.
    */
   public final void submitList(List<MessageRecord> list) {
      this.differ.submit(list);
   }

   @Override
   public final long getItemId(int position) {
      // The id is the record's id, not its position, so it survives reordering.
      return this.differ.currentList.get(position).id;
   }

   @Override
   public final int getItemCount() {
      return this.differ.currentList.size();
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the row view itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(2131558768, parent, false);
      MyRecyclerViewCreateNewGroupAdapter.MyViewHolder holder = new MyRecyclerViewCreateNewGroupAdapter.MyViewHolder(view);
      return holder;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      MyRecyclerViewCreateNewGroupAdapter.MyViewHolder holder = (MyRecyclerViewCreateNewGroupAdapter.MyViewHolder)viewHolder;
      // The record is final because the click listener created below captures it.
      final MessageRecord item = this.differ.currentList.get(position);
      holder.item = item;
      // fallbackName is used only when displayName is empty and fallbackName is not empty.
      // Otherwise displayName is shown, even when it is empty.
      holder.textViewName.setText(TextUtils.isEmpty(item.displayName) && !TextUtils.isEmpty(item.fallbackName) ? item.fallbackName : item.displayName);

      try {
         // Using avatarVersion as the signature changes Glide's cache key whenever the version
         // changes, so a new avatar at the same URL is fetched again.
         GlideRequestBuilder<Drawable> request = BongaGlide.with(this.context).load(item.avatarUrl).signature(new StringSignature(String.valueOf(item.avatarVersion)));
         // The shared image options are created once and reused afterwards
         if (RequestOptions.sharedOptions == null) {
            RequestOptions.sharedOptions = new RequestOptions().applyTransform().autoLock();
         }
         // Only a placeholder is given in this chain, with no separate error resource.
         request.applyOptionsBase(RequestOptions.sharedOptions).setPlaceholderResId(2131230843).setRequestOptions(CacheStrategy.DEFAULT).into(holder.imageView);
      } catch (Exception e) {
         Logger2.log(e);
      }

      // Each bind replaces the previous listener on the recycled view, so a tap always reports the
      // record bound most recently, never one from an earlier bind.
      holder.linearLayoutMain.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            listener.onItemClick(item);
         }
      });
   }

   /**
    * ButterKnife.bind fills the annotated fields through the matching _ViewBinding class. item
    * holds the record from the latest bind.
    */
   public class MyViewHolder extends RecyclerView.ViewHolder {
      @BindView(2131362387)
      ImageView imageView;
      @BindView(2131362392)
      ImageView imageViewCancelCircle;
      @BindView(2131362573)
      LinearLayout linearLayoutMain;
      @BindView(2131363085)
      TextView textViewName;
      public MessageRecord item;

      MyViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }
   }
}
