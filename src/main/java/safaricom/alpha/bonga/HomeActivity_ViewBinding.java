/*
 * Binds HomeActivity's navigation bar, pager and toolbar fields to views found under a source
 * view, and clears them again on unbind. The constructor fills all three through ViewFinder's
 * required lookups. unbind nulls the fields and drops the activity reference, so a second call
 * throws IllegalStateException.
 */
package safaricom.alpha.bonga;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.core.ViewFinder;

/**
 * The type Home activity view binding.
 *
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private HomeActivity activity;

  public HomeActivity_ViewBinding(HomeActivity activity, View source) {
    this.activity = activity;
    activity.bottomNavigationView =
        ViewFinder.findRequiredViewAsType(source, R.id.navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    activity.viewpager =
        ViewFinder.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    activity.toolbar =
        ViewFinder.findRequiredViewAsType(source, com.firebase.ui.auth.R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public final void unbind() {
    HomeActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.bottomNavigationView = null;
    activity.viewpager = null;
    activity.toolbar = null;
  }
}
