/*
 * Holds the data for one chat notification. At construction it builds the Intent that opens either
 * the group chat screen or the one-to-one chat screen for the chat id.
 */
package safaricom.alpha.bonga.models;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.activities.GroupChatDetailActivity;

public class ChatNotification {
    private String chatId;
    private String name;
    private String text;
    private String title;
    private Bitmap icon;
    private boolean isGroup;
    private Intent intent;

    public ChatNotification(Context context, String chatId, String name, String text, String title, Bitmap icon,
                            boolean isGroup) {
        this.chatId = chatId;
        this.name = name;
        this.text = text;
        this.icon = icon;
        this.isGroup = isGroup;
        this.title = title;
        // isGroup picks the target screen; both factories take the same context and chat id.
        if (isGroup) {
            intent = GroupChatDetailActivity.newIntent(context, chatId);
        } else {
            intent = ChatDetailActivity.createIntent(context, chatId);
        }
        // setFlags replaces any flags the factories set. NEW_TASK lets the intent start from a
        // context that is not an activity, and CLEAR_TASK removes the existing task's activities
        // so that the chat screen starts a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public String getChatId() {
        return chatId;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public Intent getIntent() {
        return intent;
    }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
