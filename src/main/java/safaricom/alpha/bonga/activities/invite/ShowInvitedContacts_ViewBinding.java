/*
 * Wires ShowInvitedContacts to its layout. The constructor assigns four required views to the
 * activity's fields, casts the floating action button into fab and attaches a debounced listener
 * that calls onViewClicked, and unbind clears those fields and the listener.
 */
package safaricom.alpha.bonga.activities.invite;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ShowInvitedContacts_ViewBinding implements Unbinder {
    private ShowInvitedContacts target;

    /**
     * Kept so unbind can remove the click listener.
     */
    private View fabView;

    public ShowInvitedContacts_ViewBinding(final ShowInvitedContacts target, View source) {
        this.target = target;

        View view;
        target.recyclerviewShowInvited = Utils.findRequiredViewAsType(source, 2131362844, "field 'recyclerviewShowInvited'", RecyclerView.class);
        target.swiperefresh = Utils.findRequiredViewAsType(source, 2131363000, "field 'swiperefresh'", SwipeRefreshLayout.class);
        target.toolbarSubHeaderRemaining = Utils.findRequiredViewAsType(source, 2131363181, "field 'toolbarSubHeaderRemaining'", TextView.class);
        target.relativelayoutNoInvitedFriends = Utils.findRequiredViewAsType(source, 2131362848, "field 'relativelayoutNoInvitedFriends'", RelativeLayout.class);
        // One lookup serves both the fab field and the click handler, and castView then checks
        // that the view is a FloatingActionButton.
        view = Utils.findRequiredView(source, 2131362302, "field 'fab' and method 'onViewClicked'");
        target.fab = Utils.castView(view, 2131362302, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // The no-argument handler is called, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public final void unbind() {
        ShowInvitedContacts target = this.target;
        // Unbinding twice throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerviewShowInvited = null;
        target.swiperefresh = null;
        target.toolbarSubHeaderRemaining = null;
        target.relativelayoutNoInvitedFriends = null;
        target.fab = null;

        // Clearing the listener drops the anonymous listener's reference to the activity.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
