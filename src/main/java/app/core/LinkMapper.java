/*
 * Function that receives LinkMetadata and returns MessageSender.handleLinkMetadata for the two
 * captured MessageDetails plus that metadata, passed in the order first, second, metadata.
 */
package app.core;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

final class LinkMapper implements Function2 {
    private final MessageSender owner;
    private final MessageDetails first;
    private final MessageDetails second;

    public LinkMapper(MessageSender owner, MessageDetails first, MessageDetails second) {
        super();
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object value) {
        return owner.handleLinkMetadata(first, second, (LinkMetadata) value);
    }
}
