package common;

import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.paging.PagedList;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import app.core.ChatPageList;
import app.core.AppExecutors;
import app.core.AttachmentInfo;
import app.core.ChatType;
import app.core.ChatViewModel;
import app.core.ExtendedMessageDetails;
import app.core.JidParser;
import app.core.Logger2;
import app.core.UserManager;
import safaricom.alpha.bonga.models.TypingStatus;

/**
 * The open group chat: the room (fromJid, where messages go and come from), the user, the group's
 * name and avatar, the paged history (messageQuery, a new page state on each change), typing
 * states to the room and the store/sender (repository).
 */
public final class GroupChatViewModel extends ViewModel {

    public final MessageRepository repository;
    public final AppExecutors executors;
    /** The room jid. */
    public final String fromJid;
    /** The signed-in user's jid. */
    public final String userJid;
    public final String contactName;
    public final String contactAvatar;
    public boolean chatEnabled;
    public Uri pendingPhotoUri;
    public TypingStatus typingStatus;
    public final PreviewBuilder previewBuilder = PreviewBuilder.INSTANCE;
    public final Flowable<ChatPageList<ExtendedMessageDetails>> messageQuery;

    private final List<PagedList.Callback> callbacks = new ArrayList<>();

    public GroupChatViewModel(MessageRepository repository, String userJid, String groupJid, String groupName,
                              String groupAvatar, boolean chatEnabled) {
        this.repository = repository;
        this.executors = repository.executors;
        this.userJid = userJid;
        this.fromJid = groupJid;
        this.contactName = groupName;
        this.contactAvatar = groupAvatar;
        this.chatEnabled = chatEnabled;
        try {
            this.typingStatus = new TypingStatus(JidParser.parseBareJid(groupJid), ChatType.group);
        } catch (RuntimeException e) {
            Logger2.warn(e, "no typing states for %s", groupJid);
        }
        this.messageQuery = Flowable.<ChatPageList<ExtendedMessageDetails>>create(this::load, BackpressureStrategy.LATEST)
                .replay(1).autoConnect();
    }

    /** The name the typing notices and previews carry: the user's name, else the user id. */
    public static String getSenderName() {
        AttachmentInfo user = UserManager.getInstance().currentUser;
        if (user == null) {
            return "";
        }
        return user.name != null && !user.name.isEmpty() ? user.name : user.userId;
    }

    private void load(FlowableEmitter<ChatPageList<ExtendedMessageDetails>> emitter) {
        ChatViewModel.loadPages(emitter, repository.sender.database.groupMessageDao().getOfferIndex(fromJid, userJid),
                executors.backgroundExecutor, callbacks);
    }
}
