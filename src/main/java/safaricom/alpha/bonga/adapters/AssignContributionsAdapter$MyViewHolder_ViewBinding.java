/*
 * Connects an AssignContributionsAdapter.MyViewHolder to the name, phone-number and amount views
 * inside its item layout, and detaches them again. The constructor looks each view up in the
 * source view through ViewFinder and stores it straight into the holder's field. unbind clears
 * those fields and the held target, and a second call throws IllegalStateException.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

public class AssignContributionsAdapter$MyViewHolder_ViewBinding implements Unbinder {
   /**
    * This is null once unbind has run, which is how a repeated unbind is detected.
    */
   private AssignContributionsAdapter.MyViewHolder target;

   public AssignContributionsAdapter$MyViewHolder_ViewBinding(AssignContributionsAdapter.MyViewHolder target, View source) {
      this.target = target;
      target.textViewName = ViewFinder.findRequiredViewAsType(source, 2131363085, "field 'textViewName'", TextView.class);
      target.textViewPhonenUmber = ViewFinder.findRequiredViewAsType(source, 2131363092, "field 'textViewPhonenUmber'", TextView.class);
      target.editTextAmount = ViewFinder.findRequiredViewAsType(source, 2131362244, "field 'editTextAmount'", EditText.class);
   }

   @Override
   public final void unbind() {
      AssignContributionsAdapter.MyViewHolder target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.textViewName = null;
         target.textViewPhonenUmber = null;
         target.editTextAmount = null;
      }
   }
}
