/*
 * Copies views from the inflated layout into the three bound fields of NonBongaUsersListActivity
 * and clears those fields again on unbind.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;

import app.core.ViewFinder;

public class NonBongaUsersListActivity_ViewBinding implements Unbinder {

    /**
     * Holds the activity until unbind; a null value afterwards marks the binding as spent.
     */
    private NonBongaUsersListActivity target;

    public NonBongaUsersListActivity_ViewBinding(NonBongaUsersListActivity target, View source) {
        this.target = target;

        target.toolbar = ViewFinder.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = ViewFinder.findRequiredViewAsType(source, com.hbb20.R.id.title, "field 'title'", TextView.class);
        target.nonBongaContactsRV = ViewFinder.findRequiredViewAsType(source, 2131362888, "field 'nonBongaContactsRV'", RecyclerView.class);

    }

    @Override
    public final void unbind() {
        NonBongaUsersListActivity target = this.target;
        // target is set to null first, so a second unbind throws IllegalStateException instead of
        // clearing the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.toolbar = null;
            target.title = null;
            target.nonBongaContactsRV = null;
        }
    }
}
