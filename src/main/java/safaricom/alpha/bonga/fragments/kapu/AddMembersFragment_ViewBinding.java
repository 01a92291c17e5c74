/*
 * Binds the two RecyclerViews of AddMembersFragment. The constructor looks up each required view
 * by id in the inflated layout and stores it in the fragment's fields, and unbind sets those
 * fields back to null.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class AddMembersFragment_ViewBinding implements Unbinder {
  private AddMembersFragment target;

  public AddMembersFragment_ViewBinding(AddMembersFragment target, View source) {
    this.target = target;

    target.recyclerview = ViewFinder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerviewNewgroup = ViewFinder.findRequiredViewAsType(source, R.id.recyclerviewNewgroup, "field 'recyclerviewNewgroup'", RecyclerView.class);
  }

  @Override
  public final void unbind() {
    AddMembersFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.recyclerviewNewgroup = null;
  }
}
