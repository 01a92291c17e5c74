/*
 * Describes one media attachment: display name, transfer status, remote path, local file and
 * thumbnail paths, and size. The constructor is private, so instances come only from the two
 * factory methods. Both copy the same fields from two kinds of message details and apply the same
 * display-name fallback. Every field stays mutable through setters afterwards.
 */
package safaricom.alpha.bonga.models;

import android.text.TextUtils;

import app.core.ExtendedMessageDetails;
import app.core.MessageDetails;
import app.core.TransferState;

/**
 * Contains details about a particular media item
 *
 */
public final class MediaItem
{
    private TransferState status;
    private String displayName;
    private String mediaPath;
    private String mediaLocalPath;
    private String mediaLocalThumbPath;
    private String fileSize;

    private MediaItem(String displayName, TransferState status,
                      String mediaPath, String mediaLocalPath, String mediaLocalThumbPath, String fileSize)
    {
        super();

        this.displayName = displayName;
        this.status = status;
        this.mediaPath = mediaPath;
        this.mediaLocalPath = mediaLocalPath;
        this.mediaLocalThumbPath = mediaLocalThumbPath;
        this.fileSize = fileSize;
    }

    public final String getDisplayName()
    {
        return displayName;
    }

    public final void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }

    public final String getMediaLocalPath()
    {
        return mediaLocalPath;
    }

    public final void setMediaLocalPath(String path)
    {
        mediaLocalPath = path;
    }

    public final String getMediaLocalThumbPath()
    {
        return mediaLocalThumbPath;
    }

    public final void setMediaLocalThumbPath(String path)
    {
        mediaLocalThumbPath = path;
    }

    public final String getMediaPath()
    {
        return mediaPath;
    }

    public final void setMediaPath(String path)
    {
        mediaPath = path;
    }

    public final TransferState getStatus()
    {
        return status;
    }

    public final void setStatus(TransferState value)
    {
        status = value;
    }

    public final String getFileSize() {
        return fileSize;
    }

    public final void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Builds a {@link MediaItem} from a {@link ExtendedMessageDetails} instance
     * @param message the {@link ExtendedMessageDetails} instance
     * @return The {@link MediaItem}
     */
    public static MediaItem fromBongaGroupMessage(ExtendedMessageDetails message)
    {
        // The message stores the status as an ordinal, which TransferState.fromOrdinal turns back
        // into a value.
        TransferState completed = TransferState.fromOrdinal(message.statusOrdinal);
        // A null or empty display name falls back to the media path, so an unnamed file is shown
        // by its path; if both are null, display is null.
        String display = TextUtils.isEmpty(
                message.displayName) ? message.mediaPath : message.displayName;

        return new MediaItem(display, completed,
                message.mediaPath, message.localPath, message.localThumbPath, message.fileSize);
    }

    /**
     * Builds a {@link MediaItem} from a {@link MessageDetails} instance
     * @param message the {@link MessageDetails} instance
     * @return The {@link MediaItem}
     */
    public static MediaItem fromBongaMessage(MessageDetails message)
    {
        // Same status conversion and name fallback as fromBongaGroupMessage; the two differ only
        // in the type of message they read.
        TransferState completed = TransferState.fromOrdinal(message.statusOrdinal);
        String display = TextUtils.isEmpty(
                message.displayName) ? message.mediaPath : message.displayName;

        return new MediaItem(display, completed,
                message.mediaPath, message.localPath, message.localThumbPath, message.fileSize);
    }

    @Override
    public final String toString()
    {
        // Only the three paths are printed, each wrapped in backticks; the name, status and size
        // are left out.
        return "" +
                "[localPath: `" + getMediaLocalPath() + "`, " +
                "path: `" + getMediaPath() + "`, " +
                "thumb: `" + getMediaLocalThumbPath() +"`]"
        ;
    }
}
