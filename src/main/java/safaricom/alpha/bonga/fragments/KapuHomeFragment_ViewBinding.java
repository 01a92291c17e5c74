/*
 * Binds KapuHomeFragment's floating action button by id when the view is created, and clears it
 * again on unbind. Because unbind nulls the stored target reference, a second call throws
 * IllegalStateException.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.ViewFinder;

public class KapuHomeFragment_ViewBinding implements Unbinder {
    private KapuHomeFragment target;

    @UiThread
    public KapuHomeFragment_ViewBinding(KapuHomeFragment target, View source) {
        this.target = target;

        target.fab = ViewFinder.findRequiredViewAsType(source, 2131362302, "field 'fab'", FloatingActionButton.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        KapuHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fab = null;

    }
}
