/*
 * Maps a removed member's JID to a stream that records the removal and announces it in the group.
 * The JID's local part goes into removal metadata, which is upserted. Each description the upsert
 * yields is sent as the text of a group-update message.
 */
package app.core;
import common.MessageFactory;
import common.MessageRepository;
import org.jxmpp.jid.Jid;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;

import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;

final class  GroupLeaveMapper implements Function {
    private final String groupId;

    @Override
    public final Object apply(Object obj) {
        String groupId = this.groupId;
        String localpart = ((Jid) obj).getLocalpartOrNull().toString();
        GroupUpdateMetadata metadata = new GroupUpdateMetadata(localpart, GroupEvent.removed);
        ExtendedMessageDetails message = MessageFactory.create(groupId, "", TransactionType.GROUP_UPDATE, MessageType.TEXT, metadata, null, null, null, null, null, null, null, null, null, null);
        Maybe description = MetadataRepository.getInstance().upsert(true, metadata);
        Observable observable = new MaybeToObservable<>(description);
        GroupMetadataConsumer sendConsumer = new GroupMetadataConsumer(message, groupId);
        Consumer errorConsumer = Functions.emptyConsumer();
        Action emptyAction = Functions.EMPTY_ACTION;
        // The empty error and completion hooks add no behaviour. An upsert error still reaches
        // whoever subscribes, and an empty upsert sends nothing.
        return observable.doOnNext(sendConsumer).doOnError(errorConsumer).doOnComplete(emptyAction).doAfterTerminate(emptyAction);
    }

    public GroupLeaveMapper( String groupId) {
        this.groupId = groupId;
    }
}
