/*
 * Fills the five view fields of a CreateKapuAdapter.MyViewHolder from its row view and clears them
 * again. ButterKnife.bind in the holder's constructor reaches this class by its name. Its
 * constructor looks each view up by id and expected type, and unbind nulls the same fields and
 * drops the holder.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class CreateKapuAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CreateKapuAdapter.MyViewHolder target;

  public CreateKapuAdapter$MyViewHolder_ViewBinding(CreateKapuAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imageViewCheckCircle = ViewFinder.findRequiredViewAsType(source, R.id.imageViewCheckCircle, "field 'imageViewCheckCircle'", ImageView.class);
    target.linearLayoutMain = ViewFinder.findRequiredViewAsType(source, R.id.linearLayoutMain, "field 'linearLayoutMain'", LinearLayout.class);
    target.textViewName = ViewFinder.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textViewPhonenUmber = ViewFinder.findRequiredViewAsType(source, R.id.textViewPhonenUmber, "field 'textViewPhonenUmber'", TextView.class);
  }

  @Override
  public final void unbind() {
    CreateKapuAdapter.MyViewHolder target = this.target;
    // Only one unbind is allowed per binding; a second call finds target null and throws before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewCheckCircle = null;
    target.linearLayoutMain = null;
    target.textViewName = null;
    target.imageView = null;
    target.textViewPhonenUmber = null;
  }
}
