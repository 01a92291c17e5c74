/*
 * Checks the URL extraction that copying a message relies on. Links come back in the order they
 * appear in the text, so index 0 is the first link. Text without any link yields an empty list,
 * not null.
 */
package safaricom.alpha.bonga.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.core.Validation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 12: copying one selected message that holds a link copies the first link only. */
@RunWith(RobolectricTestRunner.class)
public class CopyMessagesTest {

    @Test
    public void theFirstLinkOfAMessageIsWhatIsCopied() {
        List<String> urls = Validation.AmountFormatter.extractUrls("see https://bonga.example/a and http://other.example/b");
        assertEquals("https://bonga.example/a", urls.get(0));
        assertEquals(2, urls.size());
        assertTrue(Validation.AmountFormatter.extractUrls("no link here").isEmpty());
    }
}
