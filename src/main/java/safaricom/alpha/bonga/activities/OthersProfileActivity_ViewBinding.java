/*
 * Fills the bound views of OthersProfileActivity from the inflated layout and routes clicks on the
 * transactions view to viewTransactions through a debounced listener; unbind reverses both.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import androidx.appcompat.widget.SwitchCompat;
import app.core.ViewFinder;

public class OthersProfileActivity_ViewBinding implements Unbinder {

    private OthersProfileActivity target;
    /**
     * Kept only so that unbind can remove the click listener it was given.
     */
    private View transactionsView;

    public OthersProfileActivity_ViewBinding(final OthersProfileActivity target, View source) {
        this.target = target;

        target.ivAvatar = ViewFinder.findRequiredViewAsType(source, 2131362519, "field 'ivAvatar'", ImageView.class);
        target.tvName = ViewFinder.findRequiredViewAsType(source, 2131363249, "field 'tvName'", TextView.class);
        target.tvPhoneNumber = ViewFinder.findRequiredViewAsType(source, 2131363250, "field 'tvPhoneNumber'", TextView.class);
        target.recyclerviewMedia = ViewFinder.findRequiredViewAsType(source, 2131362838, "field 'recyclerviewMedia'", RecyclerView.class);

        target.mutedSwitch = ViewFinder.findRequiredViewAsType(source, 2131363005, "field 'mutedSwitch'", SwitchCompat.class);

        View view = ViewFinder.findRequiredView(source, 2131363251, "method 'viewTransactions'");
        this.transactionsView = view;

        // Clicks reach viewTransactions only through onDebouncedClick, so any filtering of
        // repeated taps happens in DebouncedClickListener and not in the activity method.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View view1) {
                target.viewTransactions();
            }
        });
    }

    @Override
    public final void unbind() {
        OthersProfileActivity target = this.target;
        // target is set to null first, so a second unbind throws IllegalStateException; the
        // listener is removed before the view reference is dropped, because that removal still
        // needs transactionsView.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.ivAvatar = null;
            target.tvName = null;
            target.tvPhoneNumber = null;
            target.recyclerviewMedia = null;
            target.mutedSwitch = null;
            transactionsView.setOnClickListener(null);
            this.transactionsView = null;
        }
    }
}
