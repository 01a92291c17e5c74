/*
 * Backs a RecyclerView of contacts and conversations, which can start with an invite row, and
 * narrows it by search text. Callers pass the full list to setContacts or a query to applyFilter
 * or applySearchQuery. With no filter text the full list goes straight to updateItems; otherwise
 * the ContactFilter is run over it. updateItems diffs the old and new lists, counting the extra
 * header position, and dispatches the changes. getItemViewType picks a holder for each position,
 * onBindViewHolder fills it from getItem, and row clicks go back to the ContactActionListener.
 */
package safaricom.alpha.bonga.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import app.core.DateFormats;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.gms.common.internal.Objects;

import java.util.ArrayList;
import java.util.List;

import app.core.AdapterUpdateListener;
import app.core.BongaApplication;
import app.core.CacheStrategy;
import app.core.ContactFilter;
import app.core.ContactItemClickListener;
import app.core.DiffCallbackHelper;
import app.core.FontLoader;
import app.core.GlideRequestBuilder;
import app.core.Logger2;
import app.core.MediaSignature;
import app.core.MessageRecord;
import app.core.RequestOptions;
import app.core.Transactional;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.NonBongaUsersListActivity;

public final class ContactableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Last search text. setContacts reruns the filter with it whenever it is non-empty, so new
     * data keeps the active search.
     */
    public String filterText = null;
    /** The search text Home last gave this list. */
    public String query;

    /** Home's search: filters the shown contacts by the text. */
    public void applySearchQuery(String query) {
        applyFilter(query);
    }
    /**
     * Full, unfiltered list from setContacts; items holds what is actually shown.
     */
    public List<Transactional> contacts = new ArrayList<>();
    /**
     * Distinct view type codes matched in onCreateViewHolder; INVITED_ROW and VIEW_ROW share one
     * row layout and holder.
     */
    public static final int VIEW_HEADER = 0x14;
    public static final int VIEW_ROW = 0x15;
    public static final int HEADER_VIEW = 0x16;
    public static final int INVITED_ROW = 0x17;

    /**
     * When true, adapter position 0 is the invite row and every list item sits one position later.
     */
    private final boolean hasHeader;
    private final boolean useCircleAvatar;
    /**
     * Hides the date and unread badge, and shows the owner instead of the mime type on
     * MessageRecord rows.
     */
    private final boolean hideCounts;
    private final ContactActionListener listener;
    private Context context;
    private ContactFilter filter;
    /**
     * The rows being shown; in this class the list is replaced by updateItems and never edited in
     * place.
     */
    private List<Transactional> items = new ArrayList<>();
    /**
     * Keys (getLength values) of contacts already invited; a non-Bonga row whose key is here shows
     * INVITED instead of INVITE.
     */
    public List<Long> invitedIds = new ArrayList<>();

    public ContactableAdapter(Context context, boolean hasHeader, boolean hideCounts, boolean useCircleAvatar, ContactActionListener listener) {
        super();
        this.context = context;
        this.hasHeader = hasHeader;
        this.useCircleAvatar = useCircleAvatar;
        this.listener = listener;
        this.hideCounts = hideCounts;
        this.filter = new ContactFilter(this);

    }


    @Override
    public long getItemId(int position) {
        // The id is the item's getLength value, the same key the diff in updateItems uses to match
        // rows.
        return items.get(position).getLength();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for a view type not handled below.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case VIEW_HEADER:
                View nonbongaContactsListItemLayout = LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.invitelayout,
                                parent,
                                false
                        );
                viewHolder = new InviteHolder(nonbongaContactsListItemLayout);
                break;
            case INVITED_ROW:
            case VIEW_ROW:
                View contactsListItemLayout = LayoutInflater.from(parent.getContext())
                        .inflate(
                                R.layout.contact_row_item,
                                parent,
                                false
                        );
                viewHolder = new ContactHolder(contactsListItemLayout);
                break;
            case HEADER_VIEW:
                View header =
                        LayoutInflater.from(parent.getContext())
                                .inflate(
                                        R.layout.contact_nonbonga_header_item,
                                        parent,
                                        false);

                viewHolder = new HeaderHolder(header);

                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // This test comes first because getItem returns null for position 0 when there is a
        // header.
        if (hasHeader && position == 0) {
            return VIEW_HEADER;
        }
        final Transactional profile = getItem(position);
        if (profile instanceof NonBongaUsersListActivity.ContactHeader) {
            return HEADER_VIEW;
        }
        // Unread MessageRecords get their own type code but the same ContactHolder, so they bind
        // like any other row.
        if (profile instanceof MessageRecord && !((MessageRecord) profile).isRead) {
            return INVITED_ROW;
        }

        // Any other item, including a null one, falls through to a normal row.
        return VIEW_ROW;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContactHolder) {
            Transactional profile = getItem(position);
            if (profile != null) {
                ContactHolder userHolder = (ContactHolder) holder;
                // Blank when the item has no date, so a recycled row does not keep an old time.
                String timeString = "";
                if (profile.getDate() != null) {
                    timeString = DateFormats.DateHelper.format(profile.getDate());
                }
                // Shading alternates by adapter position. With a header, position 1 (the first
                // contact) is odd and gets #FBFBFB, and position 2 gets white.
                if (position % 2 != 0) {
                    userHolder.root.setBackgroundColor(Color.parseColor("#FBFBFB"));
                } else {
                    userHolder.root.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                userHolder.nameText.setText(profile.getLabel());
                // With hideCounts, MessageRecord rows show their owner as the detail line; every
                // other case shows getMimeType.
                String title = hideCounts && profile instanceof MessageRecord ?
                        profile.getOwner() :
                        profile.getMimeType();
                userHolder.detailText.setText(title);

                userHolder.statusText.setText(timeString);

                // INVISIBLE rather than GONE, so the row keeps its layout whether or not the time
                // is shown.
                userHolder.statusText.setVisibility(hideCounts ? View.INVISIBLE : View.VISIBLE);
                // A positive status becomes the badge count and highlights the time. Example:
                // status 4 sets the badge to "4", which is visible only when hideCounts is false.
                // A status of 0 or less blanks and hides the badge and greys the time.
                if (profile.getStatus() > 0) {
                    userHolder.badgeText.setText(String.valueOf(profile.getStatus()));
                    userHolder.statusText.setTextColor(0xff9b0c75);

                    userHolder.badgeText.setVisibility(!hideCounts ? View.VISIBLE : View.INVISIBLE);
                } else {
                    userHolder.badgeText.setText("");
                    userHolder.statusText.setTextColor(0xffb1b1b1);
                    userHolder.badgeText.setVisibility(View.INVISIBLE);
                }


                // Default image chosen by avatar style. It is the fallback when there is no file,
                // and the placeholder and error image otherwise.
                Drawable d;
                if (useCircleAvatar) {
                    d = BongaApplication.getInstance().getResources().getDrawable(R.drawable.default_avatar);
                } else {
                    d = BongaApplication.getInstance().getResources().getDrawable(R.drawable.default_profile);
                }
                try {
                    // With no file name, only the fallback image is loaded into the avatar view.
                    if (TextUtils.isEmpty(profile.getFileName())) {
                        BongaGlide
                                .with(context)
                                .fallbackDrawable(d)
                                .loadObject(userHolder.avatar);
                    } else {
                        GlideRequestBuilder<Drawable> request = BongaGlide
                                .with(context)
                                .loadPath(profile.getFileName())
                                .signature(new MediaSignature(String.valueOf(profile.getId())));
                        // The shared options are created once and reused for every row
                        if (RequestOptions.sharedOptions == null) {
                            RequestOptions.sharedOptions = new RequestOptions().withDefaults().build();
                        }
                        request
                                .applyOptionsBase(RequestOptions.sharedOptions)
                                .setPlaceholder(d)
                                .setErrorDrawable(d)
                                .setRequestOptions(CacheStrategy.DEFAULT)
                                .loadObject(userHolder.avatar);

                    }

                } catch (Exception e) {
                    // Failures while building or starting the image load are logged, and the rest
                    // of the row stays bound.
                    Logger2.logError(e, "error loading avatar");
                }
            }
        } else if (holder instanceof NonBongaContactableListViewHolder) {
            Transactional profile = getItem(position);
            if (profile != null) {
                // The invite check reads invitedIds through the holder's adapter field, so that
                // field must be set before binding.
                NonBongaContactableListViewHolder userHolder = (NonBongaContactableListViewHolder) holder;
                if (position % 2 != 0) {
                    userHolder.parentRelativeLayout.setBackgroundColor(Color.parseColor("#FBFBFB"));
                } else {
                    userHolder.parentRelativeLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                // The long key is boxed to a Long, so contains matches by value. Example: with 42
                // in invitedIds, the row keyed 42 shows grey INVITED.
                if (userHolder.adapter.invitedIds.contains(profile.getLength())) {
                    userHolder.textViewInvite.setText("INVITED");
                    userHolder.textViewInvite.setTextColor(0xff9b9b9b);
                } else {
                    userHolder.textViewInvite.setText("INVITE");
                    userHolder.textViewInvite.setTextColor(0xff9b0c75);
                }
                // The name comes from getUrl and the phone line from getOwner.
                userHolder.textViewContactName.setText(profile.getUrl());
                userHolder.textViewPhoneNumber.setText(profile.getOwner());
            }

        } else if (holder instanceof InviteHolder) {
            InviteHolder headerHolder = (InviteHolder) holder;


            // Set on every bind, replacing any earlier listener on the container.
            headerHolder.inviteContainer.setOnClickListener(new ContactItemClickListener(headerHolder));
        } else if (holder instanceof HeaderHolder) {

            Transactional item = getItem(position);
            if (item != null) {
                HeaderHolder header = (HeaderHolder) holder;
                // Section header rows show the item's getUrl text.
                String text = item.getUrl();
                header.headerText.setText(text);

            }
        }
    }

    public void setContacts(final List<? extends Transactional> list) {
        // The caller's list is kept by reference, not copied; the unchecked cast only relaxes its
        // element type.
        contacts = (List<Transactional>) list;
        // Without filter text the whole list is shown; otherwise the current filter runs over the
        // new data, so the active search still applies.
        if (TextUtils.isEmpty(filterText)) {
            updateItems(contacts)
            ;
        } else {
            getFilter().filter(filterText);
        }


    }


    /**
     * Synchronized, so two updates cannot interleave their diffs and list swaps on this adapter.
     */
    public synchronized void updateItems(final List<? extends Transactional> newItems) {
        final List<Transactional> oldItems = items;

        // items starts as an empty list, so this branch runs only after null was passed in
        // earlier; a full refresh then replaces the diff.
        if (oldItems == null) {
            items = (List<Transactional>) newItems;
            notifyDataSetChanged();
        } else {
            DiffCallbackHelper.DiffResult result = DiffCallbackHelper.calculateDiff(new DiffCallbackHelper.ListCallback() {

                @Override
                public int getOldListSize() {
                    // Both sizes count the header row. Example: with a header, old items [A, B]
                    // and new items [B] give sizes 3 and 2.
                    return hasHeader ? oldItems.size() + 1 : oldItems.size();
                }

                @Override
                public int getNewListSize() {
                    return hasHeader ? newItems.size() + 1 : newItems.size();
                }

                @Override
                public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                    // The header at position 0 matches only itself, and all other positions shift
                    // down by one before indexing. In the example above, old position 2 and new
                    // position 1 both read B.
                    if (hasHeader) {
                        if (newItemPosition == 0 && oldItemPosition == 0) {
                            return true;
                        }
                        if (newItemPosition == 0 || oldItemPosition == 0) {
                            return false;
                        }
                        oldItemPosition = oldItemPosition - 1;
                        newItemPosition = newItemPosition - 1;
                    }
                    Transactional newProfile = newItems.get(newItemPosition);
                    Transactional oldProfile = oldItems.get(oldItemPosition);
                    // The same row means the same getLength key and the same concrete class, so
                    // two items of different classes with equal keys stay distinct.
                    return oldProfile.getLength() == newProfile.getLength()
                            && oldProfile.getClass().equals(newProfile.getClass());
                }

                @Override
                public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                    // Same header handling and index shift as areItemsTheSame.
                    if (hasHeader) {
                        if (newItemPosition == 0 && oldItemPosition == 0) {
                            return true;
                        }
                        if (newItemPosition == 0 || oldItemPosition == 0) {
                            return false;
                        }
                        oldItemPosition = oldItemPosition - 1;
                        newItemPosition = newItemPosition - 1;
                    }
                    Transactional newProfile = newItems.get(newItemPosition);
                    Transactional oldProfile = oldItems.get(oldItemPosition);

                    // Compares key, class, date, file name, id and status, and the shown name and
                    // detail line (a renamed group). A change in any of them rebinds the row.
                    return (newProfile.getLength() == oldProfile.getLength()
                            && oldProfile.getClass().equals(newProfile.getClass())
                    && Objects.equal(newProfile.getDate(), oldProfile.getDate())
                    && Objects.equal(newProfile.getFileName(), oldProfile.getFileName())
                    && Objects.equal(newProfile.getId(), oldProfile.getId())
                    && newProfile.getStatus() == oldProfile.getStatus()
                    && Objects.equal(newProfile.getUrl(), oldProfile.getUrl())
                    && Objects.equal(newProfile.getLabel(), oldProfile.getLabel())
                    && Objects.equal(newProfile.getMimeType(), oldProfile.getMimeType()));
                }
            });
            // items is swapped before the result is dispatched, so the adapter already reports the
            // new list when the updates reach it.
            items = (List<Transactional>) newItems;
            result.dispatchUpdatesTo(new AdapterUpdateListener(this));
        }

    }

    @Override
    public final int getItemCount() {
        // Example: 5 items with a header give 6 positions.
        return hasHeader ? items.size() + 1 : items.size();
    }

    /**
     * Callers must handle null at the header position; onBindViewHolder checks for it.
     */
    public final Transactional getItem(int position) {
        // With a header, position 0 is the header and list items are shifted by one
        return hasHeader ? (position == 0) ? null : items.get(position - 1) : items.get(position);
    }


    @Override
    public Filter getFilter() {
        return filter;

    }

    /**
     * The query is stored first, so a later setContacts applies the same filter. Null or empty
     * text restores the full contacts list.
     */
    public void applyFilter(String query) {
        Logger2.log("applyFilter " + query);
        filterText = query;
        if (TextUtils.isEmpty(filterText)) {
            updateItems(contacts);
        } else {
            getFilter().filter(query);


        }
    }

    /**
     * Holder for the VIEW_ROW and INVITED_ROW types. Its views are looked up and given fonts once
     * here, then reused on every bind.
     */
    public final class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        RelativeLayout root;
        ImageView avatar;
        TextView nameText;
        TextView detailText;
        TextView statusText;
        TextView badgeText;

        ContactHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.parentRelativeLayout);
            nameText = itemView.findViewById(R.id.nameText);
            avatar = itemView.findViewById(R.id.avatarImage);
            detailText = itemView.findViewById(R.id.detailsText);
            statusText = itemView.findViewById(R.id.statusText);
            badgeText = itemView.findViewById(R.id.badgeText);
            // Detail, status and badge text use the light face; the name uses the medium face.
            Typeface lightTextFace = FontLoader.load(context, R.font.roboto_light);
            detailText.setTypeface(lightTextFace);

            Typeface mediumTextFace = FontLoader.load(context, R.font.roboto_medium);
            nameText.setTypeface(mediumTextFace);

            Typeface lightestTextFace = FontLoader.load(context, R.font.roboto_light);

            statusText.setTypeface(lightestTextFace);
            badgeText.setTypeface(lightestTextFace);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public final void onClick(final View view) {
            // NO_POSITION means the row is no longer placed in the adapter, so the click is
            // ignored.
            final int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                final Transactional clickedItem = getItem(position);
                listener.onContactSelected(position, clickedItem);
            }
        }

        @Override
        public final boolean onLongClick(final View view) {
            // Returning false leaves the long press unconsumed.
            return false;
        }
    }

    /** The name the contact pickers use for ContactActionListener. */
    public interface Listener extends ContactActionListener {
    }

    /**
     * onContactSelected receives the adapter position and its item. onHeaderClicked comes from the
     * invite row and carries no item.
     */
    public interface ContactActionListener {
        void onContactSelected(int position, Transactional item);

        void onHeaderClicked();
    }

    /**
     * Its view fields are filled by
     * ContactableAdapter$NonBongaContactableListViewHolder_ViewBinding. The adapter field is read
     * on bind and on click, so it must be set first.
     */
    public class NonBongaContactableListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.textViewContactName)
        TextView textViewContactName;
        @BindView(R.id.textViewPhoneNumber)
        TextView textViewPhoneNumber;
        @BindView(R.id.detailsContainer)
        LinearLayout detailsContainer;
        @BindView(R.id.textViewInvite)
        TextView textViewInvite;
        @BindView(R.id.parentRelativeLayout)
        RelativeLayout parentRelativeLayout;
        ContactableAdapter adapter;

        protected NonBongaContactableListViewHolder() {
            super(null);
        }

        @Override
        public void onClick(View view) {
            // The item is resolved through the holder's adapter, so the position already accounts
            // for any header.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                Transactional item = adapter.getItem(position);
                adapter.listener.onContactSelected(position, item);
            }
        }
    }
    /**
     * Holder for HEADER_VIEW section rows; only the title text is bound.
     */
    public final class HeaderHolder extends RecyclerView.ViewHolder {
        TextView headerText;
        private ContactableAdapter adapter = ContactableAdapter.this;


        HeaderHolder(View itemView) {
            super(itemView);
            headerText = itemView.findViewById(R.id.headerText);


        }
    }

    /**
     * Holder for the invite row at position 0 when hasHeader is true.
     */
    public final class InviteHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        LinearLayout inviteContainer;
        private ContactableAdapter adapter = ContactableAdapter.this;


        InviteHolder(View itemView) {
            super(itemView);
            inviteContainer = itemView.findViewById(R.id.inviteContainer);

        }

        @Override
        public final void onClick(final View view) {
            // Only a placed row reports the click. The item is looked up, but only onHeaderClicked
            // is called.
            final int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                final Transactional clickedItem = getItem(position);
                adapter.listener.onHeaderClicked();
            }
        }

        /**
         * Reports the header click through the given holder's adapter rather than this holder's.
         */
        public void notifyListener(InviteHolder holder) {
            holder.adapter.listener.onHeaderClicked();
        }
    }
}
