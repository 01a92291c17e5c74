/*
 * Attaches the four views of a send-to-many row holder to its row view and detaches them again.
 * The constructor finds each view by numeric id and sets it on the holder, and unbind nulls those
 * fields. unbind may run only once after construction; a second call throws because target was
 * already cleared.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.ViewFinder;

public class MyRecyclerViewSelectSendToManyAdapter$MyViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; null once unbind has run, which is how a repeat call is caught.
     */
    private MyRecyclerViewSelectSendToManyAdapter.MyViewHolder target;

    public MyRecyclerViewSelectSendToManyAdapter$MyViewHolder_ViewBinding(MyRecyclerViewSelectSendToManyAdapter.MyViewHolder myViewHolder, View view) {
        this.target = myViewHolder;
        // Arguments: the row view, a numeric view id, a text naming the holder field, and the
        // required view class.
        myViewHolder.imageViewCancelCircle = ViewFinder.findRequiredViewAsType(view, 2131362392, "field 'imageViewCancelCircle'", ImageView.class);
        myViewHolder.textViewName = ViewFinder.findRequiredViewAsType(view, 2131363085, "field 'textViewName'", TextView.class);
        myViewHolder.imageView = ViewFinder.findRequiredViewAsType(view, 2131362387, "field 'imageView'", ImageView.class);
        myViewHolder.linearLayoutMain = ViewFinder.findRequiredViewAsType(view, 2131362573, "field 'linearLayoutMain'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        MyRecyclerViewSelectSendToManyAdapter.MyViewHolder myViewHolder = this.target;
        if (myViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields means any further unbind fails the check above.
        this.target = null;
        myViewHolder.imageViewCancelCircle = null;
        myViewHolder.textViewName = null;
        myViewHolder.imageView = null;
        myViewHolder.linearLayoutMain = null;
    }
}
