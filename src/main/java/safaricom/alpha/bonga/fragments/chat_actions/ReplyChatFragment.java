/*
 * Shows a quote of the message being replied to above a text input, and reports a reply or a
 * cancel on the fragment's event stream. The quoted item arrives through newInstance as either a
 * MessageDetails or an ExtendedMessageDetails, and every accessor branches on that type. On
 * resume, an item with an attachment is labelled with the current user's attachment file name.
 * Otherwise the sender's record is loaded from the database on the io scheduler and handed to a
 * consumer on the main thread. initialize sends the typed reply together with the quoted message
 * id.
 */
package safaricom.alpha.bonga.fragments.chat_actions;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.BongaApplication;
import app.core.MessageRecord;
import app.core.MessageDetails;
import app.core.AttachmentInfo;
import app.core.ExtendedMessageDetails;
import app.core.UserManager;
import app.core.ReplyChatRunnable;
import app.core.RxFragment;
import app.core.ReplyChatConsumer;
import app.core.PlaceholderParam;
import app.core.DescribedMessageException;
import app.core.GifCompatibleEditText;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import app.core.Preconditions;
import app.core.ConsumerObserver;
import app.core.ObservableObserveOn2;
import app.core.ObservableSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;

public class ReplyChatFragment extends RxFragment {
    private BongaDatabase database;
    /**
     * Must hold a MessageDetails or an ExtendedMessageDetails; each branch casts to the latter
     * when the first check fails, so anything else breaks at that cast or at the field read after
     * it.
     */
    private Object chatItem;
    private String sourceId;

    @BindView(R.id.quote_media_message)
    ImageView quoteMediaMessage;

    @BindView(R.id.quote_message_cancel_btn)
    ImageView quoteMessageCancelBtn;

    @BindView(R.id.quote_message_from_name)
    TextView quoteMessageFromName;

    @BindView(R.id.quote_message_text)
    TextView quoteMessageText;

    @BindView(R.id.text_input)
    GifCompatibleEditText textInput;

