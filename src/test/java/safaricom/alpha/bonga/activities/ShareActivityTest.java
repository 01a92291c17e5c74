package safaricom.alpha.bonga.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AttachmentInfo;
import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MessageRecord;
import app.core.MessageType;
import app.core.UserManager;

/** Job 28: text shared from another app goes to the contact picked in the list, whose chat opens. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    @Test
    public void sharedTextReachesThePickedChat() throws Exception {
        BongaApplication app = BongaApplication.getInstance();
        AttachmentInfo me = new AttachmentInfo();
        me.userId = me.uId = "254700000001";
        me.name = "Me";
        me.phoneNumber = "+254700000001";
        offMain(() -> { app.database.getDao().insert(me); return null; });
        UserManager.getInstance().loadUser().subscribe();
        for (int i = 0; i < 100 && UserManager.getInstance().currentUser == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        MessageRecord other = new MessageRecord();
        other.senderId = "254711111111";
        other.displayName = "Wanjiru";
        other.registered = true;
        offMain(() -> app.database.getMessageDao().insert(other));

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Tazama hii")).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        share.recyclerviewShare.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals(ChatDetailActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        List<MessageDetails> stored = Collections.emptyList();
        for (int i = 0; i < 50 && stored.isEmpty(); i++) {
            Thread.sleep(100);
            stored = offMain(() -> app.database.messageDao().findByMediaType("254711111111", MessageType.TEXT.ordinal())
                    .blockingGet(Collections.emptyList()));
        }
        assertEquals("Tazama hii", stored.get(0).messageBody);
    }

    private static <T> T offMain(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get(10, TimeUnit.SECONDS);
    }
}
