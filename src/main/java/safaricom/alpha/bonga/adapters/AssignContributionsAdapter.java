/*
 * Shows one row per MessageRecord, each with a name, a second text line and an amount field, and
 * forwards what the user types. Records sit in a ListDiffer that is given this adapter, and its
 * currentList drives the row count, binding and stable ids. Each bind fills the row from the
 * record, replaces the amount field's text watcher and sets a key listener that calls the
 * Dismissable.
 */
package safaricom.alpha.bonga.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import app.core.AppExecutors;
import app.core.DiffCallbackHelper;
import app.core.Dismissable;
import app.core.EntryListener;
import app.core.ListDiffer;
import app.core.MessageRecord;

import safaricom.alpha.bonga.R;

public final class AssignContributionsAdapter extends RecyclerView.Adapter {

    /**
     * Diff rules: a record keeps its identity while its id is unchanged, and it is redrawn
     * only when equals reports a difference.
     */
    private static final DiffCallbackHelper.DiffCallback<MessageRecord> diffCallback =
            new DiffCallbackHelper.DiffCallback<MessageRecord>() {
                @Override
                public boolean areContentsTheSame(MessageRecord oldItem, MessageRecord newItem) {
                    return oldItem.equals(newItem);
                }

                @Override
                public boolean areItemsTheSame(MessageRecord oldItemDao, MessageRecord newItemDao) {
                    // This must agree with getItemId, which also keys on the record's id.
                    return oldItemDao.id == newItemDao.id;
                }
            };
    private AppExecutors prefs = AppExecutors.getInstance();
    /**
     * The differ receives this adapter and the diff rules above, and getItemCount,
     * onBindViewHolder and getItemId all read its currentList.
     */
    public final ListDiffer<MessageRecord> listDiffer = new ListDiffer<>(this, diffCallback);
    /** The same differ under the name the contributions step uses. */
    public final ListDiffer<MessageRecord> differ = listDiffer;
    private HashMap<String, String> amountMap = new HashMap<String, String>();
    private Context context;
    EntryListener presenter;
    Dismissable listener;
    private int pendingCount;


    public AssignContributionsAdapter(Context context, EntryListener presenter, Dismissable listener) {
        this.context = context;
        this.presenter = presenter;
        this.listener = listener;
        // Stable ids let RecyclerView match rows across updates through getItemId, which only
        // works while every record id in the list is distinct.
        setHasStableIds(true);
        this.pendingCount = 0;

    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_capture_layout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final MyViewHolder myViewHolder = (MyViewHolder) holder;

        MessageRecord da = listDiffer.currentList.get(position);

        // The holder keeps the record it shows, so the watcher reads whichever record is bound
        // when the edit happens, not one captured earlier.
        myViewHolder.item = da;


        // fallbackName is used only when displayName is empty and fallbackName is not. An empty
        // displayName with a fallbackName of Ann gives Ann, but when both are empty the empty
        // displayName is shown.
        myViewHolder.textViewName.setText(TextUtils.isEmpty(da.displayName) && !TextUtils.isEmpty(da.fallbackName) ? da.fallbackName : da.displayName);
        myViewHolder.textViewPhonenUmber.setText(da.avatarUrl);


        // Report every amount edit to the presenter
        if (myViewHolder.amountWatcher != null) {
            // Holders are recycled, so if the watcher from an earlier bind were left in place,
            // each edit would reach the presenter once for every bind the holder has had.
            myViewHolder.editTextAmount.removeTextChangedListener(myViewHolder.amountWatcher);
        }
        myViewHolder.amountWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                EntryListener currentPresenter = presenter;
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The whole current text is sent on every change, so clearing the field reports an
                // empty string. getAdapterPosition can be RecyclerView.NO_POSITION while the row
                // is being removed.
                presenter.onEntry(myViewHolder.getAdapterPosition(), myViewHolder.item, charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        myViewHolder.editTextAmount.addTextChangedListener(myViewHolder.amountWatcher);

        // Dismiss when a key is released in the amount field
        myViewHolder.editTextAmount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP calls dismiss once per key press rather than on both
                // down and up. Returning false leaves the key for the EditText, so typing still
                // works.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                        listener.dismiss();

                }

                return false;
            }
        });


    }

    @Override
    public final int getItemCount() {
        return listDiffer.currentList.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the record's id; see areItemsTheSame.
        return listDiffer.currentList.get(position).id;
    }


    /**
     * ButterKnife fills the views in the constructor. amountWatcher tracks the watcher now
     * attached, so the next bind can detach it.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView textViewName;
        @BindView(R.id.phonenumber)
        TextView textViewPhonenUmber;
        @BindView(R.id.edittext_amount)
        EditText editTextAmount;
        TextWatcher amountWatcher;
        public MessageRecord item;


        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

    }

}
