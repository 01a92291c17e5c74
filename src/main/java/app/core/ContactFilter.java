/*
 * Narrows the adapter's contacts to those matching a search text and hands the matches back to the
 * adapter. Android's Filter runs performFiltering on a worker thread and publishResults on the
 * main thread, so the adapter's list is only swapped on the UI thread.
 */
package app.core;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import safaricom.alpha.bonga.adapters.ContactableAdapter;

public final class ContactFilter extends Filter {
    private final ContactableAdapter adapter;

    public ContactFilter(ContactableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final FilterResults performFiltering(CharSequence textToFilter) {
        String filterPattern = textToFilter.toString().toLowerCase();
        FilterResults filterResults = new FilterResults();
        List filteredContacts = new ArrayList();
        for (Transactional contact : this.adapter.contacts) {
            // A contact is added at most once: the owner is checked only when the URL does not
            // match, and a null or empty owner is skipped.
            if (contact.getUrl().toLowerCase().contains(filterPattern)) {
                filteredContacts.add(contact);
            } else if (!TextUtils.isEmpty(contact.getOwner()) && contact.getOwner().contains(filterPattern)) {
                filteredContacts.add(contact);
            }
        }
        filterResults.values = filteredContacts;
        filterResults.count = filteredContacts.size();
        Logger2.log("Filter " + textToFilter + " matched " + filterResults.count + " items");
        return filterResults;
    }

    @Override
    protected final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The values are always the ArrayList built in performFiltering, so this cast holds.
        List values = (ArrayList) filterResults.values;
        Logger2.log("setFilteredList " + values.size());
        this.adapter.updateItems(values);
    }
}
