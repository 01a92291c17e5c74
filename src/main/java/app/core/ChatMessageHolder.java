/*
 * Fills in one chat message row. It sets the status icon and spins it while sending, shows or
 * hides the loading overlay and the click target, tags long-clickable views with the row position,
 * and fills text lines, some of them from database lookups. showDetails and showStatus cut the
 * sender down to the part before '@', write the error line, and pass the sender to showMessage.
 * showMessage labels the current user as "You" directly, or loads a message record. showTitle and
 * showSubtitle load a contact or a group message. Each load runs on the io scheduler and hands its
 * result, on the main thread, to a consumer object built with this holder.
 */
package app.core;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.R;

/**
 * Several setters write to views whose ids differ from the setter name, so check the constructor
 * mapping before changing which view a caller updates.
 */
public final class ChatMessageHolder extends BaseMediaViewHolder implements ToggleView, EnabledView, DataBinder, ClickableView, LongClickView, TransactionView {
    private TextView title;
    private TextView subtitle;
    private TextView time;
    private ImageView statusIcon;
    private LinearLayout container;
    private TextView status;
    private View loadingView;
    private View bubble;
    private View clickTarget;
    /**
     * Pending contact lookup started by showTitle. It is null until the first call. It is kept so
     * that a rebind can dispose the earlier lookup before it starts a new one.
     */
    private Disposable titleLookup;

    public ChatMessageHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.title);
        subtitle = itemView.findViewById(R.id.subject);
        time = itemView.findViewById(R.id.message_time);
        statusIcon = itemView.findViewById(R.id.status_icon);
        status = itemView.findViewById(R.id.status_text);
        container = itemView.findViewById(R.id.status_container);
        clickTarget=itemView.findViewById(R.id.click_target);
        loadingView = itemView.findViewById(R.id.loading_container);
        bubble = itemView.findViewById(R.id.bubble);
    }

    @Override
    public void setChecked(Boolean isChecked) {
        // A checked row shows the loading overlay. An unchecked row uses GONE, which frees the
        // overlay's layout space. The Boolean is unboxed, so a null argument throws
        // NullPointerException.
        if (isChecked) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setEnabled(Boolean isEnabled) {

        if (isEnabled) {
            clickTarget.setVisibility(View.VISIBLE);
        } else {
            clickTarget.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindData(MessageStatus messageStatus) {
        statusIcon.setImageResource(messageStatus.iconRes);
        // Only SENDING starts the indefinite rotation. Every other status clears the animation, so
        // a recycled holder does not keep spinning from an earlier bind.
        if (messageStatus == MessageStatus.SENDING) {
            Animation startRotateAnimation = AnimationUtils.loadAnimation(BongaApplication.getInstance(), R.anim.animation_loading_indefinit);
            statusIcon.startAnimation(startRotateAnimation);
        } else {
            statusIcon.clearAnimation();
        }
    }

    @Override
    public void setClickListener2(View.OnClickListener listener) {
        clickTarget.setOnClickListener(listener);
    }

    @Override
    public void setLongClickListener(View.OnLongClickListener longClickListener) {
        // The adapter position is read at call time and stored as the tag on both the bubble and
        // the container. One shared listener can then tell which row was long-pressed, so this
        // must be called again on each bind.
        bubble.setTag(getAdapterPosition());
        container.setTag(getAdapterPosition());
        bubble.setOnLongClickListener(longClickListener);
        container.setOnLongClickListener(longClickListener);
    }

    @Override
    public void setSubtitle(String subtitle){
        // The subtitle goes into the time view. The subject view is written only by showError.
        time.setText(subtitle);
    }

    @Override
    public void setTitle(String title) {
        status.setText(title);
    }

    @Override
    public void showTransaction(MessageRecord message) {
        // fallbackName is used only when displayName is empty (null or "") and fallbackName is
        // not. For example, displayName "" with fallbackName "alias" shows "alias". When both are
        // empty, displayName is shown as is.
        this.title.setText(TextUtils.isEmpty(message.displayName) && !TextUtils.isEmpty(message.fallbackName)?message.fallbackName:message.displayName);
    }

    @Override
    public void showError(String error) {
        // Writes the error into the subject view, so showDetails, showStatus and showLabel all
        // share this line.
        this.subtitle.setText(error);
    }

    @Override
    public void showTitle(String senderId) {
        // The database is created on first use and stored on the application object. This lookup,
        // showSubtitle and showMessage then reuse that one instance.
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.create(app);
        }
        // The query runs on the io scheduler and delivers on the main thread. The title changes
        // only if the load emits a value. A lookup still pending from an earlier bind is dropped.
        if (titleLookup != null) {
            titleLookup.dispose();
        }
        titleLookup = app.database.getContactDao()
                .loadContact(senderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new StatusViewConsumer(this))
                .subscribe();
    }

    @Override
    public void showSubtitle(String id) {
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.create(app);
        }
        // The loaded group message goes, on the main thread, to a DetailsViewConsumer built with
        // this holder. Nothing changes if the load emits no value.
        app.database.getGroupMessageDao().loadGroupMessage(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new DetailsViewConsumer(this))
                .subscribe();
    }

    @Override
    public void showMessage(String id) {
        AttachmentInfo attachmentInfo = UserManager.getInstance().currentUser;
        // When the id matches the current user's id, a local record named "You" is shown at once
        // with no database query. A null current user, or any other id, falls through to the
        // message lookup.
        if (attachmentInfo != null && attachmentInfo.id.equals(id))
        {
            MessageRecord recipient = new MessageRecord();
            recipient.displayName = "You";
            recipient.senderId = id;
            showTransaction(recipient);
        }
        else
        {
            BongaApplication app = BongaApplication.getInstance();
            if (app.database == null) {
                app.database = BongaDatabase.create(app);
            }
            // The record loaded on the io scheduler is handed, on the main thread, to a
            // TransactionViewConsumer built with this holder.
            app.database
                    .getMessageDao()
                    .loadMessage(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess(new TransactionViewConsumer(this))
                    .subscribe();
        }
    }

    @Override
    public void showDetails(MessageDetails details){
        showError(details.error);
        // keep only the part of the sender before '@'
        String sender = details.sender;
        // The split happens at the first '@'. For example, "alice@host" becomes "alice", a sender
        // with no '@' is kept whole, and a null sender reaches showMessage as null.
        if (sender != null) {
            int index = sender.indexOf('@');
            if (index >= 0) {
                sender = sender.substring(0, index);
            }
        }
        showMessage(sender);
    }

    @Override
    public void showStatus(ExtendedMessageDetails details) {
        // Same steps as showDetails, but for the extended details type.
        showError(details.error);
        // keep only the part of the sender before '@'
        String sender = details.sender;
        if (sender != null) {
            int index = sender.indexOf('@');
            if (index >= 0) {
                sender = sender.substring(0, index);
            }
        }
        showMessage(sender);
    }

    /** The interface's name for the error/label line. */
    @Override
    public void showLabel(String label) {
        showError(label);
    }
}
