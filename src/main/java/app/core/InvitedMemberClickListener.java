/*
 * Click listener for an invited member row: any click runs the holder's shareInvite and passes the
 * holder itself as the argument.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.adapters.invite.InvitedMembersAdapter;

public final class InvitedMemberClickListener
  implements View.OnClickListener
{
  private final InvitedMembersAdapter.MyViewholder viewHolder;
  
  public InvitedMemberClickListener(InvitedMembersAdapter.MyViewholder viewHolder)
  {
    this.viewHolder = viewHolder;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.viewHolder.shareInvite(this.viewHolder);
  }
}
