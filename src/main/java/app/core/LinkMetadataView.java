/*
 * Receives LinkMetadata for the implementer to bind to its display.
 */
package app.core;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

public interface LinkMetadataView {
    void bindLinkMetadata(LinkMetadata linkMetadata);
}
