/*
 * Binds an ExtensibleFab's seven child views by id from a source view and routes clicks on the
 * main button to the view's onClick through a DebouncedClickListener. unbind reverses this: it
 * clears the fields and removes the click listener, and it may be called only once.
 */
package safaricom.alpha.bonga.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public final class ExtensibleFab_ViewBinding implements Unbinder {
  private ExtensibleFab target;

  /**
   * Kept so that unbind can detach the click listener after the target's own fabMain field has
   * been nulled.
   */
  private View fabMainView;

  public ExtensibleFab_ViewBinding(ExtensibleFab target, View source) {
    this.target = target;


    target.fabLayout1 = ViewFinder.findRequiredViewAsType(source, R.id.fab_layout_1, "field 'fabLayout1'", LinearLayout.class);
    target.fabLayout2 = ViewFinder.findRequiredViewAsType(source, R.id.fab_layout_2, "field 'fabLayout2'", LinearLayout.class);
    target.fabLabel1 = ViewFinder.findRequiredViewAsType(source, R.id.fab_label_1, "field 'fabLabel1'", TextView.class);
    target.fabLabel2 = ViewFinder.findRequiredViewAsType(source, R.id.fab_label_2, "field 'fabLabel2'", TextView.class);
    View view;
    // fab_main is looked up once as a plain View for the click listener, then cast to
    // FloatingActionButton for the typed field.
    view = ViewFinder.findRequiredView(source, R.id.fab_main, "field 'fabMain' and method 'onClick'");
    target.fabMain = ViewFinder.castRequiredView(view, R.id.fab_main, "field 'fabMain'", FloatingActionButton.class);
    fabMainView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        target.onClick();
      }
    });
    target.fab1 = ViewFinder.findRequiredViewAsType(source, R.id.fab_1, "field 'fab1'", FloatingActionButton.class);
    target.fab2 = ViewFinder.findRequiredViewAsType(source, R.id.fab_2, "field 'fab2'", FloatingActionButton.class);
  }


  @Override
  public final void unbind() {
    ExtensibleFab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fabLayout1 = null;
    target.fabLayout2 = null;
    target.fabLabel1 = null;
    target.fabLabel2 = null;
    target.fabMain = null;
    target.fab1 = null;
    target.fab2 = null;

    // The listener is removed through the saved view, because target.fabMain has already been set
    // to null above.
    fabMainView.setOnClickListener(null);
    fabMainView = null;
  }
}
