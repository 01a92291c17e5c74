/*
 * Binds the views of a CreateWalletFragment layout to the fragment's fields and routes two switch
 * changes and two clicks to the fragment's handler methods. The constructor looks up each view in
 * the source view by resource id and stores it on the target. It also registers listeners that
 * call back into the same target. The four private View fields keep the views that carry
 * listeners, so unbind can detach those listeners after nulling the target's fields. The
 * constructor runs once, and unbind may succeed only once afterwards.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import common.FormField;
import androidx.appcompat.widget.SwitchCompat;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class CreateWalletFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CreateWalletFragment target;

  /**
   * Each of these four fields holds a view that got a listener, kept only so unbind can remove
   * that listener; views bound purely as fields are not kept here.
   */
  private View viewTargetAmount;

  private View viewContributionPrivacy;

  private View viewMemberContributionInfo;

  private View viewWalletImage;

  public CreateWalletFragment_ViewBinding(final CreateWalletFragment target, View source) {
    this.target = target;

    // Reused for every view that needs a listener, holding the raw View before any cast.
    View view;
    // The description string names the field or method the view is for, so a lookup for that id
    // can be tied back to its binding.
    target.textInputKapuDescription = ViewFinder.findRequiredViewAsType(source, R.id.et_description, "field 'textInputKapuDescription'", FormField.class);
    target.textInputKapuAmount = ViewFinder.findRequiredViewAsType(source, R.id.et_target_amount, "field 'textInputKapuAmount'", FormField.class);
    target.textInputKapuName = ViewFinder.findRequiredViewAsType(source, R.id.et_name, "field 'textInputKapuName'", FormField.class);
    target.kapuImageView = ViewFinder.findRequiredViewAsType(source, R.id.iv_image, "field 'kapuImageView'", ImageView.class);
    target.cameraIconView = ViewFinder.findRequiredViewAsType(source, R.id.ib_camera, "field 'cameraIconView'", ImageView.class);
    target.switchAssignContributions = ViewFinder.findRequiredViewAsType(source, R.id.switch_member_contribution, "field 'switchAssignContributions'", SwitchCompat.class);
    target.layoutWalletTargetAmount = ViewFinder.findRequiredViewAsType(source, R.id.layout_wallet_target_amount, "field 'layoutWalletTargetAmount'", ViewGroup.class);
    // This switch is both a field and a listener source, so it is found once as a plain View, then
    // cast to SwitchCompat for the field, while the uncast reference is kept for unbind.
    view = ViewFinder.findRequiredView(source, R.id.switch_show_contributions, "field 'switchContributionPrivacy' and method 'onCheckedContributionPolicy'");
    target.switchContributionPrivacy = ViewFinder.castView(view, R.id.switch_show_contributions, "field 'switchContributionPrivacy'", SwitchCompat.class);
    viewContributionPrivacy = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The button and its new checked state are passed through unchanged, so the fragment sees
        // the same values the switch reported.
        target.onCheckedContributionPolicy(buttonView, isChecked);
      }
    });
    target.layoutWalletContributionPrivacy = ViewFinder.findRequiredViewAsType(source, R.id.layout_wallet_contribution_privacy, "field 'layoutWalletContributionPrivacy'", ViewGroup.class);
    target.walletPolicyNamesAmount = ViewFinder.findRequiredViewAsType(source, R.id.rb_policy_show_all, "field 'walletPolicyNamesAmount'", RadioButton.class);
    target.walletPolicyNames = ViewFinder.findRequiredViewAsType(source, R.id.rb_policy_only_names, "field 'walletPolicyNames'", RadioButton.class);
    target.walletPolicyAmount = ViewFinder.findRequiredViewAsType(source, R.id.rb_policy_only_amount, "field 'walletPolicyAmount'", RadioButton.class);
    target.textKapuMaxAmount = ViewFinder.findRequiredViewAsType(source, R.id.tv_kapu_max_amount_helper_text, "field 'textKapuMaxAmount'", TextView.class);
    // The target-amount switch has no field on the fragment; only its listener is bound, so this
    // stored reference is the only one kept.
    view = ViewFinder.findRequiredView(source, R.id.switch_wallet_target_amount, "method 'onCheckedTargetAmount'");
    viewTargetAmount = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onCheckedTargetAmount(buttonView, isChecked);
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.ib_member_contribution_info, "method 'onClickMemberContributionInfo'");
    viewMemberContributionInfo = view;
    // The fragment's click handlers take no arguments, so the clicked view given to
    // onDebouncedClick is not passed on.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View clickedView) {
        target.onClickMemberContributionInfo();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.layout_wallet_image, "method 'onClickWalletImage'");
    viewWalletImage = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View clickedView) {
        target.onClickWalletImage();
      }
    });
  }

  @Override
  public final void unbind() {
    // Copying to a local and nulling this.target before anything else makes a second call throw
    // IllegalStateException instead of clearing again.
    CreateWalletFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the fragment with no references into a layout that is being torn
    // down.
    target.textInputKapuDescription = null;
    target.textInputKapuAmount = null;
    target.textInputKapuName = null;
    target.kapuImageView = null;
    target.cameraIconView = null;
    target.switchAssignContributions = null;
    target.layoutWalletTargetAmount = null;
    target.switchContributionPrivacy = null;
    target.layoutWalletContributionPrivacy = null;
    target.walletPolicyNamesAmount = null;
    target.walletPolicyNames = null;
    target.walletPolicyAmount = null;
    target.textKapuMaxAmount = null;

    ((CompoundButton) viewContributionPrivacy).setOnCheckedChangeListener(null);
    viewContributionPrivacy = null;
    ((CompoundButton) viewTargetAmount).setOnCheckedChangeListener(null);
    viewTargetAmount = null;
    // As with the two switches above, each listener is cleared before its stored view is dropped,
    // so those views can no longer call into the fragment.
    viewMemberContributionInfo.setOnClickListener(null);
    viewMemberContributionInfo = null;
    viewWalletImage.setOnClickListener(null);
    viewWalletImage = null;
  }
}
