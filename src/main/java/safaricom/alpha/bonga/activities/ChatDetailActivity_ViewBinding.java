/*
 * Copies ChatDetailActivity's toolbar, title, sub-header, typing indicator, the two toolbar
 * content panels, the selection count and the copy, quote and delete action views out of a root
 * view into the activity's fields, then nulls them all on unbind. The constructor finds each view
 * by id through ViewFinder and passes a label naming the field it fills. The binding keeps the
 * activity until unbind, and unbind may run once only.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;

import app.core.ViewFinder;

public class ChatDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; null afterwards, which is how unbind
   * detects a repeated call.
   */
  private ChatDetailActivity target;

  public ChatDetailActivity_ViewBinding(ChatDetailActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // This is the only id here resolved from the Intercom SDK's R class; every other id comes from
    // the imported R.
    target.toolbarTitle = ViewFinder.findRequiredViewAsType(source, io.intercom.android.sdk.R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.subHeader = ViewFinder.findRequiredViewAsType(source, R.id.sub_header, "field 'subHeader'", TextView.class);
    target.typingText = ViewFinder.findRequiredViewAsType(source, R.id.typing_text, "field 'typingText'", TextView.class);
    // These two toolbar panels and the three action views are bound as plain View, so no type cast
    // is checked for them.
    target.toolbarContentDefault = ViewFinder.findRequiredView(source, R.id.toolbar_content_default, "field 'toolbarContentDefault'");
    target.toolbarContentEditMessages = ViewFinder.findRequiredView(source, R.id.toolbar_content_edit_messages, "field 'toolbarContentEditMessages'");
    target.txtNumSelected = ViewFinder.findRequiredViewAsType(source, R.id.numSelected, "field 'txtNumSelected'", TextView.class);
    target.actionCopy = ViewFinder.findRequiredView(source, R.id.action_copy, "field 'actionCopy'");
    target.actionQuote = ViewFinder.findRequiredView(source, R.id.action_quote, "field 'actionQuote'");
    target.actionDelete = ViewFinder.findRequiredView(source, R.id.action_delete, "field 'actionDelete'");
  }

  @Override
  public final void unbind() {
    ChatDetailActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity even while clearing.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.subHeader = null;
    target.typingText = null;
    target.toolbarContentDefault = null;
    target.toolbarContentEditMessages = null;
    target.txtNumSelected = null;
    target.actionCopy = null;
    target.actionQuote = null;
    target.actionDelete = null;
  }
}
