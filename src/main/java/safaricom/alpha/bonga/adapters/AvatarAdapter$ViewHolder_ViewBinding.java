/*
 * Connects an AvatarAdapter.ViewHolder to its image, count text and count-overlay views, and
 * detaches them again. The count view comes from a required lookup, while the image and the
 * overlay use optional lookups, which is why AvatarAdapter.onBindViewHolder checks those two for
 * null before using them. unbind clears all three fields and the target, and it throws
 * IllegalStateException if it is called again.
 */
package safaricom.alpha.bonga.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import de.hdodenhof.circleimageview.CircleImageView;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public final class AvatarAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AvatarAdapter.ViewHolder target;

    public AvatarAdapter$ViewHolder_ViewBinding(AvatarAdapter.ViewHolder target, View source) {
        this.target = target;
        target.userImage = ViewFinder.findOptionalViewAsType(source, R.id.user_image, "field 'userImage'", CircleImageView.class);
        target.count = ViewFinder.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.countLayout = ViewFinder.findOptionalViewAsType(source, R.id.count_layout, "field 'countLayout'", RelativeLayout.class);
    }

    @Override
    public final void unbind() {
        AvatarAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.userImage = null;
            target.count = null;
            target.countLayout = null;
        }
    }
}
