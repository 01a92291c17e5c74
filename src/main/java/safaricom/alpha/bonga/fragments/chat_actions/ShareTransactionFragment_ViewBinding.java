/*
 * Binds ShareTransactionFragment's two view fields and wires its cancel button to onCancel through
 * a debounced listener. unbind() nulls the fields, detaches the click listener and may run only
 * once.
 */
package safaricom.alpha.bonga.fragments.chat_actions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.GifCompatibleEditText;
import app.core.DebouncedClickListener;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class ShareTransactionFragment_ViewBinding implements Unbinder {
  private ShareTransactionFragment target;

  /**
   * Kept only so unbind() can remove the click listener from the same view.
   */
  private View cancelView;

  public ShareTransactionFragment_ViewBinding(final ShareTransactionFragment target, View source) {
    this.target = target;

    View view;
    target.shareMessageText = ViewFinder.findRequiredViewAsType(source, R.id.text_share_article, "field 'shareMessageText'", TextView.class);
    target.textInput = ViewFinder.findRequiredViewAsType(source, R.id.msg_input, "field 'textInput'", GifCompatibleEditText.class);
    view = ViewFinder.findRequiredView(source, R.id.btn_cancel, "method 'onCancel'");
    cancelView = view;
    // The debounced listener forwards a click to target.onCancel; target is final, so it is
    // captured here.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public void onDebouncedClick(View clickedView) {
        target.onCancel(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ShareTransactionFragment target = this.target;
    // A repeat unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareMessageText = null;
    target.textInput = null;

    // Detaching the listener drops the anonymous class that still refers to the fragment.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
