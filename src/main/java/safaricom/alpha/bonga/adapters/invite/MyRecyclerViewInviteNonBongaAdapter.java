/*
 * Lists contact records from the local database with an invite state for each row, and reloads
 * that list through search. The constructor takes the database from the application object,
 * creating it on first use, and sets up a ListDiffer that holds the displayed items. search runs a
 * DAO query on the io scheduler and delivers results on the main thread to a ListConsumer2 that
 * feeds the differ. The Disposable is kept so that the next search, or detaching from the
 * RecyclerView, cancels the previous query. Binding reads rows from the differ and picks the
 * INVITE, pending or INVITED look from pendingIds and invitedIds, which are keyed by each record's
 * unreadCount.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.ContextResources;
import io.reactivex.disposables.Disposable;
import app.core.DiffCallbackHelper;
import io.reactivex.Flowable;
import app.core.FontLoader;
import io.reactivex.internal.functions.Functions;
import app.core.ListConsumer2;
import app.core.ListDiffer;
import app.core.ChangeListener;
import app.core.ListObserver;
import app.core.GroupMessageHandler;
import app.core.MessageRecord;
import io.reactivex.schedulers.Schedulers;
import app.core.UserManager;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;

public final class MyRecyclerViewInviteNonBongaAdapter extends RecyclerView.Adapter implements Filterable {
    /**
     * Holds the current items. Binding and counting read its items, and search results are handed
     * to it.
     */
    public final ListDiffer<MessageRecord> differ;
    private BongaDatabase database;
    private Context context;
    private Disposable disposable;
    /**
     * Keys of rows that show the pending icon, matched against each record's unreadCount.
     * invitedIds is checked first, so a key in both lists shows INVITED.
     */
    public List<Long> pendingIds;
    public List<Long> invitedIds;

    public MyRecyclerViewInviteNonBongaAdapter(Context context) {
        BongaApplication application = BongaApplication.getInstance();
        // The database is created once and cached on the application object, so later adapters
        // reuse the same instance.
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        database = application.database;
        differ = new ListDiffer<>(this, DIFF_CALLBACK);
        // pagedList refers to the same differ object, and liveList wraps it in a ListObserver.
        pagedList = differ;
        liveList = new ListObserver(differ);
        pendingIds = new ArrayList<>();
        invitedIds = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558495, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        MessageRecord item = differ.items.get(position);
        holder.item = item;
        // unreadCount serves as the row key for the invitedIds and pendingIds checks below.
        Long localContactUnreadId = differ.items.get(position).unreadCount;
        // fallbackName is used only when displayName is empty and fallbackName is not. For
        // example, displayName "" with fallbackName "Ann" shows Ann, while two empty names show
        // the empty displayName.
        holder.textViewContactName.setText(TextUtils.isEmpty(item.displayName) && !TextUtils.isEmpty(item.fallbackName) ? item.fallbackName : item.displayName);
        // The second line of the row shows the record's avatarUrl field.
        holder.textViewPhoneNumber.setText(item.avatarUrl);
        // Odd positions get the off-white shade, so rows alternate: position 0 is white, 1 is
        // #FBFBFB, 2 is white.
        if (position % 2 != 0) {
            holder.parentRelativeLayout.setBackgroundColor(Color.parseColor("#FBFBFB"));
        } else {
            holder.parentRelativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // Text and drawables are reset first because holders are recycled. Without the reset, a
        // pending icon could stay on a row that now reads INVITE.
        holder.textViewInvite.setText("");
        holder.textViewInvite.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        if (invitedIds.contains(localContactUnreadId)) {
            holder.textViewInvite.setText("INVITED");
            holder.textViewInvite.setTextColor(0xFF9B9B9B);
        } else if (pendingIds.contains(localContactUnreadId)) {
            holder.textViewInvite.setText("");
            // Pending rows show only this drawable, with the text left empty.
            Drawable drawableLeft = ContextResources.getDrawable(context, 2131231263);
            holder.textViewInvite.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        } else {
            holder.textViewInvite.setText("INVITE");
            holder.textViewInvite.setTextColor(0xFF9B0C75);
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
     * Ids are plain positions, so a row's id changes whenever items are inserted or removed before
     * it.
     */
    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Stops the running query subscription so that no more results reach the differ after the
        // list is detached.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public final Filter getFilter() {
        return null;
    }

    /**
     * Replaces the displayed list with all records when the query is null or empty, and otherwise
     * with matching contacts.
     */
    public final void search(String charSequenceQuery) {
        // The signed-in user's number is passed to the contact search; the list stays empty when
        // there is no current user.
        AttachmentInfo currentUser = UserManager.getInstance().currentUser;
        List<String> currentUserNumberList = new ArrayList<>();
        if (currentUser != null) {
            currentUserNumberList.add(currentUser.phoneNumber);
        }
        // The previous subscription is disposed before a new one is made, so only one query feeds
        // the differ and an earlier, slower search cannot overwrite newer results.
        if (disposable != null) {
            disposable.dispose();
        }
        if (TextUtils.isEmpty(charSequenceQuery)) {
            Flowable searchFlowable = database.getMessageDao().queryMessages(false);
            disposable = searchFlowable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ListConsumer2(differ), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, GroupMessageHandler.MaxRequester.INSTANCE);
        } else {
            // The query is lower-cased, trimmed and wrapped in % on both sides; for example "  Ann
            // " becomes "%ann%".
            String query = "%" + charSequenceQuery.toLowerCase().trim() + "%";
            Flowable searchFlowable = database.getMessageDao().searchContacts(query, false, currentUserNumberList);
            // The query runs on the io scheduler and results arrive on the main thread, where the
            // differ updates the adapter.
            disposable = searchFlowable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ListConsumer2(differ), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION, GroupMessageHandler.MaxRequester.INSTANCE);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewPhoneNumber)
        TextView textViewPhoneNumber;
        @BindView(R.id.detailsContainer)
        LinearLayout detailsContainer;
        @BindView(R.id.textViewInvite)
        TextView textViewInvite;
        @BindView(R.id.parent_relative_layout)
        RelativeLayout parentRelativeLayout;
        @BindView(R.id.textViewContactName)
        TextView textViewContactName;
        /**
         * Record last bound to this holder, set in onBindViewHolder so that code holding the
         * holder can reach the row's record.
         */
        public MessageRecord item;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Typeface typeface = FontLoader.load(context, 2131296257);
            textViewPhoneNumber.setTypeface(typeface);
            Typeface typeface1 = FontLoader.load(context, 2131296258);
            textViewContactName.setTypeface(typeface1);
        }
    }

    /**
     * Items are matched with equals, and matched items count as unchanged only while their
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

    /**
     * ListObserver that wraps differ, created in the constructor.
     */
    private ChangeListener liveList;

    /** The list differ as the adapter's consumers name it. */
    public ListDiffer<MessageRecord> pagedList;
}
