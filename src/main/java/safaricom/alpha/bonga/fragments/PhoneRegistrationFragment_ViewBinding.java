/*
 * Binds the terms text view on PhoneRegistrationFragment and forwards its clicks, through a
 * DebouncedClickListener, to onViewClicked(). unbind() clears the field and the listener and
 * throws if it is called a second time.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hbb20.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class PhoneRegistrationFragment_ViewBinding implements Unbinder {
    private PhoneRegistrationFragment target;
    private View viewTermsAndCondition;

    public PhoneRegistrationFragment_ViewBinding(final PhoneRegistrationFragment fragment, View source) {
        this.target = fragment;
        // The view is found once and used both for the typed field and for the click listener.
        View view = ViewFinder.findRequiredView(source, R.id.textview_terms_and_condition, "field 'textviewTermsAndCondition' and method 'onViewClicked'");
        fragment.textviewTermsAndCondition = ViewFinder.castView(view, R.id.textview_terms_and_condition, "field 'textviewTermsAndCondition'", TextView.class);
        this.viewTermsAndCondition = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override // app.core.DebouncedClickListener
            public final void onDebouncedClick(View v) {
                fragment.onViewClicked();
            }
        });
    }

    @Override // butterknife.Unbinder
    public final void unbind() {
        PhoneRegistrationFragment fragment = this.target;
        // A null target means unbind() has already run.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.textviewTermsAndCondition = null;
        this.viewTermsAndCondition.setOnClickListener(null);
        this.viewTermsAndCondition = null;
    }
}
