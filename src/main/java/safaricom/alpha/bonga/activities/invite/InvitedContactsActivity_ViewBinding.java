/*
 * Wires InvitedContactsActivity to its layout. The constructor looks up three required views into
 * the activity's fields and attaches debounced click listeners to two more, both forwarding the
 * clicked view to onViewClicked. unbind reverses all of it.
 */
package safaricom.alpha.bonga.activities.invite;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class InvitedContactsActivity_ViewBinding implements Unbinder {
    private InvitedContactsActivity target;

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View backView;
    private View inviteView;

    public InvitedContactsActivity_ViewBinding(final InvitedContactsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when a view is missing or of another type, naming the
        // quoted field in the message, so a layout without these ids fails at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerviewShowSelectedContacts = Utils.findRequiredViewAsType(source, 2131362845, "field 'recyclerviewShowSelectedContacts'", RecyclerView.class);
        target.txtNumSelectedMessages = Utils.findRequiredViewAsType(source, 2131363294, "field 'txtNumSelectedMessages'", TextView.class);
        view = Utils.findRequiredView(source, 2131363076, "method 'onViewClicked'");
        backView = view;
        // DebouncingOnClickListener ignores a click that arrives while an earlier click from any
        // bound view is still pending, so a double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // The clicked view is passed on so onViewClicked can switch on its id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, 2131362307, "method 'onViewClicked'");
        inviteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public final void unbind() {
        InvitedContactsActivity target = this.target;
        // A second unbind call fails instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.recyclerviewShowSelectedContacts = null;
        target.txtNumSelectedMessages = null;

        // Removing the listeners drops the anonymous classes' reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        inviteView.setOnClickListener(null);
        inviteView = null;
    }
}
