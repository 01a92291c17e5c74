/*
 * Lists wallet invitations from differ.currentList. Each row gets an invite sentence and accept
 * and decline buttons. Each button gets a listener built from the holder and that row's wallet.
 * The holder's acceptInvite and declineInvite pass the wallet to the ListChangeListener given to
 * the constructor, as onItemAdded and onItemRemoved.
 */
package safaricom.alpha.bonga.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.DiffCallbackHelper;
import app.core.GroupWallet;
import app.core.ListChangeListener;
import app.core.ListDiffer;
import app.core.WalletNotificationActionListener;
import app.core.WalletNotificationClickListener;
import safaricom.alpha.bonga.R;

public final class WalletNotificationsAdapter extends RecyclerView.Adapter {
    /**
     * Rows match by id compared with ==. Contents count as equal when the names match, so a change
     * to any other field alone does not redraw the row through the diff.
     */
    private static final DiffCallbackHelper.ItemDiffCallback<GroupWallet> kapuNotificationDiffCallback = new DiffCallbackHelper.ItemDiffCallback<GroupWallet>() {
        @Override
        public boolean areItemsTheSame(GroupWallet currentKapu, GroupWallet newKapu) {
            return currentKapu.id == newKapu.id;
        }

        @Override
        public boolean areContentsTheSame(GroupWallet currentKapu, GroupWallet newKapu) {
            return currentKapu.name.equals(newKapu.name);
        }
    };

    /**
     * Receives accepted wallets through onItemAdded and declined ones through onItemRemoved, via
     * the holders' methods.
     */
    private final ListChangeListener listener;
    public final ListDiffer<GroupWallet> differ = new ListDiffer<>(this, kapuNotificationDiffCallback);

    public WalletNotificationsAdapter(ListChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558908, parent, false);
        return new WalletNotificationsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GroupWallet kapuItem = differ.currentList.get(position);
        // With no owner name the sentence is "You have been invited to join Savings wallet" for a
        // wallet named Savings. With an owner it starts with that owner's name instead.
        if (kapuItem.ownerName == null) {
            ((WalletNotificationsHolder) holder).mTextViewInvite.setText("You have been invited to join " + kapuItem.name + " wallet");
        } else {
            ((WalletNotificationsHolder) holder).mTextViewInvite.setText(kapuItem.ownerName + " has invited you to join " + kapuItem.name + " wallet");
        }

        ((WalletNotificationsHolder) holder).mButtonDecline.setOnClickListener(new WalletNotificationActionListener((WalletNotificationsHolder) holder, kapuItem));
        ((WalletNotificationsHolder) holder).mButtonAccept.setOnClickListener(new WalletNotificationClickListener((WalletNotificationsHolder) holder, kapuItem));
    }

    @Override
    public int getItemCount() {
        return differ.currentList.size();
    }

    public class WalletNotificationsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textViewInvite)
        TextView mTextViewInvite;
        @BindView(R.id.buttonAccept)
        Button mButtonAccept;
        @BindView(R.id.buttonDecline)
        Button mButtonDecline;
        /**
         * Lets acceptInvite and declineInvite reach the adapter's listener from a holder.
         */
        private WalletNotificationsAdapter adapter = WalletNotificationsAdapter.this;

        public WalletNotificationsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Acts on the holder passed in rather than on this, and forwards the given wallet, not a
         * field of the holder.
         */
        public void acceptInvite(WalletNotificationsAdapter.WalletNotificationsHolder holder, GroupWallet kapuItem) {
            holder.adapter.listener.onItemAdded(kapuItem);
        }

        public void declineInvite(WalletNotificationsAdapter.WalletNotificationsHolder holder, GroupWallet kapuItem) {
            holder.adapter.listener.onItemRemoved(kapuItem);
        }
    }
}
