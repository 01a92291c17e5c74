/*
 * A reusable mapping step that keeps two group messages and a MessageSender, and hands each
 * incoming LinkMetadata to applyGroupLinkMetadata.
 */
package app.core;

import io.reactivex.functions.Function;

import safaricom.alpha.bonga.database.metadata.LinkMetadata;

/** Puts a fetched link preview on an outgoing group message. */
final class GroupLinkMapper implements Function<LinkMetadata, ExtendedMessageDetails> {
    private final MessageSender sender;
    private final ExtendedMessageDetails details;
    private final ExtendedMessageDetails message;

    GroupLinkMapper(MessageSender sender, ExtendedMessageDetails details, ExtendedMessageDetails message) {
        this.sender = sender;
        this.details = details;
        this.message = message;
    }

    @Override
    public ExtendedMessageDetails apply(LinkMetadata metadata) {
        // The same details and message captured at construction are reused every time apply runs,
        // so the mapper is bound to one outgoing message.
        return sender.applyGroupLinkMetadata(details, message, metadata);
    }
}
