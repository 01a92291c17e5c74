/*
 * RxJava consumer that binds an emitted member list to the group profile screen:
 * GroupProfileActivity.bindMembers receives the captured activity, the captured AttachmentInfo and
 * the emission cast to a List.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.activities.GroupProfileActivity;

public final class GroupProfileListUpdater implements Consumer {
    private final GroupProfileActivity activity;
    private final AttachmentInfo attachmentInfo;

    public GroupProfileListUpdater(GroupProfileActivity groupProfileActivity, AttachmentInfo attachmentInfo) {
        this.activity = groupProfileActivity;
        this.attachmentInfo = attachmentInfo;
    }

    @Override
    public final void accept(Object obj) {
        GroupProfileActivity.bindMembers(this.activity, this.attachmentInfo, (List) obj);
    }
}
