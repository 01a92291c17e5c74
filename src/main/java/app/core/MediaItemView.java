/*
 * Receives a MediaItem for the implementer to display.
 */
package app.core;

import safaricom.alpha.bonga.models.MediaItem;

public interface MediaItemView {
  void showMediaItem(MediaItem mediaItem);
}
