/*
 * Fills ShareActivity's toolbar, share list and title fields from views found in a given root
 * view, and clears them again on unbind. The binding holds its target only until unbind, so a
 * second unbind throws IllegalStateException instead of clearing twice.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;

import app.core.ViewFinder;

public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  public ShareActivity_ViewBinding(ShareActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findRequiredViewAs(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerviewShare = ViewFinder.findRequiredViewAs(source, safaricom.alpha.bonga.R.id.recyclerview_share, "field 'recyclerviewShare'", RecyclerView.class);
    target.title = ViewFinder.findRequiredViewAs(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public final void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first marks the binding as spent, so the check above catches any later
    // call.
    this.target = null;

    target.toolbar = null;
    target.recyclerviewShare = null;
    target.title = null;
  }
}
