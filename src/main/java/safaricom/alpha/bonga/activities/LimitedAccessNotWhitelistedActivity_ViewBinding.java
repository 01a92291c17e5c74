/*
 * Binds LimitedAccessNotWhitelistedActivity's follow button field and routes its clicks to
 * onViewClicked. unbind clears the field and the listener. A second unbind throws
 * IllegalStateException, because target is already null after the first.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class LimitedAccessNotWhitelistedActivity_ViewBinding implements Unbinder {
    private LimitedAccessNotWhitelistedActivity target;

    private View buttonFollowView;

    public LimitedAccessNotWhitelistedActivity_ViewBinding(final LimitedAccessNotWhitelistedActivity target,
                                                           View source) {
        this.target = target;

        View view;
        // One lookup serves both the buttonFollow field and the click method. The raw view is kept
        // in buttonFollowView so unbind can still reach it after the field is nulled.
        view = ViewFinder.findView(source, 2131362077, "field 'buttonFollow' and method 'onViewClicked'");
        target.buttonFollow = ViewFinder.castView(view, 2131362077, "field 'buttonFollow'", Button.class);
        buttonFollowView = view;
        // The listener captures the final target parameter, not this.target, so clearing
        // this.target alone would not stop clicks from reaching the activity.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                target.onViewClicked(); 
            }
        });
    }

    @Override
    public final void unbind() {
        LimitedAccessNotWhitelistedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared."); 
        this.target = null;

        target.buttonFollow = null;

        // Detaching the listener is what releases that captured activity reference.
        buttonFollowView.setOnClickListener(null);
        buttonFollowView = null;
    }
}
