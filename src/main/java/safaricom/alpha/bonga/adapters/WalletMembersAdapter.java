/*
 * Lists the members of a wallet from differ.currentList, using one row layout for every item. Each
 * row shows the member's name with the role in brackets, the requested amount, and a fixed
 * "Requested" status. Rows alternate between two background colours by position. Lists are
 * supplied from outside through differ, which is also exposed as listDiffer.
 */
package safaricom.alpha.bonga.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.DiffCallbackHelper;
import app.core.GroupMember;
import app.core.ListDiffer;
import app.core.ParentContainerView;
import safaricom.alpha.bonga.R;

public final class WalletMembersAdapter extends RecyclerView.Adapter {
    /**
     * Rows count as the same member when their memberId values are equal; a change elsewhere in
     * the member, judged by equals, redraws that row in place.
     */
    private static final DiffCallbackHelper.ItemDiffCallback<GroupMember> membersDiffCallback = new DiffCallbackHelper.ItemDiffCallback<GroupMember>() {
        @Override
        public boolean areItemsTheSame(GroupMember currentMember, GroupMember newItem) {
            return currentMember.memberId.equals(newItem.memberId);
        }

        @Override
        public boolean areContentsTheSame(GroupMember currentMember, GroupMember newItem) {
            return currentMember.equals(newItem);
        }
    };

    private Context context;
    /**
     * listDiffer below points at this same object, so a list submitted under either name updates
     * this one list.
     */
    public final ListDiffer<GroupMember> differ = new ListDiffer<>( this, membersDiffCallback);
    /** The same differ under the name the members tab uses. */
    public final ListDiffer<GroupMember> listDiffer = differ;

    public WalletMembersAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558916, parent, false);
        return new WalletMembersViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A member with name "Alex" and role "admin" shows as "Alex (admin)"; requestedAmount is
        // shown as plain text with no formatting.
        GroupMember kapuMember = differ.currentList.get(position);
        ((WalletMembersViewHolder) holder).mTextViewName.setText(kapuMember.name + " (" + kapuMember.role + ")");
        ((WalletMembersViewHolder) holder).mTextViewAmount.setText(String.valueOf(kapuMember.requestedAmount));
        ((WalletMembersViewHolder) holder).mTexViewPaymentStatus.setText("Requested");
        // Even positions get a white background and odd positions a slightly grey one, so position
        // 0 is white, 1 grey, 2 white.
        if(position % 2 == 0){
            ((WalletMembersViewHolder) holder).mParentConstraintLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }else{
            ((WalletMembersViewHolder) holder).mParentConstraintLayout.setBackgroundColor(Color.parseColor("#FBFBFB"));
        }
    }

    @Override
    public int getItemCount() {
        return differ.currentList.size();
    }


    /**
     * Fields are filled by ButterKnife in the constructor from the row's views.
     */
    class WalletMembersViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageViewAvatar)
        ImageView mImageViewAvatar;
        @BindView(R.id.textViewAmount)
        TextView mTextViewAmount;
        @BindView(R.id.texViewPaymentStatus)
        TextView mTexViewPaymentStatus;
        @BindView(R.id.parentConstraintLayout)
        ParentContainerView mParentConstraintLayout;
        @BindView(R.id.textViewName)
        TextView mTextViewName;
        private WalletMembersAdapter adapter = WalletMembersAdapter.this;

        public WalletMembersViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
