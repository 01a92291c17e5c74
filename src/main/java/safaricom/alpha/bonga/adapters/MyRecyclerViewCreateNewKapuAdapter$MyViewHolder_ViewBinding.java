/*
 * Connects the name view, the second text view and the amount field of the kapu adapter's row
 * holder to views in the row, and clears them on unbind. Each view is found by resource id with
 * ViewFinder.findRequiredView. unbind clears the target first and throws if the bindings are
 * already cleared.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

public class MyRecyclerViewCreateNewKapuAdapter$MyViewHolder_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until the first unbind. Its null state is what marks cleared
    * bindings.
    */
   private MyRecyclerViewCreateNewKapuAdapter.MyViewHolder target;

   public MyRecyclerViewCreateNewKapuAdapter$MyViewHolder_ViewBinding(MyRecyclerViewCreateNewKapuAdapter.MyViewHolder holder, View view) {
      this.target = holder;
      int id = 2131363085;
      TextView nameView = ViewFinder.findRequiredView(view, id, "field 'textViewName'", TextView.class);
      holder.textViewName = nameView;
      id = 2131363092;
      TextView phoneView = ViewFinder.findRequiredView(view, id, "field 'textViewPhonenUmber'", TextView.class);
      holder.textViewPhonenUmber = phoneView;
      id = 2131362244;
      EditText amountView = ViewFinder.findRequiredView(view, id, "field 'editTextAmount'", EditText.class);
      holder.editTextAmount = amountView;
   }

   @Override
   public final void unbind() {
      // Reading and clearing the target first makes any second call throw instead of clearing the
      // fields again.
      MyRecyclerViewCreateNewKapuAdapter.MyViewHolder holder = this.target;
      if (holder != null) {
         this.target = null;
         holder.textViewName = null;
         holder.textViewPhonenUmber = null;
         holder.editTextAmount = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
