/*
 * Dismissable callback that, when dismissed, calls AssignContributionsFragment.uncheckSplitEqually
 * for the fragment it was built with.
 */
package app.core;

import safaricom.alpha.bonga.fragments.kapu.AssignContributionsFragment;

public final class AssignContributionsActionListener implements Dismissable {
  private final AssignContributionsFragment fragment;

  public AssignContributionsActionListener(AssignContributionsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void dismiss() {
    AssignContributionsFragment.uncheckSplitEqually(fragment);
  }
}
