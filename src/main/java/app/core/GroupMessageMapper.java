package app.core;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.functions.Function;

import common.MessageFactory;
import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;

/**
 * For a received group update (created, added, left …) whose room lists us as a member: the
 * groups list preview it leaves.
 */
final class GroupMessageMapper implements Function<Object, MaybeSource<String>> {
    private final MessageFactory factory;
    private final ExtendedMessageDetails record;

    GroupMessageMapper(MessageFactory factory, ExtendedMessageDetails record) {
        this.factory = factory;
        this.record = record;
    }

    @Override
    public MaybeSource<String> apply(Object member) {
        GroupUpdateMetadata update = record.getMetadata(GroupUpdateMetadata.class);
        String text = update == null ? record.body : update.getUid() + " " + update.getType();
        return Maybe.just(factory.prepareContent(MessageType.TEXT, null, text));
    }
}
