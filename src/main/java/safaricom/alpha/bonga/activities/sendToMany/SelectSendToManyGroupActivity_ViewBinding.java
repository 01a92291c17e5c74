/*
 * Fills the view fields of a SelectSendToManyGroupActivity from a source view and clears them
 * again. The constructor looks up five views by id in source and stores each in the matching field
 * of the target. unbind sets those same fields back to null. A binding can be cleared only once:
 * the first unbind nulls target, so any later call throws IllegalStateException.
 */
package safaricom.alpha.bonga.activities.sendToMany;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class SelectSendToManyGroupActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, and that null is what
   * marks the binding as spent.
   */
  private SelectSendToManyGroupActivity target;

  public SelectSendToManyGroupActivity_ViewBinding(SelectSendToManyGroupActivity target,
      View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fab = ViewFinder.findRequiredViewAsType(source, R.id.fabsend, "field 'fab'", FloatingActionButton.class);
    target.recyclerview = ViewFinder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.recyclerviewNewgroup = ViewFinder.findRequiredViewAsType(source, R.id.recyclerview_newgroup, "field 'recyclerviewNewgroup'", RecyclerView.class);
    target.textViewToolBarAdded = ViewFinder.findRequiredViewAsType(source, R.id.textView_toolbar_added, "field 'textViewToolBarAdded'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectSendToManyGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind stops at the check above instead of running
    // the clearing again.
    this.target = null;

    target.toolbar = null;
    target.fab = null;
    target.recyclerview = null;
    target.recyclerviewNewgroup = null;
    target.textViewToolBarAdded = null;
  }
}
