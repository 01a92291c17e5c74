/*
 * Forwards each checked-state change of a compound button to
 * AssignContributionsFragment.onAssignSwitchChanged, with the bound fragment and the new state;
 * the button itself is not passed on.
 */
package app.core;

import android.widget.CompoundButton;

import safaricom.alpha.bonga.fragments.kapu.AssignContributionsFragment;

public final class AssignContributionsCheckListener implements CompoundButton.OnCheckedChangeListener {
  private final AssignContributionsFragment fragment;

  public AssignContributionsCheckListener(AssignContributionsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    AssignContributionsFragment.onAssignSwitchChanged(fragment, isChecked);
  }
}
