/*
 * Connects the contact-row views that MyRecyclerViewInviteNonBongaContactsAdapter.MyViewHolder
 * expects: a check-mark image, the main layout, name and number texts, and an avatar image. The
 * constructor fills these from the inflated row. unbind nulls them and forgets the holder, and a
 * repeated unbind throws.
 */
package safaricom.alpha.bonga.adapters.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class MyRecyclerViewInviteNonBongaContactsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound. It is non-null only between construction and the first unbind.
     */
    private MyRecyclerViewInviteNonBongaContactsAdapter.MyViewHolder holder;

    public MyRecyclerViewInviteNonBongaContactsAdapter$MyViewHolder_ViewBinding(MyRecyclerViewInviteNonBongaContactsAdapter.MyViewHolder target, View source) {
        this.holder = target;
        // Each view must be present under its id and castable to the class given; the quoted label
        // identifies the field.
        target.imageViewCheckCircle = ViewFinder.findRequiredViewAsType(source, R.id.imageViewCheckCircle, "field 'imageViewCheckCircle'", ImageView.class);
        target.linearLayoutMain = ViewFinder.findRequiredViewAsType(source, R.id.linear_layout_main, "field 'linearLayoutMain'", LinearLayout.class);
        target.textViewName = ViewFinder.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
        target.imageView = ViewFinder.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.textViewPhonenUmber = ViewFinder.findRequiredViewAsType(source, R.id.textViewPhonenUmber, "field 'textViewPhonenUmber'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        // The holder is copied to a local and the field is nulled first, which makes a second
        // unbind fall through to the exception.
        MyRecyclerViewInviteNonBongaContactsAdapter.MyViewHolder target = this.holder;
        if (target != null) {
            this.holder = null;
            target.imageViewCheckCircle = null;
            target.linearLayoutMain = null;
            target.textViewName = null;
            target.imageView = null;
            target.textViewPhonenUmber = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
