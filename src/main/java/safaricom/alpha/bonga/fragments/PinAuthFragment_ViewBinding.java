/*
 * Binds PinAuthFragment's PIN field, description text, fingerprint icon and confirm button from
 * the inflated view. Clicks on the confirm button go to onPinOK through a DebouncedClickListener.
 * unbind() nulls these fields, removes the click listener and throws if called a second time.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hbb20.R;

import app.core.DebouncedClickListener;
import app.core.FingerprintIconView;
import app.core.PinEntryEditText;
import app.core.ViewFinder;

public class PinAuthFragment_ViewBinding implements Unbinder {
    private PinAuthFragment target;
    /**
     * Kept only so unbind() can detach the confirm button's listener.
     */
    private View viewConfirm;

    public PinAuthFragment_ViewBinding(final PinAuthFragment fragment, View source) {
        this.target = fragment;
        fragment.pinView = ViewFinder.findRequiredViewAsType(source, R.id.edittext_pin, "field 'pinView'", PinEntryEditText.class);
        fragment.txDescription = ViewFinder.findRequiredViewAsType(source, R.id.txdescription_textview, "field 'txDescription'", TextView.class);
        fragment.swirlView = ViewFinder.findRequiredViewAsType(source, R.id.swirl_view, "field 'swirlView'", FingerprintIconView.class);
        // The confirm button is looked up once as a View, cast for the field, and reused as the
        // click target.
        View view = ViewFinder.findRequiredView(source, R.id.button_confirm_pin, "field 'confirm' and method 'onPinOK'");
        fragment.confirm = ViewFinder.castView(view, R.id.button_confirm_pin, "field 'confirm'", ImageButton.class);
        this.viewConfirm = view;
        // The clicked view is passed straight to onPinOK, which runs the same path as the
        // keyboard's Done action.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override // app.core.DebouncedClickListener
            public final void onDebouncedClick(View v) {
                fragment.onPinOK(v);
            }
        });
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        PinAuthFragment fragment = this.target;
        // A null target means the binding was already cleared.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.pinView = null;
        fragment.txDescription = null;
        fragment.swirlView = null;
        fragment.confirm = null;
        // Removing the listener stops the view from holding a reference to the fragment through
        // the anonymous listener.
        this.viewConfirm.setOnClickListener(null);
        this.viewConfirm = null;
    }
}
