/*
 * Connects the fragment's avatar image and validate button to its code. The constructor looks up
 * both views in the inflated root, stores the image in imvProfile, and routes debounced clicks to
 * updateDp and validateAndSignIn. unbind reverses this by clearing that field and both click
 * listeners.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;

import butterknife.Unbinder;

import de.hdodenhof.circleimageview.CircleImageView;
import app.core.DebouncedClickListener;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class ProfileRegistrationFragment_ViewBinding implements Unbinder {
  private ProfileRegistrationFragment target;

  /**
   * Views that carry click listeners are kept so that unbind can remove those listeners.
   */
  private View imvProfileView;

  private View validateButtonView;

  public ProfileRegistrationFragment_ViewBinding(final ProfileRegistrationFragment target,
      View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.imv_profile, "field 'imvProfile' and method 'updateDp'");
    target.imvProfile = ViewFinder.castView(view, R.id.imv_profile, "field 'imvProfile'", CircleImageView.class);
    imvProfileView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View p0) {
        target.updateDp();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.validate_button, "method 'validateAndSignIn'");
    validateButtonView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View p0) {
        target.validateAndSignIn();
      }
    });
  }

  @Override
  public final void unbind() {
    ProfileRegistrationFragment target = this.target;
    // target doubles as the bound flag: the first call sets it to null, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvProfile = null;

    imvProfileView.setOnClickListener(null);
    imvProfileView = null;
    validateButtonView.setOnClickListener(null);
    validateButtonView = null;
  }
}
