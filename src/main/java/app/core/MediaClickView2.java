/*
 * A separate media item view type that also accepts a click handler.
 */
package app.core;

import android.view.View;

public interface MediaClickView2 extends MediaItemView {

  void setClickListener(View.OnClickListener clickListener);
}
