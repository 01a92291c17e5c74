/*
 * Connects the two view fields of KapuPayoutFragment to views in the inflated layout, looked up by
 * id and type, and clears them again in unbind. Because unbind also drops its reference to the
 * fragment, the binding works only once.
 */
package safaricom.alpha.bonga.activities.kapu;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.ViewFinder;

public class KapuPayoutFragment_ViewBinding implements Unbinder {
  private KapuPayoutFragment target;

  public KapuPayoutFragment_ViewBinding(KapuPayoutFragment target, View source) {
    this.target = target;

    target.kapuPayoutRecyclerView = ViewFinder.findRequiredViewAsType(source, 2131362527, "field 'kapuPayoutRecyclerView'", RecyclerView.class);
    target.fabContribute = ViewFinder.findRequiredViewAsType(source, 2131362306, "field 'fabContribute'", FloatingActionButton.class);
  }

  @Override
  public final void unbind() {
    KapuPayoutFragment target = this.target;
    // A second unbind finds no target here and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kapuPayoutRecyclerView = null;
    target.fabContribute = null;
  }
}
