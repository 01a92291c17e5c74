/*
 * Click handler that opens a group update through ChatAdapter.openGroupUpdate with its owner, plus
 * a helper that turns JSON metadata into GroupUpdateMetadata via AdapterRegistry. Null metadata
 * yields null, but an empty string is still passed to the parser. The no-argument constructor
 * leaves owner null.
 */
package app.core;

import android.view.View;

import java.lang.reflect.Type;

import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;

public final class GroupUpdateClickListener implements View.OnClickListener {
    private ChatAdapter owner;

    public GroupUpdateClickListener() {
    }

    public GroupUpdateClickListener(ChatAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ChatAdapter.openGroupUpdate(this.owner);
    }

    public static GroupUpdateMetadata parseGroupUpdateMetadata(String metadata) {
        GroupUpdateMetadata meta;

        if (metadata == null) {
            meta = null;
        } else {
            Type type = new TypeToken<GroupUpdateMetadata>() {
            }.type;
            meta = new AdapterRegistry().fromJson(metadata, type);
        }

        return meta;
    }
}
