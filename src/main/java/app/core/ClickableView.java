/*
 * Accepts a click handler through a method named setClickListener2.
 */
package app.core;

import android.view.View;

public interface ClickableView {
  void setClickListener2(View.OnClickListener onClickListener);
}
