/*
 * Opens a sent file's attachment when tapped. A readable local copy is opened through a content
 * URI under the package name plus ".provider". Otherwise a non-empty remote media path is parsed
 * and opened. Any exception ends in a toast saying no app was found.
 */
package app.core;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import java.io.File;

import safaricom.alpha.bonga.models.MediaItem;

final class FileOpenClickListener implements View.OnClickListener {
    private final SentFileViewHolder holder;
    private final MediaItem item;

    public FileOpenClickListener(SentFileViewHolder holder, MediaItem item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        try {
            // file stays null when there is no local path. The same emptiness check guards canRead
            // below, so the null is never dereferenced.
            File file = TextUtils.isEmpty(item.getMediaLocalPath()) ? null : new File(item.getMediaLocalPath());
            if (!TextUtils.isEmpty(item.getMediaLocalPath()) && file.canRead()) {
                FileHelper.openFile(holder.container.getContext(), UriHelper.getUriForFile(holder.container.getContext(), holder.container.getContext().getPackageName() + ".provider", file));
            } else if (!TextUtils.isEmpty(item.getMediaPath())) {
                Uri uri = Validation.AmountFormatter.parseUri(item.getMediaPath());
                FileHelper.openFile(holder.container.getContext(), uri);
            }
        } catch (Exception e) {
            Toast.makeText(view.getContext(), "No App found to open this file.", Toast.LENGTH_LONG).show();
        }
    }
}
