/*
 * Lists records whose rows each have a name, a second text line and an editable amount field. Each
 * text change in a row's amount field reports the row's position, its record and the field's full
 * text to an EntryListener. Lists reach the adapter through the public differ, whose currentList
 * gives the row count, the bound data and the stable ids. When selectionMode is positive, its
 * value is written into every row's amount field on bind.
 */
package safaricom.alpha.bonga.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.AppExecutors;
import app.core.DiffCallbackHelper;
import app.core.EntryListener;
import app.core.ListDiffer;
import app.core.MessageRecord;

import safaricom.alpha.bonga.models.KapuListContact;

public final class MyRecyclerViewCreateNewKapuAdapter extends RecyclerView.Adapter {
   /**
    * Rows match on equal ids. Contents are compared with equals.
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
   private HashMap<String, String> amountsByPhone;
   private AppExecutors appExecutors = AppExecutors.getInstance();
   private Context context;
   public final ListDiffer<MessageRecord> differ;
   EntryListener listener;
   /**
    * If positive, this number is written as text into each amount field on bind. Zero or a
    * negative value leaves the field's current text as it is.
    */
   private int selectionMode;

   public MyRecyclerViewCreateNewKapuAdapter(Context context, EntryListener listener, int selectionMode) {
      // The differ is built with this adapter so it can notify the adapter when its current list
      // changes.
      this.differ = new ListDiffer<>(this, diffCallback);
      this.amountsByPhone = new HashMap<>();
      // This must be set before the adapter is attached. The ids are the records' row ids.
      this.setHasStableIds(true);
      this.context = context;
      this.listener = listener;
      this.selectionMode = selectionMode;
   }

   @Override
   public final long getItemId(int position) {
      // The id is the record's row id, not its position.
      return this.differ.currentList.get(position).id;
   }

   @Override
   public final int getItemCount() {
      return this.differ.currentList.size();
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(2131558770, parent, false);
      MyRecyclerViewCreateNewKapuAdapter.MyViewHolder holder = new MyRecyclerViewCreateNewKapuAdapter.MyViewHolder(view);
      return holder;
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      MyRecyclerViewCreateNewKapuAdapter.MyViewHolder holder = (MyRecyclerViewCreateNewKapuAdapter.MyViewHolder)viewHolder;
      final MessageRecord item = this.differ.currentList.get(position);
      holder.item = item;
      holder.textViewName.setText(TextUtils.isEmpty(item.displayName) && !TextUtils.isEmpty(item.fallbackName) ? item.fallbackName : item.displayName);
      holder.textViewPhonenUmber.setText(item.avatarUrl);
      // The previous watcher is removed before any text is set. Otherwise the prefill below, or a
      // recycled view's old watcher, would report to onEntry with a stale position and record.
      if (holder.amountWatcher != null) holder.editTextAmount.removeTextChangedListener(holder.amountWatcher);
      // An adapter built for a shared amount shows it in every row's field.
      if (this.selectionMode > 0) holder.editTextAmount.setText(String.valueOf(this.selectionMode));
      // The watcher captures position and item as they were at bind time, so it reports those
      // values until the row is bound again.
      holder.amountWatcher = new TextWatcher() {
         @Override
         public final void afterTextChanged(Editable editable) {
         }

         @Override
         public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
            EntryListener entryListener = MyRecyclerViewCreateNewKapuAdapter.this.listener;
         }

         @Override
         public final void onTextChanged(CharSequence text, int start, int before, int count) {
            EntryListener entryListener = MyRecyclerViewCreateNewKapuAdapter.this.listener;
            // Runs on every edit with the whole current text. For example, typing "50" gives two
            // calls, first with "5" and then with "50".
            entryListener.onEntry(position, item, text.toString());
         }
      };
      // The watcher is added last so the prefill is not reported. It is kept in
      // holder.amountWatcher so the next bind can remove it.
      holder.editTextAmount.addTextChangedListener(holder.amountWatcher);
   }

   /**
    * Returns a new, empty, modifiable list on each call.
    */
   public static List<KapuListContact> emptyContactList() {
      List<KapuListContact> contacts = new ArrayList<>();
      return contacts;
   }

   /**
    * amountWatcher is the single watcher currently attached to this holder's amount field. It is
    * replaced on each bind.
    */
   public class MyViewHolder extends RecyclerView.ViewHolder {
      @BindView(2131362244)
      EditText editTextAmount;
      @BindView(2131363085)
      TextView textViewName;
      @BindView(2131363092)
      TextView textViewPhonenUmber;
      public MessageRecord item;
      TextWatcher amountWatcher;

      MyViewHolder(View view) {
         super(view);
         ButterKnife.bind(this, view);
      }
   }
}
