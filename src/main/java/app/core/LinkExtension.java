package app.core;

/** The outgoing link preview element (jabber:link), as LinkElement renders and parses it. */
public class LinkExtension extends LinkElement {
    public LinkExtension(safaricom.alpha.bonga.database.metadata.LinkMetadata metadata) {
        super(metadata);
    }
}
