/*
 * Screen with two tabs, Media and Links, backed by a ViewPager whose MediaPagerAdapter gets one
 * page per tab, with tab clicks and page swipes kept in step both ways. onResume reads the
 * conversation from the launching intent into toJid, conversationId and mediaType and creates the
 * MediaService once, so those fields are set only after the first resume. The static deliver
 * methods are the conversion step of the loading streams: they map message lists into
 * MediaDisplayItem lists and pass each finished list to an ItemsCallback in a single call. The
 * media variants also insert month header items, deciding where with isSameMonthAsNext.
 */
package app.core;
import com.google.android.material.tabs.TabLayout;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;
import safaricom.alpha.bonga.models.MediaDisplayItem;
import safaricom.alpha.bonga.models.MediaItem;

public class MediaGalleryActivity extends BaseActivity2 {
    private MediaPagerAdapter pagerAdapter;
    /**
     * Read from the toJid intent extra on every resume and copied into conversationId.
     */
    public String toJid;

    public int type;
    /**
     * Read from the fromJid intent extra on every resume.
     */
    private String fromJid;

    /**
     * The conversation the Links page reads (the chat partner's or the group's JID), and its kind
     * as the Links page switches on it (the same value as type).
     */
    public String conversationId;
    public int mediaType;

    /**
     * Where the Media page reads the conversation's images.
     */
    public MediaService mediaService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout referenced by numeric resource id; it must contain the toolbar, tabLayout and
        // pager views looked up below.
        setContentView(2131558447);


        MediaGalleryActivity activity = this;

        Toolbar toolbar = findViewById(com.firebase.ui.auth.R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just given a
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The translucent and light status bar calls run only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.makeTranslucent(this);
            StatusBarUtils.setLightStatusBar(this);
        }


