/*
 * Shows a list of wallets in a RecyclerView, picks the row layout from the type given to the
 * constructor, and turns row taps into events. Data reaches the screen through differ. filter()
 * takes up a list handed in through wallets as allWallets. applySearchQuery then either submits
 * allWallets for an empty query or passes the query to the WalletFilter built over this adapter.
 * onBindViewHolder reads each row from differ.currentList and fills only the views the row layout
 * has. The holder's action methods publish ActionEvents on actionRelay for whoever subscribes.
 */
package safaricom.alpha.bonga.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import app.core.ActionRelay;
import app.core.CacheStrategy;
import app.core.DiffCallbackHelper;
import app.core.GroupWallet;
import app.core.KapuHolderClickListener;
import app.core.KapuHolderSecondaryClickListener;
import app.core.ListDiffer;
import app.core.WalletClickListener;
import app.core.WalletFilter;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;

/**
 * The RecyclerView adapter for the wallet list
 */
public final class WalletListAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * Two rows count as the same wallet when their ids match (compared with ==). A wallet with the
     * same id but changed fields, as judged by equals, is redrawn in place rather than removed and
     * inserted.
     */
    private static final DiffCallbackHelper.ItemDiffCallback<GroupWallet> walletDiffCallback = new DiffCallbackHelper.ItemDiffCallback<GroupWallet>() {
        @Override public boolean areItemsTheSame(GroupWallet currentKapu, GroupWallet newKapu) {
            return currentKapu.id == newKapu.id;
        }

        @Override public boolean areContentsTheSame(GroupWallet currentKapu, GroupWallet newKapu) {
            return currentKapu.equals(newKapu);
        }
    };
    /**
     * Holds the list actually shown; getItemCount and onBindViewHolder both read
     * differ.currentList, so any list must go through submitList to appear.
     */
    public final ListDiffer<GroupWallet> differ = new ListDiffer<>(this, walletDiffCallback);
    /**
     * Every accept, decline or row tap is pushed here as an ActionEvent carrying the bound wallet
     * and an action string.
     */
    public ActionRelay<ActionEvent> actionRelay = ActionRelay.create();
    /**
     * The full, unfiltered list; an empty query shows it as is, and WalletFilter reads it through
     * getWalletsUnfiltered.
     */
    public List<GroupWallet> allWallets = new ArrayList<>();
    public List<GroupWallet> filteredWallets = new ArrayList<>();
    /**
     * Set by applySearchQuery on every call, so it holds the query now in effect, empty or null
     * included.
     */
    public String query = null;
    /** A list handed in by WalletListFragment; filter() makes it the full list. */
    public List<GroupWallet> wallets;
    /** The last query given to filter(). */
    public String filterQuery = null;
    private Context context;
    /**
     * Chooses the row layout in onCreateViewHolder, and type 1 also switches the description to
     * the owner-name text.
     */
    private int layoutType = 0;

    private WalletFilter walletFilter;

    public WalletListAdapter(final Context c, int type) {
        this.context = c;
        this.layoutType = type;
        // Built once here, so getFilter returns the same WalletFilter on every call.
        walletFilter = new WalletFilter(WalletListAdapter.this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

        // The item layout depends on the list type given to the constructor
        switch (layoutType) {
            // Types 0, 1 and 3 each have their own row layout; any other value, 2 included, falls
            // to the default layout.
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(2131558912, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(2131558913, parent, false);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(2131558911, parent, false);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(2131558910, parent, false);
                break;
        }
        // Every layout type shares one holder class; views a layout lacks leave the matching
        // holder fields null, which is why binding checks them.
        return new KapuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        KapuViewHolder holder = (KapuViewHolder) viewHolder;
        // The holder keeps the wallet it now shows, because it is reused for other positions and
        // the action methods publish this item.
        final GroupWallet dataItem = differ.currentList.get(position);
        holder.item = dataItem;

        holder.textViewKapuName.setText(dataItem.name);
        if(holder.textViewKapuTime != null){
            // updatedAt is formatted as a date in the default locale's style and placed into a
            // string resource together with it.
            String date = DateFormat.getDateInstance().format(dataItem.updatedAt);
            holder.textViewKapuTime.setText(holder.adapter().context.getString(2131886158, date));
        }
        if(holder.imageViewWallet != null){
            BongaGlide.with(holder.adapter().context).load(dataItem.imagePath).placeholder(2131231392).diskCacheStrategy(CacheStrategy.PRESET).into(holder.imageViewWallet);
        }

        if( holder.textViewDescription != null){
            // With layout type 1 and a known owner the description shows the owner-name text; in
            // every other case it shows the wallet's own description.
            if(holder.adapter().layoutType == 1 && dataItem.ownerName != null){
                holder.textViewDescription.setText(holder.adapter().context.getString(2131886797, dataItem.ownerName));
            }else {
                holder.textViewDescription.setText(dataItem.description);
            }
        }

        if(holder.textViewKapuAmount != null){
            // A missing credit or debit counts as 0. For example, credit 500 with no debit shows
            // 500, and credit 200 with debit 350 shows -150.
            int credit = dataItem.credit == null? 0 : dataItem.credit;
            int debit = dataItem.debit == null? 0 : dataItem.debit;
            int kapuValue = credit - debit;
            holder.textViewKapuAmount.setText(holder.adapter().context.getString(2131886556, kapuValue));
        }

        if(holder.imageViewWalletIndicator != null){
            // The indicator stays visible until the wallet has been viewed, then is hidden.
            holder.imageViewWalletIndicator.setVisibility(dataItem.viewed? View.GONE : View.VISIBLE);
        }

        if (holder.imageButtonKapuAcceptInvite != null) {
            // Listeners are set again on each bind and are built over the holder, whose item was
            // just updated above.
            holder.imageButtonKapuAcceptInvite.setOnClickListener(new WalletClickListener(holder));
        }

        if (holder.imageButtonKapuDeclineInvite != null) {
            holder.imageButtonKapuDeclineInvite.setOnClickListener(new KapuHolderSecondaryClickListener(holder));
        }

        // parentLayout has no null check because the binding looks it up as required in every
        // layout.
        holder.parentLayout.setOnClickListener(new KapuHolderClickListener(holder));
    }

    @Override
    public int getItemCount() {
        return differ.currentList.size();
    }

    /** The full list the search filters (WalletFilter reads it). */
    public List<GroupWallet> getWalletsUnfiltered() {
        return allWallets;
    }

    @Override
    public Filter getFilter() {
        return walletFilter;
    }

    /**
     * An empty or null query submits allWallets directly. Anything else goes to Filter.filter,
     * which works asynchronously, so the shown list changes only when WalletFilter publishes its
     * results.
     */
    public void applySearchQuery(String query) {
        this.query = query;
        if (TextUtils.isEmpty(this.query)) {
            differ.submitList(allWallets);
        } else {
            getFilter().filter(query);
        }
    }

    /**
     * The search entry of the wallet lists (HomeActivity's search box, WalletListFragment): takes up
     * a list handed in through wallets, then shows it filtered by the query.
     */
    public void filter(String query) {
        // A handed-in list is taken once and wallets is reset to null. A later filter() call
        // without a new list therefore keeps filtering the previous allWallets.
        if (wallets != null) {
            allWallets = wallets;
            wallets = null;
        }
        filterQuery = query;
        applySearchQuery(query);
    }

    /**
     * Row holder shared by all layout types; ButterKnife fills the view fields in the constructor
     * and onBindViewHolder sets item.
     */
    public static class KapuViewHolder extends RecyclerView.ViewHolder {
        GroupWallet item;
        @BindView(R.id.textViewKapuName)
        TextView textViewKapuName;
        @BindView(R.id.textViewDescription)
        TextView textViewDescription;
        @BindView(R.id.textViewKapuTime)
        TextView textViewKapuTime;
        @BindView(R.id.textViewKapuAmount)
        TextView textViewKapuAmount;
        @BindView(R.id.imageViewWallet)
        ImageView imageViewWallet;
        @BindView(R.id.imageViewWalletIndicator)
        View imageViewWalletIndicator;
        @BindView(R.id.imageButtonKapuAcceptInvite)
        View imageButtonKapuAcceptInvite;
        @BindView(R.id.imageButtonKapuDeclineInvite)
        View imageButtonKapuDeclineInvite;
        @BindView(R.id.parentLayout)
        View parentLayout;

        KapuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Reaches the adapter through RecyclerView's getBindingAdapter, which gives null when the
         * holder is not bound, so the action methods below rely on a bound holder.
         */
        private WalletListAdapter adapter() {
            return (WalletListAdapter) getBindingAdapter();
        }

        // Each of these publishes an action for the wallet bound to the holder
        public static void acceptInvite(KapuViewHolder kapuHolder) {
            // The event is created through the adapter as an inner-class instance; "accept",
            // "decline" and "click" tell subscribers which action happened to the holder's current
            // item.
            kapuHolder.adapter().actionRelay.accept(kapuHolder.adapter().new ActionEvent(kapuHolder.item, "accept"));
        }

        public static void declineInvite(KapuViewHolder kapuHolder) {
            kapuHolder.adapter().actionRelay.accept(kapuHolder.adapter().new ActionEvent(kapuHolder.item, "decline"));
        }

        public static void onItemClick(KapuViewHolder kapuHolder) {
            kapuHolder.adapter().actionRelay.accept(kapuHolder.adapter().new ActionEvent(kapuHolder.item, "click"));
        }
    }

    /**
     * An inner class, so each event is tied to the adapter that created it; item and action are
     * public for subscribers to read.
     */
    public final class ActionEvent {
        public GroupWallet item;
        public String action;
        private WalletListAdapter adapter = WalletListAdapter.this;

        public ActionEvent(GroupWallet item, String action) {
            this.item = item;
            this.action = action;
        }
    }
}
