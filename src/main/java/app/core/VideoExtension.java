package app.core;

/** The outgoing video element (jabber:video), as VideoElement renders and parses it. */
public class VideoExtension extends VideoElement {
    public VideoExtension(String url, String thumbUrl, String caption) {
        super(url, thumbUrl, caption);
    }
}
