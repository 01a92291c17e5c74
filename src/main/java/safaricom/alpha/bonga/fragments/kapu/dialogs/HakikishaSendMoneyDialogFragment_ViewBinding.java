/*
 * Fills the dialog fragment's five view fields from an inflated layout and clears them again on
 * unbind. An instance holds its target until unbind, which may run only once.
 */
package safaricom.alpha.bonga.fragments.kapu.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class HakikishaSendMoneyDialogFragment_ViewBinding implements Unbinder {
  private HakikishaSendMoneyDialogFragment target;

  public HakikishaSendMoneyDialogFragment_ViewBinding(HakikishaSendMoneyDialogFragment target,
      View source) {
    this.target = target;

    // Each lookup finds the id in source and casts it to the given class. The string names the
    // field for the error raised when the view is missing or of another type.
    target.mTextViewAmount = ViewFinder.findRequiredViewAsType(source, R.id.sendMoneyAmountTv, "field 'mTextViewAmount'", TextView.class);
    target.mTextViewName = ViewFinder.findRequiredViewAsType(source, R.id.sendMoneyNameTv, "field 'mTextViewName'", TextView.class);
    target.mTextViewTransactionFee = ViewFinder.findRequiredViewAsType(source, R.id.sendMoneyTransactionFeeTv, "field 'mTextViewTransactionFee'", TextView.class);
    target.mButtonConfirm = ViewFinder.findRequiredViewAsType(source, R.id.sendMoneyConfirm, "field 'mButtonConfirm'", Button.class);
    target.mButtonCancel = ViewFinder.findRequiredViewAsType(source, R.id.sendMoneyCancel, "field 'mButtonCancel'", ImageButton.class);
  }

  @Override
  public final void unbind() {
    HakikishaSendMoneyDialogFragment target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewAmount = null;
    target.mTextViewName = null;
    target.mTextViewTransactionFee = null;
    target.mButtonConfirm = null;
    target.mButtonCancel = null;
  }
}
