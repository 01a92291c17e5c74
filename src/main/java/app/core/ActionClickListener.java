package app.core;
import com.google.android.material.snackbar.Snackbar;

import android.view.View;

/**
 * Shows a placeholder snackbar when the floating action button is clicked.
 */
final class ActionClickListener implements View.OnClickListener {
  /**
   * Single shared instance; the snackbar action has no handler attached.
   */
  public static final ActionClickListener instance = new ActionClickListener();

  @Override
  public final void onClick(View view) {
    final Snackbar snackbar = Snackbar.make(view, "Replace with your own action", 0);
    snackbar.setAction("Action", null);
    snackbar.show();
  }
}
