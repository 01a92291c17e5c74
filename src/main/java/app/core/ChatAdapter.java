/*
 * Backs a RecyclerView chat list. Each message maps to a BubbleType whose ordinal is the view
 * type, and onCreateViewHolder turns that ordinal into a layout and holder. onBindViewHolder then
 * fills the holder through whichever interfaces it implements, so one holder can receive several
 * kinds of binding. Binding an incoming message that is not yet SEEN also starts an asynchronous
 * send whose success path, SendResultCallback, queues work on the background executor. Listener
 * objects built during binding keep the adapter and call back into ChatListener or openLink. Lists
 * arrive through swapMessages, and selection and timestamp display come from public fields the
 * caller sets.
 */
package app.core;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

import android.content.Context;
import android.content.res.TypedArray;
import app.core.DateFormats;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Random;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;
import safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata;
import safaricom.alpha.bonga.models.MediaItem;
import safaricom.alpha.bonga.R;

public final class ChatAdapter extends ListAdapterBase<ExtendedMessageDetails, RecyclerView.ViewHolder> {
    /**
     * Two entries count as the same item when their ids match. Their contents count as unchanged
     * when id, timestamp, status and sequence all match, so a change in any other field, such as
     * text or metadata, is not seen as a content change.
     */
    private static ItemDiff.DiffCallback<ExtendedMessageDetails> DIFF_CALLBACK = new ItemDiff.DiffCallback<ExtendedMessageDetails>() {

        @Override
        public boolean areItemsTheSame(ExtendedMessageDetails oldItem, ExtendedMessageDetails newItem) {
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(ExtendedMessageDetails oldItem, ExtendedMessageDetails newItem) {
            return oldItem.id.equals(newItem.id) && oldItem.timestamp.equals(newItem.timestamp) && oldItem.status == newItem.status && oldItem.sequence == newItem.sequence;
        }
    };
    BongaDatabase database;
    /**
     * Selected messages keyed by String.valueOf(message.id); the ToggleView branch checks a row
     * only when its id string is a key here.
     */
    public HashMap<String, ExtendedMessageDetails> selectedIds;
    /**
     * Passed to each EnabledView holder on bind, so a change shows on rows only as they are bound
     * again.
     */
    public boolean showTimestamps;
    private Context context;
    /**
     * Avatar color per sender, holding up to 16384 entries. A sender dropped from the cache gets a
     * fresh random pick on its next bind, which may differ from the color it had before.
     */
    private LruCache<String, Integer> colorCache = new LruCache<>(16384);
    /**
     * Colors from R.array.mdcolor_200, read by random index in the StatusListener branch.
     */
    private TypedArray avatarColors;
    AppExecutors executors;
    ChatListener listener;
    private LinkPreviewCache linkPreviewCache = new LinkPreviewCache();
    private Random random = new Random();

    public interface ChatListener {
        void onItemClick(int position);

        void onItemLongClick(int position);

        void onMessageClick(ExtendedMessageDetails extendedMessageDetails);

        void onMessageLongClick(ExtendedMessageDetails extendedMessageDetails);
    }

    /**
     * Reuses the application's database, creating it first if the application has none yet, so
     * later adapters share the same instance.
     */
    public ChatAdapter(Context context, ChatListener listener) {
        super(DIFF_CALLBACK);
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        this.database = application.database;
        this.executors = AppExecutors.getInstance();
        this.context = context;
        this.listener = listener;
        this.selectedIds = new HashMap<>();
        this.avatarColors = context.getResources().obtainTypedArray(R.array.mdcolor_200);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps the view type back to a BubbleType. Any value outside the enum range becomes null,
        // including the -1 that getItemViewType returns for a null item or an unmatched type.
        BubbleType bubbleType = viewType >= 0 && viewType < BubbleType.values().length ? BubbleType.values()[viewType] : null;
        Logger2.debug("create view holder type %s", bubbleType);
        int res = 0;
        if (bubbleType != null) {
            res = bubbleType.mineRes;
        }
        // A null type, or a type whose mineRes is 0 or less, gets a bare View inside
        // EmptyViewHolder, so the row shows nothing.
        if (res <= 0) {
            return new EmptyViewHolder(new View(this.context));
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
        // The layout always comes from mineRes; the case only picks the holder class. The holder's
        // interfaces then decide which branches of onBindViewHolder fill it.
        switch (bubbleType) {
            case TextTypeMine:
                return new ChatMessageHolder(view);
            case LinkTypeMine:
                return new SentLinkViewHolder(view);
            case AudioTypeMine:
                return new LinkViewHolder2(view);
            case ImageTypeMine:
                return new AudioMessageViewHolder(view);
            case VideoTypeMine:
                return new SentFileViewHolder(view);
            case AudioTypeOthers:
                return new UploadingMediaViewHolder(view);
            case ImageTypeOthers:
                return new VideoMediaViewHolder(view);
            case VideoTypeOthers:
                return new AudioViewHolder(view);
            case DocTypeMine:
                return new SentFileViewHolder(view);
            case DocTypeOthers:
                return new MediaViewHolder(view);
            case LocationTypeMine:
                return new DownloadableMediaViewHolder(view);
            case LocationTypeOthers:
                return new LocationHolder(view);
            case ContactTypeMine:
                return new ContactCardViewHolder(view);
            case ContactTypeOthers:
                return new ReceivedFileViewHolder(view);
            case GroupUpdateMessage:
                return new HeaderViewHolder(view);
            case TextTypeOther:
                return new MessageViewHolder(view);
            case QuoteTypeMine:
                return new QuoteMessageHolder(view);
            case QuoteTypeOthers:
                return new ContactHolder(view);
            case LinkTypeOther:
                return new ReceivedLinkViewHolder(view);
            case ShareTransactionTypeOthers:
                return new NoticeViewHolder(view);
            case ShareTransactionTypeMine:
                return new TransactionHolder(view);
            case GboardGifTypeMine:
                return new LinkViewHolder(view);
            case GboardGifTypeOthers:
                return new MessageViewHolder(view);
            default:
                return new EmptyViewHolder(new View(this.context));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SharedTransactionMetadata transactionMetadata;
        String summary;
        // A null item goes to the else branch, which only clears the subtitle, title and date text
        // left from the holder's previous use.
        ExtendedMessageDetails message = super.getItem(position);
        if (message != null) {
            if (!(message.status == MessageStatus.SEEN || message.isMine)) {
                // Send a notification for the unseen incoming message; the reply is handled by SendResultCallback.
                int notificationType = MessageExtensionEnum.NOTIFICATION_TYPE_CM_TYPE_DISP;
                // The Single is wrapped with MessageMapper and SendResultCallback and runs only
                // once subscribe is called below. Each bind of a message that is still incoming
                // and not SEEN starts a new run.
                Single call = Single.fromCallable(new ChatMarkerMessageCallable(message.messageFromGroup, ChatType.group, 2, message.messageId));
                MessageMapper mapper = MessageMapper.INSTANCE;
                NullChecks.requireNonNull(mapper, "mapper is null");
                MappedAsyncCall mapped = new MappedAsyncCall<>(call, mapper);
                SendResultCallback callback = new SendResultCallback(this, message);
                NullChecks.requireNonNull(callback, "onSuccess is null");
                new SuccessObservingCall<>(mapped, callback).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
            }
            // Three states: FALSE shows a date label, while TRUE or null (a neighbour missing)
            // leaves the label empty.
            Boolean sameDayAsNext = null;
            // Media holders get the message time in the device's clock style, for example 14:05 in
            // 24-hour mode or 02:05 PM otherwise, and the sender name as title.
            if (holder instanceof BaseMediaViewHolder) {
                int paymentCode = PaymentCodes.VALUE_ONE;
                ((BaseMediaViewHolder) holder).viewType = 1;
                ((BaseMediaViewHolder) holder).setSubtitle(new SimpleDateFormat(DateFormat.is24HourFormat(this.context) ? "HH:mm" : "hh:mm a").format(message.timestamp));
                ((BaseMediaViewHolder) holder).setTitle(message.name);
            }
            if (holder instanceof TextView2) {
                // The last row has no next item, so it always carries the date label.
                if (position == getItemCount() - 1) {
                    sameDayAsNext = Boolean.FALSE;
                } else {
                    ExtendedMessageDetails current = super.getItem(position);
                    ExtendedMessageDetails next = super.getItem(position + 1);
                    if (!(current == null || next == null)) {
                        SimpleDateFormat dateString = new SimpleDateFormat("yyyyMMdd");
                        // Comparing yyyyMMdd strings checks only the calendar day in the default
                        // time zone. Two messages minutes apart across midnight differ, while two
                        // at opposite ends of one day match.
                        sameDayAsNext = dateString.format(next.timestamp).equals(dateString.format(current.timestamp));
                    }
                }
                // The label is relative to the current time at day granularity, so the same row
                // can read differently when it is rebound on a later day.
                if (sameDayAsNext != null && !sameDayAsNext) {
                    ((TextView2) holder).setText(DateUtils.getRelativeTimeSpanString(message.timestamp.getTime(), System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString());
                } else {
                    ((TextView2) holder).setText("");
                }
            }
            if (holder instanceof DataBinder) {
                ((DataBinder) holder).bindData(message.status);
            }
            if (holder instanceof EnabledView) {
                ((EnabledView) holder).setEnabled(this.showTimestamps);
            }
            // A new listener object is made on every bind, replacing the one left from the
            // holder's previous row.
            if (holder instanceof LongClickView) {
                ((LongClickView) holder).setLongClickListener(new ItemLongClickListener(this));
            }
            // ItemClickListener reads the holder's position when tapped, not now, so it follows
            // moves made after binding.
            if (holder instanceof ClickableView) {
                ((ClickableView) holder).setClickListener2(new ItemClickListener(this, holder));
            }
            if (holder instanceof LinkMetadataView) {
                ((LinkMetadataView) holder).bindLinkMetadata(message.getMetadata(LinkMetadata.class));
                if (holder instanceof ChatBubbleHolder) { // a tap on the bubble (it takes the row's touch) opens the link
                    ((ChatBubbleHolder) holder).bubble.setOnClickListener(new LinkClickListener(this, (android.app.Activity) this.context, holder));
                }
            }
            // The holder is passed to the lookup keyed by sender. It also receives the cached or
            // newly chosen avatar color right away.
            if (holder instanceof StatusListener) {
                this.linkPreviewCache.fetch(message.sender, (StatusListener) holder);
                String sender = message.sender;
                Integer color = this.colorCache.get(sender);
                if (color == null) {
                    // Picks a random index from 0 to n-1 for an array of n colors. getColor falls
                    // back to 0 if that entry holds no color.
                    color = Integer.valueOf(this.avatarColors.getColor(this.random.nextInt(this.avatarColors.length()), 0));
                    this.colorCache.put(sender, color);
                }
                ((StatusListener) holder).onStatus(color.intValue());
            }
            if (holder instanceof ToggleView) {
                // Unchecks explicitly so a recycled holder does not keep the previous row's
                // checked state.
                if (this.selectedIds == null || message == null || !this.selectedIds.containsKey(String.valueOf(message.id))) {
                    ((ToggleView) holder).setChecked(false);
                } else {
                    ((ToggleView) holder).setChecked(true);
                }
            }
            if (holder instanceof MediaItemView) {
                MediaItem mediaItem = MediaItem.fromBongaGroupMessage(message);
                ((MediaItemView) holder).showMediaItem(mediaItem);
                // The click listener holds this exact message, not a position, so a tap reports
                // the item as it was bound even if the list shifts.
                if (holder instanceof MediaClickView2) {
                    ((MediaClickView2) holder).setClickListener(new MessageClickListener(this, message));
                } else if (holder instanceof MediaClickView) {
                    ((MediaClickView) holder).setClickListener(new MessageClickListener(this, message));
                }
            }
            if (holder instanceof TwoStringCallback) {
                ((TwoStringCallback) holder).onResult(message.contactName, message.contactPhone);
            }
            if (holder instanceof PaymentView) {
                ((PaymentView) holder).setMessage(message.text);
                ((PaymentView) holder).setCoordinates(Double.valueOf(message.latitude).doubleValue(), Double.valueOf(message.longitude).doubleValue());
            }
            if (holder instanceof TransactionView) {
                ((TransactionView) holder).showTitle(message.title);
            }
            // A missing current user returns from the whole method, so later branches, including
            // the transaction summary, stay unbound for this row.
            if (holder instanceof HeaderViewHolder) {
                HeaderViewHolder header = (HeaderViewHolder) holder;
                GroupUpdateMetadata metadata = message.getMetadata(GroupUpdateMetadata.class);
                AttachmentInfo profile = UserManager.getInstance().currentUser;
                if (profile == null) {
                    return;
                }
                String uid = profile.userId;
                String bareId = message.sender;
                if (bareId != null) {
                    // Character 64 is '@', and only the part before it is kept. For example,
                    // "user1@host" becomes "user1" before it is compared with the current user id.
                    int at = bareId.indexOf(64);
                    if (at >= 0) {
                        bareId = bareId.substring(0, at);
                    }
                }
                boolean mine = uid.equals(bareId);
                // When the update concerns another user, that user's record is looked up with the
                // key uid plus API token, and GroupUpdateCallback fills the title later. For the
                // current user, the profile name is used at once.
                if (!profile.userId.equals(metadata.getUid())) {
                    this.linkPreviewCache.fetch(metadata.getUid() + ServerConfig.getApiToken(), new GroupUpdateCallback(this, header, mine, metadata));
                } else {
                    header.titleText.setText(header.headerModel.format(mine, metadata.getType(), profile.name));
                }
            }
            // Runs only when the message carries SharedTransactionMetadata. The summary puts
            // amount, recipient and the transaction's date and time into R.string.format_summary2,
            // and the transaction id goes to setAmount.
            if ((holder instanceof PaymentDetailsView) && (transactionMetadata = message.getMetadata(SharedTransactionMetadata.class)) != null) {
                summary = this.context.getString(R.string.format_summary2, String.valueOf(transactionMetadata.getAmount()), transactionMetadata.getRecipient(), DateFormats.Summary.formatDate(transactionMetadata.getTransactionDate()), DateFormats.Summary.formatTime(transactionMetadata.getTransactionDate()));
                ((PaymentDetailsView) holder).setRecipient(summary);
                ((PaymentDetailsView) holder).setAmount(transactionMetadata.getTransactionId());
            }
        } else {
            if (holder instanceof BaseMediaViewHolder) {
                ((BaseMediaViewHolder) holder).setSubtitle("");
                ((BaseMediaViewHolder) holder).setTitle("");
            }
            if (holder instanceof TextView2) {
                ((TextView2) holder).setText("");
            }
        }
    }

    /**
     * Hands the list to the base class's submitList; the base class was built with DIFF_CALLBACK.
     */
    public void swapMessages(ChatPageList<ExtendedMessageDetails> messages) {
        Logger2.verbose("swapMessages size=%d", Integer.valueOf(messages.size()));
        super.submitList(messages);
    }

    public ExtendedMessageDetails getMessage(int position) {
        return super.getItem(position);
    }

    /**
     * Returns the ordinal of the BubbleType found from message type, media type and side, or -1
     * when the item is null or find returns null. onCreateViewHolder decodes exactly this
     * numbering.
     */
    @Override
    public int getItemViewType(int position) {
        BubbleType bubbleType;
        ExtendedMessageDetails message = super.getItem(position);
        if (message != null) {
            bubbleType = BubbleType.find(message.bongaMessageType, message.mediaType, message.isMine ? BubbleType.Side.MINE : BubbleType.Side.OTHER);
        } else {
            bubbleType = null;
        }
        return bubbleType != null ? bubbleType.ordinal() : -1;
    }

    /**
     * Writes SEEN to the stored row first, then to the in-memory message, so later binds skip the
     * read-marker branch without waiting for a reload.
     */
    void markSeen(ExtendedMessageDetails message) {
        this.database.groupMessageDao().updateStatus(message.id, MessageStatus.SEEN);
        message.status = MessageStatus.SEEN;
    }

    /**
     * A tap on a group update (status) bubble. Nothing in the code binds GroupUpdateClickListener
     * to a row, and the bubble has no screen of its own to open: the tap leaves the chat as it is.
     */
    static void openGroupUpdate(ChatAdapter adapter) {
        Logger2.log("group update bubble tapped");
    }

    /** Opens the link of the message shown by the holder (its link preview's URL) in a browser. */
    public static void openLink(ChatAdapter adapter, android.app.Activity activity, RecyclerView.ViewHolder holder) {
        if (adapter == null || activity == null || holder == null) {
            return;
        }
        // getAdapterPosition gives -1 while the holder has no position, and the list may have
        // shrunk, so both bounds are checked before getItem.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        // The URL comes from the item at this position at tap time, not from the message bound
        // earlier.
        safaricom.alpha.bonga.database.metadata.LinkMetadata link = adapter.getItem(position).getMetadata(safaricom.alpha.bonga.database.metadata.LinkMetadata.class);
        if (link != null && !android.text.TextUtils.isEmpty(link.getLink())) {
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(link.getLink())));
        }
    }
}
