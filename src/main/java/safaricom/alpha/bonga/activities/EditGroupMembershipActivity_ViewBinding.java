/*
 * Copies EditGroupMembershipActivity's toolbar, floating button, both contact lists and the
 * toolbar label out of a root view into the activity's fields, and nulls them on unbind. Each view
 * is found by id through ViewFinder and checked against its type. unbind may run only once.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.ViewFinder;

public class EditGroupMembershipActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which lets a repeated unbind be detected.
   */
  private EditGroupMembershipActivity target;

  public EditGroupMembershipActivity_ViewBinding(EditGroupMembershipActivity target,
                                                 View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = ViewFinder.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    target.recyclerview = ViewFinder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerviewNewgroup = ViewFinder.findRequiredViewAsType(source, R.id.recyclerview_newgroup, "field 'recyclerviewNewgroup'", RecyclerView.class);
    target.textViewToolBarAdded = ViewFinder.findRequiredViewAsType(source, R.id.textViewToolBarAdded, "field 'textViewToolBarAdded'", TextView.class);
  }

  @Override
  public final void unbind() {
    EditGroupMembershipActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped before the fields are cleared, so the binding no longer
    // holds the activity.
    this.target = null;

    target.toolbar = null;
    target.fab = null;
    target.recyclerview = null;
    target.recyclerviewNewgroup = null;
    target.textViewToolBarAdded = null;
  }
}
