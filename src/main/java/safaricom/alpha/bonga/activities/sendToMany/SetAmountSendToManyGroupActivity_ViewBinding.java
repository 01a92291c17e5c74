/*
 * Assigns the five views that SetAmountSendToManyGroupActivity uses from a source view, looked up
 * by id: the receiver list, the total text, the send button, the warning text and the
 * share-equally switch. unbind sets them back to null. A binding is cleared only once, since
 * unbind nulls target and a second call throws IllegalStateException.
 */
package safaricom.alpha.bonga.activities.sendToMany;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class SetAmountSendToManyGroupActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind and is null afterwards; the check in unbind depends on that.
   */
  private SetAmountSendToManyGroupActivity target;

  public SetAmountSendToManyGroupActivity_ViewBinding(SetAmountSendToManyGroupActivity target,
      View source) {
    this.target = target;

    target.receiversRecyclerview = ViewFinder.findRequiredViewAsType(source, R.id.recyclerview_receivers, "field 'receiversRecyclerview'", RecyclerView.class);
    target.textViewTotal = ViewFinder.findRequiredViewAsType(source, R.id.textView_total_amount, "field 'textViewTotal'", TextView.class);
    target.sendMoneyFab = ViewFinder.findRequiredViewAsType(source, R.id.fab_send, "field 'sendMoneyFab'", FloatingActionButton.class);
    target.textViewWarningTargetBreached = ViewFinder.findRequiredViewAsType(source, R.id.textView_warning_target_breached, "field 'textViewWarningTargetBreached'", TextView.class);
    target.switchToShareEqually = ViewFinder.findRequiredViewAsType(source, R.id.switch_share_amount_equally, "field 'switchToShareEqually'", Switch.class);
  }

  @Override
  public void unbind() {
    SetAmountSendToManyGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated call fails at the check above.
    this.target = null;

    // After this, code in the activity that touches these fields, such as the total text the entry
    // listeners rewrite, must not run.
    target.receiversRecyclerview = null;
    target.textViewTotal = null;
    target.sendMoneyFab = null;
    target.textViewWarningTargetBreached = null;
    target.switchToShareEqually = null;
  }
}
