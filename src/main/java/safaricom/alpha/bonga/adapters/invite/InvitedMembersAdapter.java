/*
 * Shows invited members in a RecyclerView, one row per InvitedMember, with name, phone number and
 * a status label. onCreateViewHolder inflates a row and wraps it in a MyViewholder, which binds
 * its views and applies fonts. onBindViewHolder fills the row from the member at that position and
 * attaches an InvitedMemberClickListener to the label. A pending member's label reads NOTIFY, and
 * shareInvite acts only on that text, opening a plain-text share chooser from the adapter's
 * activity. The list, context and activity passed to the constructor are kept as given and read on
 * every bind and share.
 */
package safaricom.alpha.bonga.adapters.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import app.core.FontLoader;
import app.core.InvitedMemberClickListener;
import app.core.ShareBuilder;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.api_responses.InvitedMember;

public final class InvitedMembersAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by position; getItemCount returns its size, so a caller that changes it
     * must notify the adapter.
     */
    private List<InvitedMember> members;
    private Context context;
    /**
     * Activity that shareInvite uses to build the chooser, check that an app can handle it, and
     * start it.
     */
    private Activity activity;

    public InvitedMembersAdapter(List<InvitedMember> members, Context context, Activity activity) {
        this.members = members;
        this.context = context;
        this.activity = activity;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(2131558495, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        MyViewholder myViewholder = (MyViewholder) viewHolder;
        InvitedMember member = members.get(position);
        myViewholder.textViewPhoneNumber.setText(member.getPhoneNumber());
        // A status of "pending" shows NOTIFY, which is the text shareInvite checks before sharing.
        // Any other status is shown upper-cased, so "joined" becomes JOINED. A null status throws
        // here.
        if (member.getStatus().equals("pending")) {
            myViewholder.textViewInvite.setText("NOTIFY");
        } else {
            myViewholder.textViewInvite.setText(member.getStatus().toUpperCase());
        }
        myViewholder.textViewContactName.setText(member.getName());
        // The label colour is set on every bind, so a recycled row cannot keep a colour from an
        // earlier row.
        myViewholder.textViewInvite.setTextColor(0xFF02BA8B);
        // A new listener is created on each bind and tied to this holder, so a click acts on the
        // row as it is currently bound.
        myViewholder.textViewInvite.setOnClickListener(new InvitedMemberClickListener(myViewholder));
    }

    @Override
    public final int getItemCount() {
        return members.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.textViewPhoneNumber)
        TextView textViewPhoneNumber;
        @BindView(R.id.detailsContainer)
        LinearLayout detailsContainer;
        @BindView(R.id.textViewContactName)
        TextView textViewContactName;
        @BindView(R.id.textViewInvite)
        TextView textViewInvite;
        @BindView(R.id.parent_relative_layout)
        RelativeLayout parentRelativeLayout;
        /**
         * Enclosing adapter. shareInvite reads it from the holder it receives to reach the
         * activity.
         */
        private InvitedMembersAdapter adapter;

        public MyViewholder(View itemView) {
            super(itemView);
            adapter = InvitedMembersAdapter.this;
            // Views have to be bound before the typefaces below are applied, because the fields
            // stay null until this call.
            ButterKnife.bind(this, itemView);
            Typeface typeface = FontLoader.load(context, 2131296257);
            textViewPhoneNumber.setTypeface(typeface);
            Typeface typeface1 = FontLoader.load(context, 2131296258);
            textViewContactName.setTypeface(typeface1);
        }

        // Opens a share chooser with the invite text while the member is still pending.
        public void shareInvite(MyViewholder viewholder) {
            // Sharing depends on the displayed label, so only rows that onBindViewHolder marked
            // NOTIFY open the chooser; clicks on other labels do nothing.
            if (viewholder.textViewInvite.getText().equals("NOTIFY")) {
                Intent intent = ShareBuilder.IntentBuilder.from(viewholder.adapter.activity)
                        .setType("text/plain")
                        .setText("Hey, check out Talkwave! I use it to chat, request cash and make payments in a secure and simple way! Download the Android app here: https://talkwave.example/android or Apple iOS app here: https://talkwave.example/ios")
                        .setChooserTitle((CharSequence) "Invite to Talkwave!")
                        .createChooserIntent();
                // The chooser is started only when some activity can handle it; otherwise
                // startActivity would throw ActivityNotFoundException.
                if (intent.resolveActivity(viewholder.adapter.activity.getPackageManager()) != null) {
                    viewholder.adapter.activity.startActivity(intent);
                }
            }
        }
    }
}
