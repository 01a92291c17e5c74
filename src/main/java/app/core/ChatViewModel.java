package app.core;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.PagedList;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;

import org.jxmpp.jid.BareJid;

import safaricom.alpha.bonga.models.TypingStatus;

/**
 * State of one open one-to-one chat: who talks to whom, the sender, the typing notifier, and the
 * conversation (BongaMessage rows between the two, newest first) as a stream of paged lists that
 * is loaded again whenever the table changes.
 */
public final class ChatViewModel extends ViewModel {
    private static final int PAGE_SIZE = 30;

    public final MessageSender messageSender;
    public final AppExecutors executors;
    public final String jabberIdFrom;
    public final String jabberIdTo;
    public final String contactNumber;
    public final String contactName;
    public final String contactAvatar;
    /** The partner's local part: the chat row's id and the sender's conversation id. */
    public final String conversationId;
    public boolean chatEnabled;
    public boolean inputEnabled;
    public boolean optionsOpen;
    public Uri pendingCaptureUri;
    public TypingStatus typingStatus;
    /** The conversation, a new page state on each change (DirectChatAdapter.swapMessages). */
    public final Flowable<ChatPageList<MessageDetails>> receipts;

    // The paged lists hold their callbacks weakly.
    private final List<PagedList.Callback> callbacks = new ArrayList<>();

    public ChatViewModel(MessageSender messageSender, String jabberIdFrom, String jabberIdTo, String contactNumber,
            String contactName, String contactAvatar, boolean chatEnabled) {
        this.messageSender = messageSender;
        this.executors = messageSender.executors;
        this.jabberIdFrom = jabberIdFrom;
        this.jabberIdTo = jabberIdTo;
        this.contactNumber = contactNumber;
        this.contactName = contactName;
        this.contactAvatar = contactAvatar;
        this.chatEnabled = chatEnabled;
        this.inputEnabled = chatEnabled;
        int at = jabberIdTo == null ? -1 : jabberIdTo.indexOf('@');
        this.conversationId = at >= 0 ? jabberIdTo.substring(0, at) : jabberIdTo;
        try {
            BareJid partner = JidParser.parseBareJid(JidHelper.withDomain(jabberIdTo));
            this.typingStatus = new TypingStatus(partner, ChatType.p2p);
        } catch (RuntimeException e) {
            Logger2.warn(e, "no typing states for %s", jabberIdTo);
        }
        this.receipts = Flowable.<ChatPageList<MessageDetails>>create(this::load, BackpressureStrategy.LATEST).replay(1).autoConnect();
    }

    private void load(FlowableEmitter<ChatPageList<MessageDetails>> emitter) {
        loadPages(emitter, messageSender.database.messageDao().findConversation(jabberIdFrom, jabberIdTo),
                executors.background, callbacks);
    }

    /** Emits the paged rows of factory, and a new page state whenever its table changes (GroupChatViewModel's too). */
    public static <T> void loadPages(FlowableEmitter<ChatPageList<T>> emitter, DataSource.Factory<Integer, T> factory,
            Executor background, List<PagedList.Callback> callbacks) {
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE).setEnablePlaceholders(false).build();
        Handler main = new Handler(Looper.getMainLooper());
        Executor mainExecutor = main::post;
        Runnable[] page = new Runnable[1];
        // One page state at a time, in order: a list whose source was invalidated while it loaded (it may
        // come out empty) is not emitted, since its invalidation already queued the newer one.
        page[0] = () -> { synchronized (page) {
            if (emitter.isCancelled()) {
                return;
            }
            DataSource<Integer, T> source = factory.create();
            source.addInvalidatedCallback(() -> background.execute(page[0]));
            PagedList<T> list = new PagedList.Builder<>(source, config)
                    .setFetchExecutor(background).setNotifyExecutor(mainExecutor).build();
            PagedList.Callback callback = new PagedList.Callback() {
                @Override
                public void onChanged(int position, int count) {
                    synchronized (page) { if (!source.isInvalid()) emitter.onNext(new ChatPageList<>(list)); }
                }

                @Override
                public void onInserted(int position, int count) {
                    synchronized (page) { if (!source.isInvalid()) emitter.onNext(new ChatPageList<>(list)); }
                }

                @Override
                public void onRemoved(int position, int count) {
                    synchronized (page) { if (!source.isInvalid()) emitter.onNext(new ChatPageList<>(list)); }
                }
            };
            callbacks.clear();
            callbacks.add(callback);
            list.addWeakCallback(null, callback);
            if (!source.isInvalid()) {
                emitter.onNext(new ChatPageList<>(list));
            }
        } };
        background.execute(page[0]);
    }
}
