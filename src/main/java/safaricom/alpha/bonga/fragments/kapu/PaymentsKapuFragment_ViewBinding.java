/*
 * Binds the payments fragment's recycler view and empty-state layout by resource id; unbind nulls
 * both fields so the fragment stops pointing into its destroyed layout.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class PaymentsKapuFragment_ViewBinding implements Unbinder {
  private PaymentsKapuFragment target;

  public PaymentsKapuFragment_ViewBinding(PaymentsKapuFragment target, View source) {
    this.target = target;

    target.mPaymentsRecyclerView = ViewFinder.findRequiredViewAsType(source, R.id.rv_payments, "field 'mPaymentsRecyclerView'", RecyclerView.class);
    target.emptyState = ViewFinder.findRequiredViewAsType(source, R.id.layout_empty_state, "field 'emptyState'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    PaymentsKapuFragment target = this.target;
    // Because target is nulled before the fields, a second unbind fails here with
    // IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPaymentsRecyclerView = null;
    target.emptyState = null;
  }
}
