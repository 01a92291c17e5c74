/*
 * Connects each view field of the create-group adapter's row holder to a view inside the row, and
 * clears those fields again on unbind. The constructor looks up five views by resource id through
 * ViewFinder.findRequiredView and assigns each one to the matching holder field. unbind clears the
 * stored target and then every field. A second unbind finds no target and throws.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

public class MyRecyclerViewCreateGroupAdapter$MyViewHolder_ViewBinding implements Unbinder {
   /**
    * The holder being bound. It stays non-null from construction until the first unbind, and its
    * null state is how unbind detects bindings that are already cleared.
    */
   private MyRecyclerViewCreateGroupAdapter.MyViewHolder target;

   public MyRecyclerViewCreateGroupAdapter$MyViewHolder_ViewBinding(MyRecyclerViewCreateGroupAdapter.MyViewHolder holder, View view) {
      this.target = holder;
      int id = 2131362394;
      ImageView checkCircle = ViewFinder.findRequiredView(view, id, "field 'imageViewCheckCircle'", ImageView.class);
      holder.imageViewCheckCircle = checkCircle;
      int nextId = 2131362573;
      LinearLayout mainLayout = ViewFinder.findRequiredView(view, nextId, "field 'linearLayoutMain'", LinearLayout.class);
      holder.linearLayoutMain = mainLayout;
      id = 2131363085;
      TextView nameView = ViewFinder.findRequiredView(view, id, "field 'textViewName'", TextView.class);
      holder.textViewName = nameView;
      nextId = 2131362387;
      ImageView image = ViewFinder.findRequiredView(view, nextId, "field 'imageView'", ImageView.class);
      holder.imageView = image;
      id = 2131363092;
      TextView phoneView = ViewFinder.findRequiredView(view, id, "field 'textViewPhonenUmber'", TextView.class);
      holder.textViewPhonenUmber = phoneView;
   }

   @Override
   public final void unbind() {
      // The target is read once and cleared before the fields are. Any later call then takes the
      // else branch instead of clearing a holder twice.
      MyRecyclerViewCreateGroupAdapter.MyViewHolder holder = this.target;
      if (holder != null) {
         this.target = null;
         holder.imageViewCheckCircle = null;
         holder.linearLayoutMain = null;
         holder.textViewName = null;
         holder.imageView = null;
         holder.textViewPhonenUmber = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
