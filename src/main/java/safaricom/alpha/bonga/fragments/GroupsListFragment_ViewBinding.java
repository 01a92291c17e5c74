/*
 * Binds the four view fields of GroupsListFragment and connects the create-group button to
 * onViewClicked. The button is first found as a plain View and then cast to Button, and that View
 * is kept, so unbind can remove its click listener as well as null the fragment's fields. The
 * target reference is cleared on unbind, so a second call throws.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class GroupsListFragment_ViewBinding implements Unbinder {
    private GroupsListFragment target;

    /**
     * Kept separately from the fragment's field because unbind nulls that field but still needs
     * the view to detach the listener.
     */
    private View buttonCreateNewGroupView;

    @UiThread
    public GroupsListFragment_ViewBinding(final GroupsListFragment target, View source) {
        this.target = target;

        View view;
        view = ViewFinder.findRequiredView(source, 2131362073, "field 'buttonCreateNewGroup' and method 'onViewClicked'");
        target.buttonCreateNewGroup = ViewFinder.castView(view, 2131362073, "field 'buttonCreateNewGroup'", Button.class);
        buttonCreateNewGroupView = view;
        // The click goes through DebouncedClickListener, which calls the fragment's onViewClicked.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View clickedView) {
                target.onViewClicked();
            }
        });
        target.linearLayoutNoGroupsAvailable = ViewFinder.findRequiredViewAsType(source, 2131362575, "field 'linearLayoutNoGroupsAvailable'", LinearLayout.class);
        target.recyclerviewGroups = ViewFinder.findRequiredViewAsType(source, 2131362835, "field 'recyclerviewGroups'", RecyclerView.class);
        target.linearLayoutWithGroupsAvailable = ViewFinder.findRequiredViewAsType(source, 2131362588, "field 'linearLayoutWithGroupsAvailable'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        GroupsListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.buttonCreateNewGroup = null;
        target.linearLayoutNoGroupsAvailable = null;
        target.recyclerviewGroups = null;
        target.linearLayoutWithGroupsAvailable = null;

        // Removing the listener stops the button's anonymous listener from holding on to the
        // fragment after unbinding.
        buttonCreateNewGroupView.setOnClickListener(null);
        buttonCreateNewGroupView = null;

    }
}
