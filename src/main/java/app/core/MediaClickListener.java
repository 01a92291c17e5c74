/*
 * Forwards a click to ReceivedFileViewHolder.openMedia with the clicked view and with the holder
 * and media item fixed at construction, so each bound item keeps its own target.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.models.MediaItem;

final class MediaClickListener implements View.OnClickListener {
  private final ReceivedFileViewHolder viewHolder;
  private final MediaItem item;

  public MediaClickListener(ReceivedFileViewHolder viewHolder, MediaItem item) {
    this.viewHolder = viewHolder;
    this.item = item;
  }

  @Override
  public final void onClick(View view) {
    ReceivedFileViewHolder.openMedia(this.viewHolder, this.item, view);
  }
}
