/*
 * Binds a message row: title, summary, a notice line, a sender line, a status line, a selection
 * overlay and a quick-action button. showDetails and showStatus cut an address down to its part
 * before '@', put the title on the notice line, and pass the id to showMessage. showMessage writes
 * "You" for the signed-in user, or looks the sender up in the local database off the main thread
 * and delivers it on the main thread. showTitle and showSubtitle start similar lookups against the
 * contact and group-message tables and hand results to consumer objects bound to this holder. The
 * database is created on first use if the application has none yet.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;

public final class MessageViewHolder extends BaseMediaViewHolder implements ClickableView, LongClickView, EnabledView, ToggleView,TransactionView,  StatusListener {
    private View checkView;
    private View selectionOverlay;
    private View menuView;
    private TextView titleView;
    private TextView captionView4;
    private TextView timestampView;
    private TextView messageText;
    private TextView statusText;
    private LinearLayout container;
    private ImageView statusIcon;
    /**
     * Holds the current sender lookup so the next showMessage call can dispose it before starting
     * another; only this lookup is tracked.
     */
    private Disposable senderLookup;

    public MessageViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.media_att_filename);
        captionView4 = itemView.findViewById(R.id.media_att_summary);
        container = itemView.findViewById(R.id.media_attachment_container);
        // The field named checkView holds the quick-action button; selection is shown through
        // selectionOverlay.
        checkView = itemView.findViewById(R.id.imdl_quick_action_button);
        selectionOverlay = itemView.findViewById(R.id.imdl_tran_selection_overlay);
        menuView = itemView.findViewById(R.id.imdl_tran_menu_button);
        timestampView = itemView.findViewById(R.id.timestamp_text);
        messageText = itemView.findViewById(R.id.notice_text);
        statusText = itemView.findViewById(R.id.read_receipt_text);
        statusIcon = itemView.findViewById(R.id.imdl_media_action_icon);
    }

    @Override
    public void setClickListener2(View.OnClickListener listener) {
        checkView.setOnClickListener(listener);
    }

    @Override
    public void setChecked(Boolean checked) {
        if(checked){
            selectionOverlay.setVisibility(View.VISIBLE);
        }else{
            selectionOverlay.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener listener) {
        // The shared listener reads the tag to find the row; the value is the adapter position at
        // the time of this call.
        menuView.setTag(getAdapterPosition());
        container.setTag(getAdapterPosition());
        menuView.setOnLongClickListener(listener);
        container.setOnLongClickListener(listener);
    }

    @Override
    public void setEnabled(Boolean enabled) {
        if(enabled){
            checkView.setVisibility(View.VISIBLE);
        }else{
            checkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        captionView4.setText(subtitle);
    }


    @Override
    public void onStatus(Integer color) {
        statusText.setTextColor(color);
    }

    @Override
    public void onResponse(MessageRecord messageRecord) {
        statusText.setText(TextUtils.isEmpty(messageRecord.displayName) && !TextUtils.isEmpty(messageRecord.fallbackName)? messageRecord.fallbackName: messageRecord.displayName);
    }

    @Override
    public void showDetails(MessageDetails details) {
        // Only the part before the first '@' is kept: "254700000000@host" becomes "254700000000".
        // An address without '@' is kept whole, and a null address stays null.
        String message = details.address;
        if (message != null) {
            int index = message.indexOf('@');
            if (index >= 0)
                message = message.substring(0, index);
        }
        showError(details.title);
        showMessage(message);
    }

    @Override
    public void showStatus(ExtendedMessageDetails details) {
        String message = details.address;
        if (message != null) {
            int index = message.indexOf('@');
            if (index >= 0)
                message = message.substring(0, index);
        }
        // Same steps as showDetails, applied to ExtendedMessageDetails.
        showError(details.title);
        showMessage(message);
    }

    @Override
    public void showError(String error) {
        messageText.setText(error);
    }

    @Override
    public void showMessage(String senderId) {

        // Disposing the earlier lookup stops its result from reaching this holder after it has
        // been reused for another sender.
        if (senderLookup != null) {
            senderLookup.dispose();
            senderLookup = null;
        }
        AttachmentInfo attachmentInfo = UserManager.getInstance().currentUser;
        // The signed-in user is resolved without a query, as a record named "You", so the sender
        // line does not wait on the database.
        if (attachmentInfo != null && attachmentInfo.id.equals(senderId)) {
            MessageRecord messageRecord = new MessageRecord();
            messageRecord.displayName = "You";
            messageRecord.senderId = senderId;
            showTransaction(messageRecord);
        } else {

            BongaApplication application = BongaApplication.getInstance();
            // The database is created lazily and stored on the application so later lookups reuse
            // the same instance.
            if (application.database == null) {
                application.database = BongaDatabase.getInstance(application);
            }
            // The sender line is cleared first so it stays blank, not stale, until the query
            // result arrives.
            timestampView.setText(null);
            // The query runs on the io scheduler and its result is observed on the main thread,
            // where a TransactionViewConsumer built with this holder receives it.
            senderLookup = application.database.getMessageDao().getMessageById(senderId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnSuccess(new TransactionViewConsumer(this)).subscribe();
        }
    }

    @Override
    public void showTitle(String title) {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        // The contact is looked up by the given string on the io scheduler and handed, on the main
        // thread, to a StatusViewConsumer built with this holder.
        application.database.getContactDao().getContactById(title).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSuccess(new StatusViewConsumer(this)).subscribe();
    }

    @Override
    public void showSubtitle(String subtitle) {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        // The group message is fetched by the given id the same way and passed to a
        // DetailsViewConsumer built with this holder.
        application.database.getGroupMessageDao().getGroupMessageById(subtitle).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).doOnSuccess(new DetailsViewConsumer(this)).subscribe();
    }

    @Override
    public void showTransaction(final MessageRecord messageRecord) {
        // For displayName empty and fallbackName "0712" the line shows "0712"; when displayName is
        // set, it is shown whatever the fallback holds.
        timestampView.setText(TextUtils
                .isEmpty(messageRecord.displayName) && !TextUtils.isEmpty(messageRecord.fallbackName) ? messageRecord.fallbackName : messageRecord.displayName);
    }

    /** The interface's name for the error/label line. */
    @Override
    public void showLabel(String label) {
        showError(label);
    }
}