    /**
     * Both values are set directly on the instance rather than passed as arguments; sourceId must
     * be non-null for initialize to send a reply.
     */
    public static ReplyChatFragment newInstance(Object chat, String uid) {
        ReplyChatFragment fragment = new ReplyChatFragment();
        fragment.chatItem = chat;
        fragment.sourceId = uid;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reply_chat, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The first fragment built creates the database on the application singleton, and later ones
     * reuse that shared instance.
     */
    public ReplyChatFragment() {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        database = application.database;
    }

    /**
     * Connected to the quote's cancel button by the view binding; it sends a PlaceholderParam
     * event whichever view was tapped.
     */
    @OnClick
    void onCancel(View view) {
        events.onNext(new PlaceholderParam());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posting defers the runnable to the main thread's queue, so it runs after the view setup
        // now in progress.
        textInput.post(new ReplyChatRunnable(this));
    }

    /**
     * ismedia is unboxed, so a null value throws here. The media image is only ever made visible,
     * never hidden, and when the URL is null it stays visible with no new image loaded.
     */
    private void showQuote(String name,String caption,Boolean ismedia){
        quoteMessageFromName.setText(name);
        quoteMessageText.setText(caption);
        if(ismedia){
            quoteMediaMessage.setVisibility(View.VISIBLE);
            String mediaUrl;
            if(chatItem instanceof MessageDetails){
                MessageDetails chatItem = (MessageDetails) this.chatItem;
                mediaUrl = chatItem.mediaUrl;
            } else {
                ExtendedMessageDetails messageDetails = (ExtendedMessageDetails) chatItem;
                mediaUrl = messageDetails.mediaUrl;
            }
            if(mediaUrl != null) {
                BongaGlide.with(quoteMessageText.getContext())
                        .load(mediaUrl)
                        .into(quoteMediaMessage);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(chatItem instanceof MessageDetails ?
                ((MessageDetails) chatItem).hasAttachment :
                ((ExtendedMessageDetails) chatItem).hasAttachment){
            // A null current user skips the quote entirely, leaving the name and text views as
            // they were inflated.
            AttachmentInfo attachmentInfo = UserManager.getInstance().currentUser;
            if(attachmentInfo != null){
                showQuote(
                        attachmentInfo.fileName,
                        quotedText(),
                        isMediaMessage()
                );
            }
        } else {
            // Without an attachment, the lookup key is the sender up to the first '@': "abc@host"
            // becomes "abc", and a value with no '@' is used unchanged. MessageDetails uses
            // messageFrom (the quoted message's sender; the own row reads "You"), other items use senderAddress.
            String from;
            if(chatItem instanceof MessageDetails){
                from = ((MessageDetails) chatItem).messageFrom;
                if (from == null) from = null;
                else {
                    int i = from.indexOf('@');
                    if (i >= 0) from = from.substring(0, i);
                }
            } else {
                from = ((ExtendedMessageDetails) chatItem).senderAddress;
                if (from == null) from = null;
                else {
                    int i = from.indexOf('@');
                    if (i >= 0) from = from.substring(0, i);
                }
            }
            // Load the sender's record on the io scheduler and show it on the main thread
            Maybe messageSource = database.getMessageDao().getMessageObservable(from);
            Scheduler ioScheduler = Schedulers.io();
            Preconditions.requireNonNull(ioScheduler, "scheduler is null");
            ObservableSubscribeOn subscribedSource = new ObservableSubscribeOn<>(messageSource, ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Preconditions.requireNonNull(mainScheduler, "scheduler is null");
            ObservableObserveOn2 observedSource = new ObservableObserveOn2<>(subscribedSource, mainScheduler);
            // Passed as the third argument of the observer, the only non-empty callback given;
            // errors go to ON_ERROR_MISSING.
            ReplyChatConsumer consumer = new ReplyChatConsumer(this);
            // Each resume builds a new subscription and registers it through addDisposable.
            addDisposable(new ConsumerObserver<>(observedSource, Functions.emptyConsumer(),
                    Preconditions.requireNonNull(consumer, "onSubscribe is null"), Functions.emptyConsumer(),
                    Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
        }
    }

    @Override
    public final void initialize() {
        // Example: an empty input or a null sourceId sends nothing and leaves the fragment
        // unchanged, while "ok" with both set sends "ok" with the quoted messageId.
        String replyText = textInput.getText().toString();
        if(replyText.length() != 0 && sourceId != null){
            events.onNext(new DescribedMessageException(
                    replyText,
                    chatItem instanceof MessageDetails ? ((MessageDetails) chatItem).messageId : ((ExtendedMessageDetails) chatItem).messageId
            ));
        }
    }

    /** The quoted message's caption, else its text (a message read from the database carries it in its body). */
    private String quotedText() {
        String caption = chatItem instanceof MessageDetails ? ((MessageDetails) chatItem).caption : ((ExtendedMessageDetails) chatItem).caption;
        if (!TextUtils.isEmpty(caption)) return caption;
        return chatItem instanceof MessageDetails ? ((MessageDetails) chatItem).messageBody : ((ExtendedMessageDetails) chatItem).messageBody;
    }

    private Boolean isMediaMessage(){
        return chatItem instanceof MessageDetails ? ((MessageDetails) chatItem).isMedia : ((ExtendedMessageDetails) chatItem).isMedia;
    }

    /**
     * Reads textInput, which is set only between binding and unbinding, so this must run while the
     * view exists.
     */
    public static void initInput(ReplyChatFragment replyChatFragment) {
        replyChatFragment.textInput.setHint("Type a reply");
        replyChatFragment.textInput.requestFocus();
    }

    /**
     * A null record leaves the quote as it was. The name is displayName unless that is empty and
     * fallbackName is not: displayName "" with fallbackName "x" gives "x", while both empty gives
     * displayName unchanged.
     */
    public static void applyReplyData(ReplyChatFragment replyChatFragment, MessageRecord messageRecord) {
        if (messageRecord == null) return;

        replyChatFragment.showQuote(
                TextUtils.isEmpty(messageRecord.displayName) && !TextUtils.isEmpty(messageRecord.fallbackName) ? messageRecord.fallbackName : messageRecord.displayName,
                replyChatFragment.quotedText(),
                replyChatFragment.isMediaMessage()
        );
    }
}
