/*
 * Popup menu handler for one group member: it captures the profile activity and the member's
 * ContactInfo, and a click on one of two compared menu ids either opens a chat with that member's
 * JID or passes the JID to GroupProfileActivity.removeMember.
 */
package app.core;
import io.reactivex.internal.functions.Functions;

import android.view.MenuItem;

import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileMenuListener implements PopupMenuHolder.OnMenuItemClickListener {
    private final ContactInfo contact;
    private final GroupProfileActivity menuHost;

    public GroupProfileMenuListener(GroupProfileActivity menuHost, ContactInfo contactInfo) {
        this.menuHost = menuHost;
        this.contact = contactInfo;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        GroupProfileActivity activity = this.menuHost;
        ContactInfo contactInfo = this.contact;
        int itemId = menuItem.getItemId();
        // Every branch returns false, the two handled ids included, so the click is reported as
        // not consumed; any other id does nothing.
        if (itemId != 2131362648) {
            if (itemId != 2131362649) {
                return false;
            }
            String str = contactInfo.jid;
            GroupProfileActivity.removeMember(activity, str);
            return false;
        }
        activity.startActivity(ChatDetailActivity.createIntent(activity, contactInfo.jid));
        return false;
    }
}
