package app.core;

/** The outgoing keyboard GIF element (jabber:gboard), as GboardExtension renders and parses it. */
public class GifExtension extends GboardExtension {
    public GifExtension(String url, safaricom.alpha.bonga.database.metadata.MediaMetadata metadata) {
        super(url, metadata);
    }
}
