/*
 * Connects the four view fields of the create-new-group adapter's row holder to views inside the
 * row, and clears them on unbind. The constructor finds each view by resource id with
 * ViewFinder.findRequiredView and stores it in the matching field. unbind clears the target and
 * then each field, and throws if called after the bindings are already gone.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

public class MyRecyclerViewCreateNewGroupAdapter$MyViewHolder_ViewBinding implements Unbinder {
   /**
    * The holder being bound. It is set in the constructor and cleared by the first unbind, and its
    * null state marks bindings as cleared.
    */
   private MyRecyclerViewCreateNewGroupAdapter.MyViewHolder target;

   public MyRecyclerViewCreateNewGroupAdapter$MyViewHolder_ViewBinding(MyRecyclerViewCreateNewGroupAdapter.MyViewHolder holder, View view) {
      this.target = holder;
      int id = 2131362392;
      ImageView cancelCircle = ViewFinder.findRequiredView(view, id, "field 'imageViewCancelCircle'", ImageView.class);
      holder.imageViewCancelCircle = cancelCircle;
      id = 2131363085;
      TextView nameView = ViewFinder.findRequiredView(view, id, "field 'textViewName'", TextView.class);
      holder.textViewName = nameView;
      id = 2131362387;
      ImageView image = ViewFinder.findRequiredView(view, id, "field 'imageView'", ImageView.class);
      holder.imageView = image;
      id = 2131362573;
      LinearLayout mainLayout = ViewFinder.findRequiredView(view, id, "field 'linearLayoutMain'", LinearLayout.class);
      holder.linearLayoutMain = mainLayout;
   }

   @Override
   public final void unbind() {
      // The target is read once and cleared before the fields, so any further call reaches the
      // throwing branch.
      MyRecyclerViewCreateNewGroupAdapter.MyViewHolder holder = this.target;
      if (holder != null) {
         this.target = null;
         holder.imageViewCancelCircle = null;
         holder.textViewName = null;
         holder.imageView = null;
         holder.linearLayoutMain = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
