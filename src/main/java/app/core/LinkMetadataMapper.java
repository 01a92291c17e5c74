/*
 * Group counterpart of LinkMapper. It takes LinkMetadata and returns
 * MessageSender.buildGroupLinkMessage for the two captured ExtendedMessageDetails and that
 * metadata; other value types throw ClassCastException.
 */
package app.core;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

final class LinkMetadataMapper implements Function2 {
    private final MessageSender owner;
    private final ExtendedMessageDetails first;
    private final ExtendedMessageDetails second;

    public LinkMetadataMapper(MessageSender owner, ExtendedMessageDetails first, ExtendedMessageDetails second) {
        super();
        this.owner = owner;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object apply(Object value) {
        return owner.buildGroupLinkMessage(first, second, (LinkMetadata) value);
    }
}
