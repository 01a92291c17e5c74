/*
 * Looks up the four required views of ContactableListFragment by id in the inflated layout and
 * assigns them to the fragment's fields, typed as the field expects. unbind nulls the same fields
 * and drops the fragment reference, so it works only once.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;

import app.core.EmptyViewRecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.core.ViewFinder;

public class ContactableListFragment_ViewBinding implements Unbinder {
    private ContactableListFragment target;

    @UiThread
    public ContactableListFragment_ViewBinding(ContactableListFragment target, View source) {
        // Kept only so unbind can find the fragment again; it is null once the bindings are
        // cleared.
        this.target = target;

        target.refreshLayout = ViewFinder.findRequiredViewAsType(source, 2131362846, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.progressBar = ViewFinder.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.recyclerviewContactables = ViewFinder.findRequiredViewAsType(source, 2131362885, "field 'recyclerviewContactables'", EmptyViewRecyclerView.class);
        target.noChatsView = ViewFinder.findRequiredViewAsType(source, 2131362686, "field 'noChatsView'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        ContactableListFragment target = this.target;
        // A second unbind finds the reference already cleared and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.progressBar = null;
        target.recyclerviewContactables = null;
        target.noChatsView = null;

    }
}
