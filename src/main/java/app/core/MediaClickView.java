/*
 * Media item view that also accepts a click handler.
 */
package app.core;

import android.view.View;

public interface MediaClickView extends MediaItemView {

  void setClickListener(View.OnClickListener clickListener);
}
