/*
 * Lets a caller hand a click handler to the implementing target.
 */
package app.core;

import android.view.View;

public interface ClickableTarget {
  void setClickListener(View.OnClickListener onClickListener);
}
