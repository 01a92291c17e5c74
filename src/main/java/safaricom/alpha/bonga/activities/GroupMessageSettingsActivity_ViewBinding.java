/*
 * Binds GroupMessageSettingsActivity's two switch fields and forwards each switch's checked
 * changes to the matching handler. unbind nulls the fields, detaches the listeners and throws if
 * it is called twice.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;

import androidx.appcompat.widget.SwitchCompat;
import butterknife.internal.Utils;

public class GroupMessageSettingsActivity_ViewBinding implements Unbinder {
  private GroupMessageSettingsActivity target;

  /**
   * The two views are kept so unbind can detach their listeners after the activity's fields are
   * cleared.
   */
  private View muteSwitchView;

  private View blockSwitchView;

  public GroupMessageSettingsActivity_ViewBinding(final GroupMessageSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131363005, "field 'switchMuteGroupNotifications' and method 'onSwitchMuteGroupNotifications'");
    target.switchMuteGroupNotifications = Utils.castView(view, 2131363005, "field 'switchMuteGroupNotifications'", SwitchCompat.class);
    muteSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchMuteGroupNotifications(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, 2131363003, "field 'switchBlockGroupNotifications' and method 'onSwitchBlockGroupNotifications'");
    target.switchBlockGroupNotifications = Utils.castView(view, 2131363003, "field 'switchBlockGroupNotifications'", SwitchCompat.class);
    blockSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSwitchBlockGroupNotifications(p0, p1);
      }
    });
  }

  @Override
  public final void unbind() {
    GroupMessageSettingsActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields so a repeat call fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchMuteGroupNotifications = null;
    target.switchBlockGroupNotifications = null;

    ((CompoundButton) muteSwitchView).setOnCheckedChangeListener(null);
    muteSwitchView = null;
    ((CompoundButton) blockSwitchView).setOnCheckedChangeListener(null);
    blockSwitchView = null;

  }
}
