/*
 * Tells DiffUtil how an adapter's current contact list differs from a replacement list. Rows count
 * as the same item when their jid matches, and as unchanged only when jid, name, nickname and
 * avatar URL all match, so a rename or new avatar rebinds the row in place.
 */
package app.core;

import androidx.recyclerview.widget.DiffUtil;
import com.google.android.gms.common.internal.Objects;

import java.util.List;

import androidx.recyclerview.widget.DiffUtil;

public final class ContactDiffCallback extends DiffUtil.Callback {
    private ContactListAdapter oldItems;
    private List newItems;

    public ContactDiffCallback(ContactListAdapter contactListAdapter, List list) {
        this.oldItems = contactListAdapter;
        this.newItems = list;
    }

    @Override
    public final int getOldListSize() {
        // The old list is read live from the adapter, so this callback must be built and diffed
        // before the adapter's items field is replaced.
        return this.oldItems.items.size();
    }

    @Override
    public final int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public final boolean areItemsTheSame(int i, int i2) {
        return ((ContactInfo) this.oldItems.items.get(i)).jid.equals(((ContactInfo) this.newItems.get(i2)).jid);
    }

    @Override
    public final boolean areContentsTheSame(int i, int i2) {
        ContactInfo contactInfo = (ContactInfo) this.oldItems.items.get(i);
        ContactInfo contactInfo2 = (ContactInfo) this.newItems.get(i2);
        // Objects.equal counts two nulls as equal, so a contact with no nickname in both lists
        // still counts as unchanged.
        return contactInfo.jid.equals(contactInfo2.jid) && Objects.equal(contactInfo.name, contactInfo2.name) && Objects.equal(contactInfo.nickname, contactInfo2.nickname) && Objects.equal(contactInfo.avatarUrl, contactInfo2.avatarUrl);
    }
}
