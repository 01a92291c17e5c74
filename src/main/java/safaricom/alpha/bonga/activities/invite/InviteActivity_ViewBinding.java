/*
 * Fills InviteActivity's view fields from a root view and routes clicks on the invite button to
 * onViewClicked. unbind clears the fields and the listener.
 */
package safaricom.alpha.bonga.activities.invite;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class InviteActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, and unbind checks this to detect a second call.
     */
    private InviteActivity target;
    /**
     * Kept only so unbind can detach the click listener.
     */
    private View fabView;

    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerviewInvitedFriends = ViewFinder.findRequiredViewAsType(source, 2131362836, "field 'recyclerviewInvitedFriends'", RecyclerView.class);
        target.recyclerviewSelectToInvite = ViewFinder.findRequiredViewAsType(source, 2131362842, "field 'recyclerviewSelectToInvite'", RecyclerView.class);
        target.recyclerviewNonBonga = ViewFinder.findRequiredViewAsType(source, 2131362840, "field 'recyclerviewNonBonga'", RecyclerView.class);
        target.textViewShowRemainingToInvite = ViewFinder.findRequiredViewAsType(source, 2131363103, "field 'textViewShowRemainingToInvite'", TextView.class);
        // The button view is looked up once and then cast. The same view serves as the field and
        // the click target.
        View fabButton = ViewFinder.findRequiredView(source, 2131362307, "field 'fabInvite' and method 'onViewClicked'");
        target.fabInvite = ViewFinder.castView(fabButton, 2131362307, "field 'fabInvite'", FloatingActionButton.class);
        fabView = fabButton;
        // Clicks reach onViewClicked only through this DebouncedClickListener.
        fabButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View source) {
                target.onViewClicked();
            }
        });

        target.textViewInvited = ViewFinder.findRequiredViewAsType(source, 2131363077, "field 'textViewInvited'", TextView.class);

    }

    @Override
    public final void unbind() {
        InviteActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first, so even if a later line throws, a repeat call still fails the check
        // above.
        this.target = null;

        target.toolbar = null;
        target.recyclerviewInvitedFriends = null;
        target.recyclerviewSelectToInvite = null;
        target.recyclerviewNonBonga = null;
        target.textViewShowRemainingToInvite = null;
        target.fabInvite = null;
        target.textViewInvited = null;

        // Removing the listener drops its reference to the activity held through target.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
