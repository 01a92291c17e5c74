/*
 * Forwards key events from a view to AssignContributionsFragment.onAmountKey. Only the event is
 * passed, and the boolean result tells Android whether the key was consumed.
 */
package app.core;

import android.view.KeyEvent;
import android.view.View;

import safaricom.alpha.bonga.fragments.kapu.AssignContributionsFragment;

public final class AssignContributionsKeyListener implements View.OnKeyListener {
  private final AssignContributionsFragment fragment;

  public AssignContributionsKeyListener(AssignContributionsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    return AssignContributionsFragment.onAmountKey(fragment, event);
  }
}
