/*
 * Opens MediaGalleryActivity under Robolectric with the extras a profile screen sends. It checks
 * how the activity resolves the conversation type and id, and which fragments its pager holds. Two
 * further tests call the static deliverMedia and deliverLinks directly with hand-built
 * MessageDetails. Their callback only records the delivered list, so the month header split and
 * the link preview fields are checked without a database.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.MediaDisplayItem;

/**
 * The media gallery as a profile opens it: the Media and Links pages over the conversation, and
 * the pager's third page, the empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaGalleryActivityTest {

    @Test
    public void aProfileOpensTheDialogueGalleryWithItsPages() {
        // Both JIDs are sent; the conversation id is expected to be toJid, not fromJid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaGalleryActivity.class)
                .putExtra("toJid", "254700000002@localhost")
                .putExtra("fromJid", "254700000001@localhost")
                .putExtra("type", 1);
        MediaGalleryActivity activity = Robolectric.buildActivity(MediaGalleryActivity.class, intent).setup().get();
        // Idling the main looper runs work posted during setup before the activity's fields are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The profile's type 1 is a one-to-one dialogue; its conversation is the partner's JID.
        assertEquals(IOSession.TYPE_DIALOUG, activity.type);
        assertEquals("254700000002@localhost", activity.conversationId);

        ViewPager pager = activity.findViewById(R.id.pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        // The activity's own pager serves only two pages, so the third page is checked on a
        // separate adapter.
        assertEquals(2, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof MediaGalleryFragment);
        assertTrue(adapter.getItem(1) instanceof MediaListFragment);
        // A MediaPagerAdapter built with a count of 3 reaches index 2, which the activity's
        // two-page adapter never serves.
        assertTrue(new MediaPagerAdapter(activity.getSupportFragmentManager(), 3).getItem(2) instanceof LayoutInflateFragment);
    }

    @Test
    public void aGroupProfileOpensTheGroupGallery() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaGalleryActivity.class)
                .putExtra("toJid", "friends@muclight.localhost")
                .putExtra("type", 0);
        MediaGalleryActivity activity = Robolectric.buildActivity(MediaGalleryActivity.class, intent).setup().get();

        // No fromJid is sent for a group; type 0 selects the group type.
        assertEquals(IOSession.TYPE_GROUP, activity.type);
        // The Links page reads group messages for a group (case 2 of its switch).
        assertEquals(2, MediaTypeSwitchMap.indexes[activity.mediaType - 1]);
    }

    @Test
    public void mediaFromTheSameMonthOfTwoYearsIsSplitByAMonthHeader() {
        // Both dates fall on 10 March, one year apart, so only the year separates them.
        MessageDetails march2023 = new MessageDetails();
        march2023.date = new GregorianCalendar(2023, Calendar.MARCH, 10).getTime();
        MessageDetails march2024 = new MessageDetails();
        march2024.date = new GregorianCalendar(2024, Calendar.MARCH, 10).getTime();
        List<MediaDisplayItem>[] shown = new List[1];

        MediaGalleryActivity.deliverMedia(items -> shown[0] = items, Arrays.asList(march2023, march2024));

        // Two media items plus one header make three, and the header at index 1 means it sits
        // between them, with none before the first item.
        assertEquals(3, shown[0].size());
        assertEquals(MediaDisplayItem.DisplayMediaType.IDENTIFIER, shown[0].get(1).getMediaType());
    }

    @Test
    public void aLinkWithAPreviewIsListedUnderItsPageTitle() throws Exception {
        MessageDetails link = new MessageDetails();
        link.date = new GregorianCalendar(2024, Calendar.MARCH, 10).getTime();
        link.url = "https://example.com/a";
        // metadata holds the LinkMetadata serialised to JSON by AdapterRegistry, which
        // deliverLinks reads back.
        link.metadata = new AdapterRegistry().toJson(new safaricom.alpha.bonga.database.metadata.LinkMetadata(
                link.url, "Page title", "About the page", "https://example.com/a.png"));
        List<MediaDisplayItem>[] shown = new List[1];

        MediaGalleryActivity.deliverLinks(items -> shown[0] = items, Arrays.asList(link));

        // Title and description come from the metadata; the message body is left unset.
        assertEquals("Page title", shown[0].get(0).getTitle());
        assertEquals("About the page", shown[0].get(0).getMessageText());
    }
}
