/*
 * Turns an incoming share into a sent message or an opened chat. onCreate sorts the intent into
 * one of three payloads held in fields, and loads contacts and groups into one list with contacts
 * first. A tap in TargetAdapter calls onTargetSelected, which sets the target fields and picks a
 * path by payload: transaction first, then media, then text. Media is copied on the io thread and
 * goes through the caption screen; onActivityResult then sends it or hands it to the group chat.
 * Every path that finishes ends in openChat, which starts the chat and closes this screen.
 */
package safaricom.alpha.bonga.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.core.AppExecutors;
import app.core.AttachmentInfo;
import app.core.UserManager;
import app.core.BaseActivity;
import app.core.BongaApplication;
import app.core.ConversationRecord;
import app.core.FileHelper;
import app.core.Logger2;
import app.core.MessageDetails;
import app.core.MessageFactory;
import app.core.MessageKeys;
import app.core.MessageRecord;
import app.core.MessageSender;
import app.core.MessageType;
import app.core.ServerConfig;
import app.core.ShareActivityAction;
import app.core.ShareFileCallback;
import app.core.ShareListCallback;
import app.core.ShareSelectionCallback;
import app.core.ShareTask;
import app.core.ShareTaskFive;
import app.core.ShareTaskSeven;
import app.core.ShareTaskThree;
import app.core.ShareTaskTwo;
import app.core.ShareUriCallable;
import app.core.TransactionType;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.TransactionResponse;

/**
 * Share into the app (ACTION_SEND): a transaction from the result dialog (type
 * TransactionResponse.SHARE_INTENT_TYPE, extra "TRANSACTION"), a text, or an image/video stream
 * from another app. The user picks a contact or a group; a transaction opens that chat with
 * "SharedTransaction", a text is sent as a message, a picture or video is copied to a local file
 * (ShareUriCallable), captioned (MediaCaptionActivity, code 700) and sent.
 */
public class ShareActivity extends BaseActivity {
    /**
     * Request code for the caption screen; onActivityResult ignores any other code, so it must
     * match what startMediaCaption passes.
     */
    static final int REQUEST_CAPTION = 700;

    public Toolbar toolbar;
    public RecyclerView recyclerviewShare;
    public TextView title;

