/*
 * Shows a list of records in a selectable list. Each row has a name, a second text line, an avatar
 * loaded through BongaGlide and a check mark. submitList passes lists to a ListDiffer, and the
 * differ's currentList supplies both the row count and the data bound to each row. diffCallback
 * matches rows by id. The public selectedIds list is read on every bind and decides whether a
 * row's check mark shows. Nothing in this class changes selectedIds or refreshes rows when it
 * changes.
 */
package safaricom.alpha.bonga.adapters;

import android.app.Activity;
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import app.core.CacheStrategy;
import app.core.DiffCallbackHelper;
import app.core.FontLoader;
import app.core.GlideRequestBuilder;
import app.core.ListDiffer;
import app.core.Logger2;
import app.core.MessageRecord;
import app.core.RequestOptions;
import app.core.StringSignature;

import safaricom.alpha.bonga.BongaGlide;

public final class MyRecyclerViewCreateGroupAdapter extends RecyclerView.Adapter implements Filterable {
   /**
    * Record ids whose rows show the check mark. The lookup uses contains with a boxed Long, so
    * membership is decided by equal values.
    */
   public List<Long> selectedIds = new ArrayList<>();

   /**
    * Rows match when their id values are equal. Contents are compared with equals, so any
    * changed field rebinds the row.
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
   /**
    * Owns the current list. It is public, so callers can read currentList, and it is built with
    * this adapter so it can notify the adapter of changes.
    */
   public final ListDiffer<MessageRecord> differ;
   private Context context;

   /**
    * The activity is kept as the context for both image loading and font loading in the holder.
    */
   public MyRecyclerViewCreateGroupAdapter(Activity activity) {
      this.context = activity;
      this.differ = new ListDiffer<>(this, diffCallback);
   }

   /**
    * Rows are read from differ.currentList, not from this argument, so the displayed data changes
    * only once the differ has taken the list in.
    */
   public final void submitList(List<MessageRecord> list) {
      this.differ.submit(list);
   }

   @Override
   public final int getItemCount() {
      return this.differ.currentList.size();
   }

   /**
    * Returns the position itself, so an id belongs to a row slot and not to a record. For example,
    * whatever record sits at position 3 reports id 3.
    */
   @Override
   public final long getItemId(int position) {
      return position;
   }

   @Override
   public final void setHasStableIds(boolean hasStableIds) {
      super.setHasStableIds(hasStableIds);
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView adds the row view to the parent itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(2131558767, parent, false);
      MyViewHolder holder = new MyViewHolder(view);
      return holder;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      MyViewHolder holder = (MyViewHolder)viewHolder;
      MessageRecord item = this.differ.currentList.get(position);
      holder.item = item;
      // Reads the same record again at the same position. Its id is used for the selectedIds
      // lookup at the end.
      Long itemId = this.differ.currentList.get(position).id;
      // fallbackName is shown only when displayName is empty and fallbackName is not. For example,
      // displayName "" with fallbackName "abc" shows "abc", and if both are empty, displayName is
      // shown.
      holder.textViewName.setText(TextUtils.isEmpty(item.displayName) && !TextUtils.isEmpty(item.fallbackName) ? item.fallbackName : item.displayName);
      holder.textViewPhonenUmber.setText(item.avatarUrl);
      // Backgrounds alternate by position: odd positions get #FBFBFB and even positions get
      // #FFFFFF. For example, position 0 is white and position 1 is light grey.
      if (position % 2 != 0) {
         holder.linearLayoutMain.setBackgroundColor(Color.parseColor("#FBFBFB"));
      } else {
         holder.linearLayoutMain.setBackgroundColor(Color.parseColor("#FFFFFF"));
      }

      try {
         // The signature is made from avatarVersion, so a new version gives Glide a different
         // cache key and reloads the image even when the URL stays the same.
         GlideRequestBuilder<Drawable> request = BongaGlide.with(this.context).load(item.avatarUrl).signature(new StringSignature(String.valueOf(item.avatarVersion)));
         // The shared image options are created once and reused afterwards
         if (RequestOptions.sharedOptions == null) {
            RequestOptions.sharedOptions = new RequestOptions().applyTransform().autoLock();
         }
         // The placeholder and the error image use the same drawable resource, so a failed load
         // looks the same as one still in progress.
         request.applyOptionsBase(RequestOptions.sharedOptions).setPlaceholderResId(2131230843).setRequestOptions(CacheStrategy.DEFAULT).setErrorResId(2131230843).into(holder.imageView);
      } catch (Exception e) {
         Logger2.log(e);
      }

      // 0 is View.VISIBLE and 4 is View.INVISIBLE. INVISIBLE keeps the check mark's space, so the
      // row layout does not shift when selection changes.
      if (this.selectedIds.contains(itemId)) {
         holder.imageViewCheckCircle.setVisibility(0);
      } else {
         holder.imageViewCheckCircle.setVisibility(4);
      }
   }

   @Override
   public final Filter getFilter() {
      return null;
   }

   /**
    * ButterKnife.bind fills the annotated fields through the matching _ViewBinding class. item
    * holds the record bound most recently.
    */
   public class MyViewHolder extends RecyclerView.ViewHolder {
      @BindView(2131362387)
      ImageView imageView;
      @BindView(2131362394)
      ImageView imageViewCheckCircle;
      @BindView(2131362573)
      LinearLayout linearLayoutMain;
      @BindView(2131363085)
      TextView textViewName;
      @BindView(2131363092)
      TextView textViewPhonenUmber;
      public MessageRecord item;

      MyViewHolder(View view) {
         super(view);
         // Binding has to come before the typeface calls, because the text view fields are null
         // until bind fills them.
         ButterKnife.bind(this, view);
         // Fonts are loaded once per holder when it is created, not on every bind.
         Typeface phoneTypeface = FontLoader.loadTypeface(MyRecyclerViewCreateGroupAdapter.this.context, 2131296257);
         this.textViewPhonenUmber.setTypeface(phoneTypeface);
         Typeface nameTypeface = FontLoader.loadTypeface(MyRecyclerViewCreateGroupAdapter.this.context, 2131296258);
         this.textViewName.setTypeface(nameTypeface);
      }
   }
}
