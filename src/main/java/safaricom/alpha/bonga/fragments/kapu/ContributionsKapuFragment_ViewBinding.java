/*
 * Binds the contributions fragment's list and empty-state views to its fields when its layout is
 * inflated, and nulls them again on unbind. Both lookups are required, so a layout missing either
 * id fails at bind time. A second unbind throws because the target reference is already cleared.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import safaricom.alpha.bonga.R;

public class ContributionsKapuFragment_ViewBinding implements Unbinder {
  private ContributionsKapuFragment target;

  public ContributionsKapuFragment_ViewBinding(ContributionsKapuFragment target, View source) {
    this.target = target;

    target.mContributionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.contributions_recycler_view, "field 'mContributionsRecyclerView'", RecyclerView.class);
    target.emptyState = Utils.findRequiredViewAsType(source, R.id.emptyState, "field 'emptyState'", RelativeLayout.class);
  }

  @Override
  public final void unbind() {
    ContributionsKapuFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContributionsRecyclerView = null;
    target.emptyState = null;
  }
}