    /**
     * Rows shown by TargetAdapter: registered contacts first, then every entry of groups at the
     * end. Both list setters keep that order.
     */
    private final List<Object> targets = new ArrayList<>();
    /**
     * Copy of the last group list, kept so setContactList can re-append the groups after replacing
     * contacts and setGroupList can remove the old ones.
     */
    private final List<Object> groups = new ArrayList<>();
    /**
     * onCreate sets at most one of transaction, sharedText and sharedUri; onTargetSelected checks
     * them in the order transaction, media, text.
     */
    private TransactionResponse transaction;
    private String sharedText;
    private Uri sharedUri;
    private boolean sharedVideo;
    /** The caption screen's result for media shared with a group, handed to the group chat. */
    private Intent captionResult;
    /**
     * Set on each tap in onTargetSelected and read by the caption, send and openChat steps that
     * follow. A contact's jid is built there, while a group's jid is taken as stored.
     */
    private String targetJid;
    private String targetName;
    private boolean targetIsGroup;
    private BongaDatabase database;
    private MessageSender messageSender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        BongaApplication app = BongaApplication.getInstance();
        // The database is created once on the application object and reused, so later screens
        // share the same instance.
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }
        database = app.database;
        messageSender = MessageSender.getInstance(database, AppExecutors.getInstance());

        Intent intent = getIntent();
        // Any other action leaves all payload fields null, so a tap only opens the chosen chat.
        if (intent != null && Intent.ACTION_SEND.equals(intent.getAction())) {
            String type = intent.getType();
            // The transaction type is tested first. Types starting with image/ or video/ take the
            // stream extra, and everything else, including a null type, is read as text.
            if (TransactionResponse.SHARE_INTENT_TYPE.equals(type)) {
                transaction = (TransactionResponse) intent.getSerializableExtra("TRANSACTION");
            } else if (type != null && (type.startsWith("image/") || type.startsWith("video/"))) {
                sharedUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                sharedVideo = type.startsWith("video/");
            } else {
                sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
            }
        }

        recyclerviewShare.setLayoutManager(new LinearLayoutManager(this));
        recyclerviewShare.setAdapter(new TargetAdapter());

        // Both queries run on the io scheduler and deliver on the main thread, so the two list
        // updates can arrive in either order; errors go to the shared error consumer.
        addDisposable(database.getMessageDao().findAllContacts()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareListCallback(this), Functions.ERROR_CONSUMER));
        addDisposable(database.getGroupDao().findAll()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShareSelectionCallback(this), Functions.ERROR_CONSUMER));
    }

    /** The Bonga users among the contacts, above the groups. */
    public static void setContactList(ShareActivity activity, List contacts) {
        // Only MessageRecord entries with registered set are kept, and anything else in the list
        // is dropped. Example: contacts A (registered) and B (not) with groups [G] give the rows
        // A, G.
        activity.targets.clear();
        for (Object contact : contacts) {
            if (contact instanceof MessageRecord && ((MessageRecord) contact).registered) {
                activity.targets.add(contact);
            }
        }
        // Groups are re-appended after the contacts because clear() removed them as well.
        activity.targets.addAll(activity.groups);
        activity.recyclerviewShare.getAdapter().notifyDataSetChanged();
    }

    public static void setGroupList(ShareActivity activity, List groups) {
        // Old group rows are removed before the new ones are appended, so a repeated delivery adds
        // no duplicates and contacts stay in front. If groups arrive first, the rows are only the
        // groups until the contacts come.
        activity.targets.removeAll(activity.groups);
        activity.groups.clear();
        activity.groups.addAll(groups);
        activity.targets.addAll(activity.groups);
        activity.recyclerviewShare.getAdapter().notifyDataSetChanged();
    }

    void onTargetSelected(Object target) {
        // A ConversationRecord is a group; any other row is cast to MessageRecord, since only
        // those two kinds are put into targets.
        if (target instanceof ConversationRecord) {
            targetJid = ((ConversationRecord) target).jid;
            targetName = ((ConversationRecord) target).name;
            targetIsGroup = true;
        } else {
            MessageRecord contact = (MessageRecord) target;
            // A contact's jid is its senderId followed by ServerConfig.getApiToken(), the same
            // suffix ownJid uses.
            targetJid = contact.senderId + ServerConfig.getApiToken();
            targetName = contact.getDisplayName();
            targetIsGroup = false;
        }

        // A transaction wins, then media, then text sent to a contact; text for a group and an
        // empty share both just open the chat. Example: text shared with a group is not sent, and
        // ShareActivityAction runs.
        if (transaction != null) {
            run(targetIsGroup ? new ShareTaskSeven(this) : new ShareTaskThree(this));
        } else if (sharedUri != null) {
            // The copy runs on the io scheduler and its callback comes back on the main thread,
            // where the caption screen can be started.
            addDisposable(Single.fromCallable(new ShareUriCallable(this, sharedUri))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ShareFileCallback(this), Functions.ERROR_CONSUMER));
        } else if (!TextUtils.isEmpty(sharedText) && !targetIsGroup) {
            // The shared text is both the message body and the preview passed to send, and the
            // chat opens right after.
            MessageDetails message = MessageFactory.create(ownJid(), sharedText, TransactionType.CHAT, null,
                    MessageType.TEXT, null, null, null, null, null, null, null, null, null, null, null, null);
            send(message, sharedText);
            run(new ShareTask(this));
        } else {
            run(targetIsGroup ? new ShareActivityAction(this) : new ShareTask(this));
        }
    }

    /**
     * With no subscribeOn, the action runs at once on the calling thread; its disposable is
     * tracked with the others.
     */
    private void run(Action action) {
        addDisposable(Completable.fromAction(action).subscribe());
    }

    /** Copies the shared content into the app's cache, so that it can be captioned and uploaded. */
    public static File copyUriToTempFile(ShareActivity activity, Uri uri) throws IOException {
        // The extension follows the MIME type seen in onCreate: .mp4 for video/ and .jpg for every
        // image type.
        String extension = activity.sharedVideo ? "mp4" : "jpg";
        // createTempFile adds a unique part to the name, so repeated shares do not overwrite each
        // other.
        File file = File.createTempFile("share", "." + extension, activity.getCacheDir());
        InputStream in = activity.getContentResolver().openInputStream(uri);
        // A null stream becomes an IOException, so this failure takes the same path as a read
        // error.
        if (in == null) {
            throw new IOException("Cannot read " + uri);
        }
        // The output is closed by try-with-resources and the input in finally, so both close even
        // when a read or a write throws.
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read signals end of stream with -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return file;
    }

    public static void startMediaCaption(ShareActivity activity, File file) {
        // Passes the file path, the chosen chat's name and the video flag; the answer comes back
        // under REQUEST_CAPTION.
        activity.startActivityForResult(MediaCaptionActivity.createIntent(activity, file.getAbsolutePath(),
                activity.targetName, null, activity.sharedVideo), REQUEST_CAPTION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTION) {
            return;
        }
        // A cancelled caption or a missing result ends the share without sending anything.
        if (resultCode != RESULT_OK || data == null) {
            finish();
            return;
        }
        // The caption screen returns the file path, the caption and the video flag under these
        // extra keys.
        String path = data.getStringExtra("media_path");
        String caption = data.getStringExtra("media_caption");
        boolean video = data.getBooleanExtra("is_video", false);
        if (targetIsGroup) {
            // The group chat sends media from its own screen; the caption result goes there.
            captionResult = data;
            // captionResult is set before ShareTaskFive runs because openChat copies those extras
            // into the group chat intent.
            run(new ShareTaskFive(this));
            return;
        }
        // For a contact, the message is built here: its type comes from the returned flag, and its
        // size and MIME type come from the file itself.
        MessageType type = video ? MessageType.VIDEO_MEDIA : MessageType.IMAGE_MEDIA;
        File file = new File(path);
        MessageDetails message = MessageFactory.create(ownJid(), caption, TransactionType.CHAT, null, type, null,
                null, path, FileHelper.formatSize(file.length()), FileHelper.getMimeType(file.getName()),
                null, null, null, null, null, null, null);
        // The preview comes from MessageKeys for the media type and caption, not from the raw
        // caption.
        send(message, MessageKeys.keyFor(type, caption));
        run(new ShareTaskTwo(this));
    }

    /** Stores the message in the chosen chat and sends it; a failed send stays in the chat for resend. */
    private void send(MessageDetails message, String preview) {
        // The recipient passed is the jid's part before '@'. The send goes first; preparing the
        // message then runs on the io scheduler, with its result ignored and errors sent to the
        // shared consumer.
        messageSender.send(message, localPart(targetJid), preview);
        addDisposable(messageSender.prepare(message).subscribeOn(Schedulers.io())
                .subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER));
    }

    private static String ownJid() {
        // Returns null when no user is set, and the message is then created with a null sender.
        AttachmentInfo user = UserManager.getInstance().currentUser;
        return user == null ? null : user.uId + ServerConfig.getApiToken();
    }

    private static String localPart(String jid) {
        // Example: "alice@chat" gives "alice"; a jid without '@' comes back whole, and null stays
        // null.
        int index = jid == null ? -1 : jid.indexOf('@');
        return index >= 0 ? jid.substring(0, index) : jid;
    }

    private void openChat(boolean withTransaction) {
        Intent intent;
        // The chat screen opened follows the target kind chosen in onTargetSelected.
        if (targetIsGroup) {
            intent = GroupChatDetailActivity.newIntent(this, targetJid);
        } else {
            intent = ChatDetailActivity.createIntent(this, targetJid);
        }
        // Only set for media captioned for a group; it carries the path, caption and video flag on
        // to the group chat.
        if (captionResult != null) {
            intent.putExtras(captionResult);
        }
        // The flag and the transaction are added only when asked for and when a transaction was
        // shared.
        if (withTransaction && transaction != null) {
            intent.putExtra("SharedTransaction", true);
            intent.putExtra("TRANSACTION", transaction);
        }
        startActivity(intent);
        // Finishing removes the share screen, so going back from the chat does not return to the
        // picker.
        finish();
    }

    /** A transaction shared with a contact. */
    public static void openDetailAndFinish(ShareActivity activity) {
        activity.openChat(true);
    }

    /** A text sent to a contact, or nothing to send: the chat opens. */
    public static void openDetailAndFinish2(ShareActivity activity) {
        activity.openChat(false);
    }

    /** A transaction shared with a contact, from the selection. */
    public static void openDetailAndFinish3(ShareActivity activity) {
        // Delegates to openDetailAndFinish, so it too opens the chat with the transaction
        // attached.
        openDetailAndFinish(activity);
    }

    /** Media chosen for a group: the group chat opens. */
    public static void openDetailAndFinish4(ShareActivity activity) {
        activity.openChat(false);
    }

    /** A transaction shared with a group. */
    public static void openDetailAndFinish5(ShareActivity activity) {
        activity.openChat(true);
    }

    /** Nothing to send to a group: the group chat opens. */
    public static void openDetailAndFinish6(ShareActivity activity) {
        activity.openChat(false);
    }

    /** Media sent to a contact: the chat opens. */
    public static void openDetailAndFinish7(ShareActivity activity) {
        activity.openChat(false);
    }

    /** A transaction to a group, from the selection. */
    public static void openDetailAndFinish8(ShareActivity activity) {
        activity.openChat(true);
    }

    /**
     * Binds targets into plain one-line rows. It reads the outer list directly, so each change
     * must be followed by a notify, as both setters do.
     */
    private final class TargetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of simple_list_item_1 is a TextView, which is why onBindViewHolder can cast
            // itemView.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object target = targets.get(position);
            // Groups show their stored name and contacts show their display name.
            String name = target instanceof ConversationRecord ? ((ConversationRecord) target).name
                    : ((MessageRecord) target).getDisplayName();
            ((TextView) holder.itemView).setText(name);
            // The listener captures this row's object at bind time and is replaced on every bind,
            // since holders are reused.
            holder.itemView.setOnClickListener(v -> onTargetSelected(target));
        }

        @Override
        public int getItemCount() {
            return targets.size();
        }
    }
}
