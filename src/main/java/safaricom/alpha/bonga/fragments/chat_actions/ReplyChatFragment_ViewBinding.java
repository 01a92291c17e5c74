/*
 * Binds the reply fragment's quote views and text input to its fields and sends taps on the
 * quote's cancel button to onCancel. unbind clears those fields and the listener, and may be
 * called only once.
 */
package safaricom.alpha.bonga.fragments.chat_actions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.GifCompatibleEditText;
import app.core.DebouncedClickListener;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class ReplyChatFragment_ViewBinding implements Unbinder {
  private ReplyChatFragment target;

  /**
   * Held only so unbind can detach the click listener attached in the constructor.
   */
  private View cancelButtonView;

  public ReplyChatFragment_ViewBinding(final ReplyChatFragment target, View source) {
    this.target = target;

    View view;
    target.quoteMessageFromName = ViewFinder.findRequiredViewAsType(source, R.id.quote_message_from_name, "field 'quoteMessageFromName'", TextView.class);
    target.quoteMessageText = ViewFinder.findRequiredViewAsType(source, R.id.quote_message_text, "field 'quoteMessageText'", TextView.class);
    target.quoteMediaMessage = ViewFinder.findRequiredViewAsType(source, R.id.quote_media_message, "field 'quoteMediaMessage'", ImageView.class);
    // Fetched as a plain View first, so the same instance can take the listener and be stored,
    // then cast for the field.
    view = ViewFinder.findRequiredView(source, R.id.quote_message_cancel_btn, "field 'quoteMessageCancelBtn' and method 'onCancel'");
    target.quoteMessageCancelBtn = ViewFinder.castView(view, R.id.quote_message_cancel_btn, "field 'quoteMessageCancelBtn'", ImageView.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        target.onCancel(v);
      }
    });
    target.textInput = ViewFinder.findRequiredViewAsType(source, R.id.text_input, "field 'textInput'", GifCompatibleEditText.class);
  }

  @Override
  public final void unbind() {
    ReplyChatFragment target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quoteMessageFromName = null;
    target.quoteMessageText = null;
    target.quoteMediaMessage = null;
    target.quoteMessageCancelBtn = null;
    target.textInput = null;

    // Clearing the listener drops its captured reference to the fragment.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
