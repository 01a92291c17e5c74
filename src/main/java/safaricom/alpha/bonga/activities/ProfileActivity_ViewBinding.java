/*
 * ButterKnife view binder for ProfileActivity. The constructor looks up each required view in the
 * given root, casts it into the activity's fields and gives the image, the floating button and the
 * name label a debouncing click listener that forwards the clicked view to onViewClicked. unbind
 * reverses all of this once; a second call throws.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ProfileActivity_ViewBinding implements Unbinder {
    private ProfileActivity target;

    /**
     * Views kept separately from the activity's fields so that unbind can still detach their
     * listeners after those fields are nulled.
     */
    private View imageViewRef;
    private View fabRef;
    private View nameRef;

    public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
        this.target = target;


        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

        View view;
        // A required view: a missing id or wrong type makes the lookup throw rather than leave the
        // field null.
        view = Utils.findRequiredView(source, 2131362387, "field 'imageView' and method 'onViewClicked'");
        target.imageView = Utils.castView(view, 2131362387, "field 'imageView'", CircleImageView.class);
        imageViewRef = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public final void doClick(View p0) {
                            target.onViewClicked(p0);
                                                    }
                });
        view = Utils.findRequiredView(source, 2131362302, "field 'fab' and method 'onViewClicked'");
        target.fab = Utils.castView(view, 2131362302, "field 'fab'", FloatingActionButton.class);
        fabRef = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public final void doClick(View p0) {
                            target.onViewClicked(p0);
                                                    }
                        });
        view = Utils.findRequiredView(source, 2131363085, "field 'textViewName' and method 'onViewClicked'");
        target.textViewName = Utils.castView(view, 2131363085, "field 'textViewName'", TextView.class);
        nameRef = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public final void doClick(View p0) {
                            target.onViewClicked(p0);
                                                    }
                            });
        // The phone number label is bound without a click listener.
        target.textViewPhoneNumber = Utils.findRequiredViewAsType(source, 2131363091, "field 'textViewPhoneNumber'", TextView.class);
    }

    @Override
    public final void unbind() {
        ProfileActivity target = this.target;
        // The target doubles as a bound flag: it is null only after a previous unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.imageView = null;
        target.fab = null;
        target.textViewName = null;
        target.textViewPhoneNumber = null;

        // Listeners are removed so the views stop holding references to the activity.
        imageViewRef.setOnClickListener(null);
        imageViewRef = null;
        fabRef.setOnClickListener(null);
        fabRef = null;
        nameRef.setOnClickListener(null);
        nameRef = null;
    }
}
