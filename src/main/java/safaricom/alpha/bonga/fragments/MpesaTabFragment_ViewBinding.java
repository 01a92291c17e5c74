/*
 * Binds the five views of MpesaTabFragment. The constructor looks up each view by id in the
 * inflated layout, fails if a view is missing or of the wrong type, and stores it in the
 * fragment's field. unbind clears those fields again.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import safaricom.alpha.bonga.R;
import butterknife.internal.Utils;

public class MpesaTabFragment_ViewBinding implements Unbinder {
  private MpesaTabFragment target;

  /**
   * source is the inflated root view. The target is kept so unbind can clear the same fragment's
   * fields.
   */
  public MpesaTabFragment_ViewBinding(MpesaTabFragment target, View source) {
    this.target = target;

    target.innerTabs = Utils.findRequiredViewAsType(source, R.id.inner_tabs, "field 'innerTabs'", TabLayout.class);
    target.innerViewpager = Utils.findRequiredViewAsType(source, R.id.inner_viewpager, "field 'innerViewpager'", ViewPager.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatar_image_view, "field 'avatarImageView'", ImageView.class);
    target.showBalanceActionTextView = Utils.findRequiredViewAsType(source, R.id.show_balance_action_text_view, "field 'showBalanceActionTextView'", TextView.class);
    target.progressBarShowBalance = Utils.findRequiredViewAsType(source, R.id.progress_bar_show_balance, "field 'progressBarShowBalance'", ProgressBar.class);
  }

  @Override
  public final void unbind() {
    MpesaTabFragment target = this.target;
    // A second call finds the target already cleared and throws, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.innerTabs = null;
    target.innerViewpager = null;
    target.avatarImageView = null;
    target.showBalanceActionTextView = null;
    target.progressBarShowBalance = null;
  }
}
