package app.core;

import android.util.Patterns;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * The gallery reads stored rows, whose DAOs fill only the table's columns (message_date,
 * media_local_path, …); this gives each row the names the gallery's items read: date, local file,
 * thumbnail, size, transfer state, and for a link message the first web address in its text.
 */
final class GalleryRows {
    private GalleryRows() {
    }

    static List<MessageDetails> chat(List<MessageDetails> rows) {
        for (MessageDetails row : rows) {
            row.date = row.messageDate;
            row.localPath = row.mediaLocalPath;
            row.localThumbPath = row.mediaLocalThumbPath;
            row.fileSize = row.mediaFileSize;
            row.statusOrdinal = row.mediaStatus;
            if (row.url == null) {
                row.url = firstWebAddress(row.messageBody);
            }
        }
        return rows;
    }

    static List<ExtendedMessageDetails> group(List<ExtendedMessageDetails> rows) {
        for (ExtendedMessageDetails row : rows) {
            row.date = row.messageDate;
            row.localPath = row.mediaLocalPath;
            row.localThumbPath = row.mediaLocalThumbPath;
            row.fileSize = row.mediaFileSize;
            row.statusOrdinal = row.mediaStatus;
            if (row.url == null) {
                row.url = firstWebAddress(row.messageBody);
            }
        }
        return rows;
    }

    /** The first web address in the text, with "http://" when it names no scheme; null when none. */
    static String firstWebAddress(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        if (!matcher.find()) {
            return null;
        }
        String address = matcher.group();
        return address.toLowerCase(Locale.ROOT).matches("^[a-z][a-z0-9+.-]*://.*") ? address : "http://" + address;
    }
}
