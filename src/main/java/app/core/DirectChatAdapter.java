/*
 * Recycler adapter for a one-to-one chat list. getItemViewType maps each row's chat type, message
 * type and side to a BubbleType ordinal, and onCreateViewHolder turns that ordinal back into a
 * BubbleType, inflates its layout and picks the matching holder. onBindViewHolder fills the holder
 * through whichever capability interfaces it implements and attaches click listeners that call
 * back into ChatActionListener. Binding an incoming unseen message also sends a displayed marker
 * and, on success, marks the row SEEN on the disk executor. Rows arrive through swapMessages and
 * are diffed by id, and getItem rewrites each row before any caller reads it.
 */
package app.core;
import io.reactivex.SingleSource;
import io.reactivex.Single;

import android.content.Context;
import app.core.DateFormats;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.database.metadata.LinkMetadata;
import safaricom.alpha.bonga.database.metadata.RequestMoneyMetadata;
import safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata;
import safaricom.alpha.bonga.database.metadata.TransactionMetadata;
import safaricom.alpha.bonga.models.MediaItem;
import safaricom.alpha.bonga.viewholders.chat.TextTypeMineMpesaSuccessSentViewHolder;
import safaricom.alpha.bonga.viewholders.chat.TextTypeOtherMpesaSuccessReceivedViewHolder;

public final class DirectChatAdapter extends ListAdapterBase<MessageDetails, RecyclerView.ViewHolder> {

    /**
     * Taken from the application and shared with AcceptClickListener, declineRequest and
     * MarkSeenTask, which write rows through its group message DAO.
     */
    BongaDatabase database;
    /**
     * Its diskIO executor runs every database write this adapter and its listeners start.
     */
    AppExecutors executors;
    /**
     * Passed to each EnabledView holder on bind, so a change shows only on rows that are bound
     * again.
     */
    public boolean selectionMode;
    /**
     * Keyed by String.valueOf(message id); a ToggleView row is drawn checked when its id is a key,
     * and edits to the map show only after the row is rebound.
     */
    public HashMap<String, MessageDetails> selectedMessages;
    /** The selection, under the name the chat screens use (the same map). */
    public HashMap<String, MessageDetails> selected;

    private Context context;
    /**
     * Receives the user actions reported by the rows; the accept and click-handler bindings are
     * skipped when it is null.
     */
    ChatActionListener listener;
    public DirectChatAdapter(Context context, ChatActionListener listener) {
        super(DIFF_CALLBACK);

        // The database is created on the application the first time any adapter needs it, so all
        // adapters share one instance.
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.create(application);
        }
        this.database = application.database;
        this.executors = AppExecutors.getInstance();
        this.context = context;
        this.listener = listener;
        this.selectedMessages = new HashMap<>();
        this.selected = this.selectedMessages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is a BubbleType ordinal from getItemViewType; -1 or any other out-of-range
        // value leaves bubbleType null and ends in an EmptyViewHolder.
        BubbleType bubbleType = null;
        if (viewType >= 0 && viewType < BubbleType.values().length)
            bubbleType = BubbleType.values()[viewType];

        int layout = 0;
        if (bubbleType != null)
            layout = bubbleType.otherRes;

        if (layout > 0) {
            View view;
            try {
                view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
            } catch (InflateException e) {
                Logger2.logError(e, "Unable to inflate view %s (%d)", bubbleType, viewType);
                Crashlytics.logException(e);
                return new EmptyViewHolder(new View(context));
            }

            // Each listed BubbleType gets one holder class; any type not listed falls to default
            // and also gets an EmptyViewHolder.
            switch (bubbleType) {
                case TextTypeOther:
                    return new MessageViewHolder(view);

                case TextTypeMine:
                    return new ChatMessageHolder(view);
                case ImageTypeMine:
                    return new MediaMessageHolder(view);
                case ImageTypeOthers:
                    return new MediaViewHolder(view);
                case VideoTypeOthers:
                    return new DownloadableMediaViewHolder(view);
                case VideoTypeMine:
                    return new VideoMediaViewHolder(view);
                case AudioTypeMine:
                    return new AudioMessageViewHolder(view);
                case AudioTypeOthers:
                    return new AudioViewHolder(view);
                case LocationTypeOthers:
                    return new LinkViewHolder(view);
                case LocationTypeMine:
                    return new LinkViewHolder2(view);
                case GboardGifTypeOthers:
                    return new ImageCaptionViewHolder(view);
                case GboardGifTypeMine:
                    return new ImageStatusViewHolder(view);
                case QuoteTypeOthers:
                    return new QuoteViewHolder(view);
                case DocTypeOthers:
                    return new ReceivedFileViewHolder(view);
                case QuoteTypeMine:
                    return new QuoteMessageHolder(view);
                case DocTypeMine:
                    return new SentFileViewHolder(view);

                case ContactTypeOthers:
                    return new ContactViewHolder(view);
                case ContactTypeMine:
                    return new SentContactViewHolder(view);
                case StatusUpdateMessage:
                    return new LabelHolder(view);
                case LinkTypeOther:
                    return new ReceivedLinkViewHolder(view);
                case LinkTypeMine:
                    return new SentLinkViewHolder(view);
                case RequestMoneyOthers:
                    return new RequestMoneyHolder(view);
                case RequestMoneyMine:
                    return new PaymentHolder(view);
                case SendMoneyOthers:
                    return new TextTypeOtherMpesaSuccessReceivedViewHolder(view);
                case SendMoneyMine:
                    return new TextTypeMineMpesaSuccessSentViewHolder(view);
                case ShareTransactionTypeOthers:
                    return new TransactionDetailsHolder(view);
                case ShareTransactionTypeMine:
                    return new NoticeViewHolder(view);
                default:
                    break;
            }
        }

