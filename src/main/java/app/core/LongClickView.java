/*
 * Accepts a long-click handler for the implementing view.
 */
package app.core;

import android.view.View;

public interface LongClickView {
  void setLongClickListener(View.OnLongClickListener longClickListener);
}