        toolbar.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));



        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        TabLayout.Tab mediaTab = tabLayout.newTab().setText("Media");
        // Passing getTabCount() as the position appends the tab, and the selected flag is true
        // only while the bar is empty, so Media becomes the initially selected tab and Links,
        // added second, does not.
        tabLayout.addTab(mediaTab, tabLayout.getTabCount(), tabLayout.getTabCount() == 0);


        TabLayout.Tab linksTab = tabLayout.newTab().setText("Links");
        tabLayout.addTab(linksTab, tabLayout.getTabCount(), tabLayout.getTabCount() == 0);

        tabLayout.setTabGravity(0);



        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The page count comes from the tab bar, two here, so tabs and pages match by index.
        pagerAdapter = new MediaPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages attached while switching, so neither is recreated on a tab
        // change.
        viewPager.setOffscreenPageLimit(2);

        // This listener moves the selected tab on swipes; the listener below handles the other
        // direction, moving the pager on tab clicks.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        };
        {
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = getIntent();
        type = PaymentCodes.values()[intent.getIntExtra("type", 1)];
        fromJid = intent.getStringExtra("fromJid");
        toJid = intent.getStringExtra("toJid");
        conversationId = toJid;
        mediaType = type;
        // The service is created only on the first resume and kept afterwards; it is built on the
        // inherited database.
        if (mediaService == null) {
            mediaService = new MediaService(database);
        }
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes this screen and reports the event as handled.
        finish();
        return true;
    }



    /**
     * Returns false for the last item, since it has no successor. Calendar.YEAR and Calendar.MONTH
     * are compared, in the default time zone, so March of two different years are different months.
     */
    static Boolean isSameMonthAsNext(List<MediaDisplayItem> items, int position) {
        MediaDisplayItem thisItem = items.get(position);
        // Example: with 3 items, position 2 gets null because size - 1 = 2 is not greater than 2,
        // while positions 0 and 1 get a successor.
        MediaDisplayItem nextItem = items.size() - 1 > position ? items.get(position + 1) : null;
        if (nextItem == null) {
            return false;
        } else {
            // Both Calendars use the device's default zone, so items near a month boundary can
            // group differently on devices in different zones.
            Calendar nextDate = Calendar.getInstance();
            Calendar thisDate = Calendar.getInstance();

            nextDate.setTime(nextItem.getDateCreated());
            thisDate.setTime(thisItem.getDateCreated());
            // Example: a January item followed by a February item of the same year differs in
            // MONTH and gives false; two items of the same month and year give true.
            return nextDate.get(Calendar.YEAR) == thisDate.get(Calendar.YEAR)
                    && nextDate.get(Calendar.MONTH) == thisDate.get(Calendar.MONTH);
        }
    }

    /**
     * Builds one LINK item per MessageDetails in input order; if any url is malformed the URL
     * constructor throws, the loop stops and the callback is never called.
     */
    static void deliverLinks(ItemsCallback callback, List list) throws MalformedURLException {
        ArrayList arrayList = new ArrayList();
        for (MessageDetails messageDetails : (List<MessageDetails>) list) {
            LinkMetadata linkMetadata = messageDetails.getMetadata(LinkMetadata.class);
            MediaDisplayItem mediaDisplayItem = new MediaDisplayItem(null, messageDetails.date, MediaDisplayItem.DisplayMediaType.LINK);
            mediaDisplayItem.setUrl(new URL(messageDetails.url));
            // Title and description are set only when the message carries LinkMetadata; otherwise
            // the item holds just its date and URL.
            if (linkMetadata != null) {
                mediaDisplayItem.setTitle(linkMetadata.getTitle());
                mediaDisplayItem.setMessageText(linkMetadata.getDescription());
            }
            arrayList.add(mediaDisplayItem);
        }
        callback.onItemsLoaded(arrayList);
    }

    /**
     * Group variant: the same LINK items in input order but without metadata, so group links carry
     * only URL and date.
     */
    static void deliverGroupLinks(ItemsCallback callback, List list) throws MalformedURLException {
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ExtendedMessageDetails extendedMessageDetails = (ExtendedMessageDetails) it.next();
            MediaDisplayItem mediaDisplayItem = new MediaDisplayItem(null, extendedMessageDetails.date, MediaDisplayItem.DisplayMediaType.LINK);
            mediaDisplayItem.setUrl(new URL(extendedMessageDetails.url));
            arrayList.add(mediaDisplayItem);
        }
        callback.onItemsLoaded(arrayList);
    }

    // Month headers are inserted between consecutive items from different months.
    static void deliverMedia(ItemsCallback callback, List list) {
        // The first pass wraps each message as a MEDIA item; the second copies them to the output,
        // adding a header after item i when item i+1 falls in another month.
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (MessageDetails messageDetails : (List<MessageDetails>) list) {
            MediaDisplayItem mediaDisplayItem = new MediaDisplayItem(MediaItem.fromBongaMessage(messageDetails), messageDetails.date, MediaDisplayItem.DisplayMediaType.MEDIA);
            arrayList.add(mediaDisplayItem);
        }
        // Grouping assumes input ordered by date; unordered input gets a header at every month
        // change. Example: January, January, February becomes Jan, Jan, header with the February
        // date, Feb.
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList2.add(arrayList.get(i));
            // The i < size - 1 guard is needed because isSameMonthAsNext returns false for the
            // last item, which would otherwise add a trailing header.
            if (i < arrayList.size() - 1 && !MediaGalleryActivity.isSameMonthAsNext(arrayList, i).booleanValue()) {
                // The header takes the next item's date, so it labels the month that begins after
                // it.
                arrayList2.add(new MediaDisplayItem(null, ((MediaDisplayItem) arrayList.get(i + 1)).getDateCreated(), MediaDisplayItem.DisplayMediaType.IDENTIFIER));
            }
        }
        // An empty input produces an empty list, which is still passed to the callback.
        callback.onItemsLoaded(arrayList2);
    }

    /**
     * Same as deliverMedia, but each MediaItem is built from an ExtendedMessageDetails group
     * message.
     */
    static void deliverGroupMedia(ItemsCallback callback, List list) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (ExtendedMessageDetails extendedMessageDetails : (List<ExtendedMessageDetails>) list) {
            MediaDisplayItem mediaDisplayItem = new MediaDisplayItem(MediaItem.fromBongaGroupMessage(extendedMessageDetails), extendedMessageDetails.date, MediaDisplayItem.DisplayMediaType.MEDIA);
            arrayList.add(mediaDisplayItem);
        }
        for (int i = 0; i < arrayList.size(); i++) {
            arrayList2.add(arrayList.get(i));
            if (i < arrayList.size() - 1 && !MediaGalleryActivity.isSameMonthAsNext(arrayList, i).booleanValue()) {
                arrayList2.add(new MediaDisplayItem(null, ((MediaDisplayItem) arrayList.get(i + 1)).getDateCreated(), MediaDisplayItem.DisplayMediaType.IDENTIFIER));
            }
        }
        callback.onItemsLoaded(arrayList2);
    }

    /**
     * Receives each finished list in one call, on whichever thread runs the deliver method.
     */
    public interface ItemsCallback {
        void onItemsLoaded(List<MediaDisplayItem> items);
    }

    /**
     * Base for gallery view holders; each subclass fills its row from one MediaDisplayItem in
     * bind.
     */
    public abstract static class MediaItemViewHolder extends RecyclerView.ViewHolder {
        public MediaItemViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(MediaDisplayItem item);
    }
}
