/*
 * ButterKnife view binder for ProfileImageClicked. It binds the required image view, casts it into
 * the activity's field and forwards its debounced clicks to the no-argument onViewClicked. unbind
 * clears the field and the listener exactly once; a second call throws IllegalStateException.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class ProfileImageClicked_ViewBinding implements Unbinder {
    private ProfileImageClicked target;

    /**
     * Kept so unbind can remove the click listener after the activity's field is cleared.
     */
    private View imageViewRef;

    public ProfileImageClicked_ViewBinding(final ProfileImageClicked target, View source) {
        this.target = target;


        View view;
        // Throws if the layout lacks this id, so the field is never left null after binding.
        view = Utils.findRequiredView(source, 2131362387, "field 'imageView' and method 'onViewClicked'");
        target.imageView = Utils.castView(view, 2131362387, "field 'imageView'", ImageView.class);
        this.imageViewRef = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public final void doClick(View p0) {
                    target.onViewClicked();
                                                }
                });
    }

    @Override
    public final void unbind() {
        ProfileImageClicked target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind fail fast.
        this.target = null;

        target.imageView = null;

        imageViewRef.setOnClickListener(null);
        this.imageViewRef = null;
    }
}
