/*
 * Completes a group update header once a member's record has been looked up. The constructor
 * captures the holder, whether the viewer sent the update, and the update metadata, and onResponse
 * formats the title from these and the member's name. The color from onStatus is ignored.
 */
package app.core;

import android.text.TextUtils;

import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;

final class GroupUpdateCallback implements StatusListener {
    private ChatAdapter adapter;
    private HeaderViewHolder holder;
    private boolean isSameSender;
    private GroupUpdateMetadata metadata;

    GroupUpdateCallback(ChatAdapter adapter, HeaderViewHolder holder, boolean isSameSender, GroupUpdateMetadata metadata) {
        this.adapter = adapter;
        this.holder = holder;
        this.isSameSender = isSameSender;
        this.metadata = metadata;
    }

    @Override
    public final void onStatus(Integer color) {
    }

    @Override
    public final void onResponse(MessageRecord contact) {
        HeaderViewHolder headerViewHolder = this.holder;
        boolean mine = this.isSameSender;
        GroupEvent type = this.metadata.getType();
        // Uses fallbackName only when displayName is null or empty and fallbackName is not. If
        // both are empty, displayName is passed on as it is.
        String name = TextUtils.isEmpty(contact.displayName) && !TextUtils.isEmpty(contact.fallbackName) ? contact.fallbackName : contact.displayName;
        headerViewHolder.titleText.setText(headerViewHolder.headerModel.format(mine, type, name));
    }
}
