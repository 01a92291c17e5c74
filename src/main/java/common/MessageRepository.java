package common;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import app.core.AppExecutors;
import app.core.BongaApplication;
import app.core.ExtendedMessageDetails;
import app.core.MessageSender;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;

/**
 * The group chat's way to store and send its messages: a thin layer over MessageSender's group
 * path (persist, then a markable MUC Light groupchat stanza with one status row per member).
 */
public final class MessageRepository {
    private static MessageRepository instance;
    public final AppExecutors executors;
    public final MessageSender sender;

    private MessageRepository(BongaDatabase database, AppExecutors executors) {
        this.executors = executors;
        this.sender = MessageSender.getInstance(database, executors);
    }

    public static synchronized MessageRepository getInstance() {
        if (instance == null) {
            BongaApplication application = BongaApplication.getInstance();
            if (application.database == null) {
                application.database = BongaDatabase.getInstance(application);
            }
            instance = new MessageRepository(application.database, AppExecutors.getInstance());
        }
        return instance;
    }

    /**
     * The preview line a group update shows in the groups list ("<uid> created", "<uid> left" …).
     * Emits once; the metadata itself travels in the message.
     */
    public Maybe<String> upload(final boolean groupUpdate, final Object metadata) {
        return Maybe.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                if (metadata instanceof GroupUpdateMetadata) {
                    GroupUpdateMetadata update = (GroupUpdateMetadata) metadata;
                    return update.getUid() + " " + update.getType();
                }
                return groupUpdate ? "Group updated" : "";
            }
        });
    }

    /** Messages saveMessage was given, stored off the main thread when their send starts. */
    private final Map<ExtendedMessageDetails, String[]> unsaved =
            Collections.synchronizedMap(new IdentityHashMap<ExtendedMessageDetails, String[]>());

    public void saveMessage(ExtendedMessageDetails message, String roomJid, String preview) {
        unsaved.put(message, new String[]{roomJid, preview});
    }

    /** Stores the message first if saveMessage was called for it (the database refuses the main thread). */
    public Observable sendMessage(final ExtendedMessageDetails message) {
        return Completable.fromAction(new Action() {
            @Override
            public void run() {
                String[] save = unsaved.remove(message);
                if (save != null) {
                    sender.saveGroup(message, save[0], save[1]);
                }
            }
        }).subscribeOn(Schedulers.from(executors.backgroundExecutor))
                .andThen(sender.sendGroupMessage(message).toObservable());
    }
}