        return new EmptyViewHolder(new View(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Goes through the overridden getItem, so chatType and the screen fields are already
        // filled from the stored columns; a null row takes the else branch at the end.
        MessageDetails message = getItem(position);
        if (message != null) {
            // A row read back from the database names its chat by its sender (the partner, for an incoming message).
            String chatId = message.chatId != null ? message.chatId : message.messageFrom;
            if (!message.isMine && message.status != MessageStatus.SEEN) {
                // send an update for the unseen incoming message and store it as seen once that succeeds
                Single<MessageDetails> single = Single.just(message);
                // The chain wraps the message in a Single, re-tests the unseen condition in
                // FilterResult, passes through RequiredResult and maps to the marker built by
                // update2Contact. SuccessActionResult queues MarkSeenTask only when the result has
                // no error, and the subscription is handed to onSendMessage.
                FilterResult<MessageDetails> unseen = new FilterResult<>(single,
                        item -> !item.isMine && item.status != MessageStatus.SEEN);
                FlatMapResult<Message> update = new FlatMapResult<>(new RequiredResult<>(unseen),
                        item -> update2Contact(chatId, message));
                listener.onSendMessage(new SuccessActionResult<>(update, result -> {
                    if (result.getError() == null)
                        executors.diskIO.execute(new MarkSeenTask(this, message));
                }).subscribe(result -> Logger2.logDebug("Message Delivered: %s", message.id),
                        error -> Logger2.logThrowable(error)));
            }

            if (holder instanceof BaseMediaViewHolder) {
                int viewType = 2;
                ((BaseMediaViewHolder) holder).viewType = viewType;

                // A new SimpleDateFormat is built on each bind and uses the device's default
                // locale and time zone.
                String time;
                // Follows the device 12/24-hour setting. "HH" counts hours 0–23, so the midnight
                // hour shows as 00:30. "hh:mm a" gives e.g. 02:05 PM.
                if (DateFormat.is24HourFormat(context)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                    time = sdf.format(message.timestamp);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    time = sdf.format(message.timestamp);
                }

                ((BaseMediaViewHolder) holder).setSubtitle(time);
                ((BaseMediaViewHolder) holder).setTitle(message.text);
            }

            if (holder instanceof TextView2) {
                // Stays null when either neighbouring row is null, and then no date header is
                // shown.
                Boolean isSameDay = null;
                // The last row always shows its date header.
                if (position == getItemCount() - 1)
                    isSameDay = false;
                else {
                    MessageDetails current = getItem(position);
                    // next is the row below. The header shows when the two yyyyMMdd strings
                    // differ, so messages at 23:59 and 00:01 of the next day get a header although
                    // they are two minutes apart.
                    MessageDetails next = getItem(position + 1);

                    if (current != null && next != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String currentDate = sdf.format(current.timestamp);
                        String nextDate = sdf.format(next.timestamp);
                        isSameDay = nextDate.equals(currentDate);
                    }
                }

                if (isSameDay != null && !isSameDay) {
                    // A relative phrase at day resolution, such as "Yesterday", measured against
                    // the current clock.
                    CharSequence dateString = DateUtils.getRelativeTimeSpanString(
                            message.timestamp.getTime(),
                            System.currentTimeMillis(),
                            DateUtils.DAY_IN_MILLIS);
                    ((TextView2) holder).setText(dateString.toString());
                } else
                    ((TextView2) holder).setText("");
            }

            if (holder instanceof DataBinder) {
                ((DataBinder) holder).bindData(message.status);
            }

            if (holder instanceof EnabledView) {
                ((EnabledView) holder).setEnabled(selectionMode);
            }

            // The listener resolves the row's position at click time from the view's tag and its
            // enclosing RecyclerView, so rows inserted above since binding do not skew it.
            if (holder instanceof LongClickView) {
                ((LongClickView) holder).setLongClickListener(new LongClickListener(this));
            }

            // The holder's adapter position is read when clicked, not captured now, so it follows
            // rows that have moved.
            if (holder instanceof ClickableView) {
                ((ClickableView) holder).setClickListener2(new HolderClickListener(this, holder));
            }

            if (holder instanceof TwoStringCallback2) {
                TwoStringCallback2 callback2 = (TwoStringCallback2) holder;
                callback2.accept(message.reference, message.text);
            }

            // bind link metadata
            if (holder instanceof LinkMetadataView) {
                LinkMetadata linkMetadata = message.getMetadata(LinkMetadata.class);
                ((LinkMetadataView) holder).bindLinkMetadata(linkMetadata);
            }

            // Checked and unchecked are both set because holders are recycled; setting only true
            // would leave a previous row's check showing.
            if (holder instanceof ToggleView) {
                if (selectedMessages != null && message != null
                        && selectedMessages.containsKey(String.valueOf(message.id)))
                    ((ToggleView) holder).setChecked(true);
                else
                    ((ToggleView) holder).setChecked(false);
            }

            if (holder instanceof MediaItemView) {
                MediaItem item = MediaItem.fromBongaMessage(message);
                ((MediaItemView) holder).showMediaItem(item);


                // A media holder gets delete on the first click interface or resend on the second;
                // one implementing both only gets delete.
                if (holder instanceof MediaClickView) {
                    ((MediaClickView) holder).setClickListener(new DeleteClickListener(DirectChatAdapter.this, message));
                } else if (holder instanceof MediaClickView2) {
                    ((MediaClickView2) holder).setClickListener(new ResendClickListener(DirectChatAdapter.this, message));
                }
            }

            if (holder instanceof TwoStringCallback) {
                ((TwoStringCallback) holder).onResult(message.title, message.subtitle);
            }

            // bind location view
            if (holder instanceof PaymentView) {
                PaymentView view = (PaymentView) holder;

                view.setMessage(message.note);
                view.setCoordinates(Double.valueOf(message.latitude), Double.valueOf(message.longitude));
            }

            if (holder instanceof TransactionView) {
                TransactionView view = (TransactionView) holder;

                view.showSubtitle(message.caption);
            }

            // bind message transaction metadata
            if (holder instanceof StringView) {
                TransactionMetadata metadata = message.getMetadata(TransactionMetadata.class);
                if (metadata != null)
                    ((StringView) holder).setText2(metadata.getTransactionId());
            }

            // Status update rows show the message text as a plain label.
            if (holder instanceof LabelHolder) {
                LabelHolder labelHolder = (LabelHolder) holder;
                labelHolder.label.setText(message.text);
            }

            // bind shared transaction
            if (holder instanceof PaymentDetailsView) {
                PaymentDetailsView view = (PaymentDetailsView) holder;

                SharedTransactionMetadata metadata = message.getMetadata(SharedTransactionMetadata.class);
                if (metadata != null) {
                    // The summary is a formatted string resource filled with the amount, the
                    // recipient and the transaction date rendered once as a date and once as a
                    // time.
                    String recipient = context.getString(2131886575,
                            String.valueOf(metadata.getAmount()),
                            metadata.getRecipient(),
                            DateFormats.Summary.formatDate(metadata.getTransactionDate()),
                            DateFormats.Summary.formatTime(metadata.getTransactionDate()));

                    view.setRecipient(recipient);
                    view.setAmount(metadata.getTransactionId());
                }
            }

            // bind accept listener to payment request
            if (holder instanceof ClickListenerSetter) {
                if (listener != null) {
                    ClickListenerSetter setter = (ClickListenerSetter) holder;
                    // The listener keeps this bind's position and redraws that index after saving
                    // the accepted status.
                    setter.setClickListener3(new AcceptClickListener(this, message, position));
                }
            }

            if (holder instanceof ClickableTarget) {
                if (listener != null && message != null) {
                    ((ClickableTarget) holder).setClickListener(new ClickHandler(this, message, position));
                }
            }

            // bind request money status
            if (holder instanceof RequestMoneyStatusView && message != null) {
                // The status shows only once request metadata is stored; the accept and decline
                // paths write it and then redraw the row.
                RequestMoneyMetadata metadata = message.getMetadata(RequestMoneyMetadata.class);
                if (metadata != null) {
                    ((RequestMoneyStatusView) holder).setStatus(metadata.getStatus());
                }
            }

        } else {
            // Blanks text that a recycled holder may still show from an earlier row.
            if (holder instanceof BaseMediaViewHolder) {
                ((BaseMediaViewHolder) holder).setSubtitle("");
                ((BaseMediaViewHolder) holder).setTitle("");
            }

            if (holder instanceof TextView2)
                ((TextView2) holder).setText("");
        }
    }

    /**
     * Hands the list to submitList, which compares it with the current list using DIFF_CALLBACK.
     */
    public void swapMessages(ChatPageList<MessageDetails> messages) {
        Logger2.logDebug("swapMessages size=%d", messages.size());
        submitList(messages);
    }

    /**
     * Get message from index.
     *
     * @param index The index
     * @return Message
     */
    public MessageDetails getMessage(int index) {
        return getItem(index);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 for a null row or when BubbleType.find matches nothing; onCreateViewHolder
        // turns -1 into an EmptyViewHolder.
        MessageDetails item = getItem(position);
        int type = -1;
        if (item != null) {
            MessageType messageType = item.messageType;
            BubbleType bubbleType = BubbleType.find(item.chatType, messageType,
                    item.isMine ? BubbleType.Side.MINE : BubbleType.Side.OTHER);

            if (bubbleType != null)
                type = bubbleType.ordinal();

        }

        return type;
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the String hash of the message id widened to long; for example "ab"
        // gives 97*31+98 = 3105.
        String id = getItem(position).id;
        return id.hashCode();
    }

    /**
     * Mirrors AcceptClickListener.onClick with DECLINED and no status-change callback. It creates
     * metadata when it is missing, stores it as JSON on the message, saves the row on diskIO and
     * redraws the given position.
     */
    static void declineRequest(DirectChatAdapter adapter, MessageDetails message, int position) {
        RequestMoneyMetadata metadata = message.getMetadata(RequestMoneyMetadata.class);
        if (metadata == null)
            metadata = new RequestMoneyMetadata();

        metadata.setStatus(RequestMoneyMetadata.Status.DECLINED);
        String json = null;
        if (metadata != null)
            json = new AdapterRegistry().toJson(metadata);

        message.metadata = json;

        // The write runs later on the disk executor while notifyItemChanged runs at once, so the
        // redraw reads the in-memory message that was already updated above.
        adapter.executors.diskIO.execute(() -> adapter.database.getGroupMessageDao().update(message));
        adapter.notifyItemChanged(position);
    }

    /**
     * Builds a Single without running it. Single.fromCallable defers the
     * ChatMarkerMessageCallable, addressed to chatId with the domain added and carrying item.id,
     * until the chain built in onBindViewHolder is subscribed. Its result is then mapped through
     * MessageMapper.
     */
    private static Single<Message> update2Contact(String chatId, MessageDetails item) {
        Single update = Single.fromCallable(new ChatMarkerMessageCallable(JidHelper.withDomain(chatId), ChatType.p2p, ModeConstants.DISPLAYED, item.id));
        return new FlatMapResult<>(update, MessageMapper.INSTANCE);
    }

    /**
     * Items match by id. Only id, timestamp, status and flagged count as content changes, so a row
     * whose text or metadata changes alone depends on an explicit notifyItemChanged, as the accept
     * and decline paths do.
     */
    private static DiffCallbackHelper.DiffCallback<MessageDetails> DIFF_CALLBACK = new DiffCallbackHelper.DiffCallback<MessageDetails>() {
        @Override
        public boolean areItemsTheSame(MessageDetails oldItem, MessageDetails newItem) {
            // A row just sent (a money request, a receipt) has no id yet.
            if (oldItem.id == null || newItem.id == null)
                return oldItem == newItem;
            return oldItem.id.equals(newItem.id);
        }

        @Override
        public boolean areContentsTheSame(MessageDetails oldItem, MessageDetails newItem) {
            return java.util.Objects.equals(oldItem.id, newItem.id)
                    && java.util.Objects.equals(oldItem.timestamp, newItem.timestamp)
                    && oldItem.status == newItem.status
                    && oldItem.flagged == newItem.flagged;
        }
    };

    /**
     * Callbacks through which rows report user actions; the adapter holds one instance and its
     * click listeners call it.
     */
    public interface ChatActionListener {
        void onItemLongClick(int position);

        void onItemClick(int adapterPosition);

        void onMessageResend(MessageDetails message);

        void onMessageDelete(MessageDetails message);

        void onMessageStatusChanged(String reference);

        /**
         * Receives the subscription for each displayed marker sent while binding unseen incoming
         * messages.
         */
        void onSendMessage(io.reactivex.disposables.Disposable subscription);
    }

    /** A row as the bubbles read it: the screens' names filled from the stored columns. */
    @Override
    protected MessageDetails getItem(int position) {
        MessageDetails row = super.getItem(position);
        // A null row stays null; getItemViewType and onBindViewHolder both handle that case.
        if (row == null) return null;
        // getItemViewType picks the bubble by chatType: the row's transaction type (bonga_message_type).
        if (row.transactionType != null) row.chatType = row.transactionType;
        // chatType is overwritten on the list's own stored row before fromColumns runs, so the
        // change stays on that object across later calls.
        return row.fromColumns();
    }
}
