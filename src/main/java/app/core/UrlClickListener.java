/*
 * Forwards a click to openUrl on the given MediaViewHolder with the URL fixed at construction; the
 * clicked view is ignored.
 */
package app.core;

import android.view.View;

final class UrlClickListener implements View.OnClickListener {
  private final MediaViewHolder viewHolder;
  private final String url;

  public UrlClickListener(MediaViewHolder viewHolder, String url) {
    this.viewHolder = viewHolder;
    this.url = url;
  }

  @Override
  public final void onClick(View view) {
    this.viewHolder.openUrl(this.url);
  }
}
