/*
 * Captures a holder, a media item and a string when built, and on each click passes all three
 * unchanged to the static DownloadableMediaViewHolder.openMedia.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.models.MediaItem;

final class DownloadableMediaClickListener implements View.OnClickListener {
    private final DownloadableMediaViewHolder holder;
    private final MediaItem item;
    private final String s;

    public DownloadableMediaClickListener(DownloadableMediaViewHolder holder, MediaItem item, String s) {
        this.holder = holder;
        this.item = item;
        this.s = s;
    }

    @Override
    public final void onClick(View view) {
        DownloadableMediaViewHolder.openMedia(holder, item, s);
    }
}
