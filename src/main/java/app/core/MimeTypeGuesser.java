package app.core;

import java.net.URLConnection;

/** The MIME type of a file name the platform's map does not know (the JDK's table), or application/octet-stream. */
public final class MimeTypeGuesser {
    private MimeTypeGuesser() {
    }

    public static String guess(String name) {
        String type = name == null ? null : URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }
}
