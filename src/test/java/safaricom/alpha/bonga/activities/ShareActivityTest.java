package safaricom.alpha.bonga.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import safaricom.alpha.bonga.chat.ChatTestSupport;
import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MessageType;

/** Job 28: text shared from another app goes to the contact picked in the list, whose chat opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sharedTextReachesThePickedChat() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        ChatTestSupport.signIn();
        ChatTestSupport.storeContact("254711111111", "Wanjiru", null);

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Tazama hii")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        share.recyclerviewShare.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(ChatDetailActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        List<MessageDetails> stored = Collections.emptyList();
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            stored = ChatTestSupport.offMain(() -> app.database.messageDao().findByMediaType("254711111111", MessageType.TEXT.ordinal())
                    .blockingGet(Collections.emptyList()));
        }
        assertEquals("Tazama hii", stored.get(0).messageBody);
    }

}
