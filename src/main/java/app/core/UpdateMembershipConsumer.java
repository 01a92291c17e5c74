/*
 * Receives a room's stored group record and starts the member comparison for it. It requires a
 * current user and loads the room's stored members on the io scheduler. It observes them on the
 * main thread and attaches a MembershipSyncConsumer built from the record, the server's
 * affiliation map and that user. syncMembership in MucRoomManager subscribes this consumer.
 */
package app.core;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

final class UpdateMembershipConsumer implements ValueHandler {

    private final String roomJid;
    private final HashMap affiliationMap;

    public UpdateMembershipConsumer(final String roomJid, final HashMap affiliationMap) {
        this.roomJid = roomJid;
        this.affiliationMap = affiliationMap;
    }

    @Override
    public final void handle(final Object object) throws Exception {
        final ConversationRecord room = (ConversationRecord) object;
        final AttachmentInfo user = UserManager.getInstance().currentUser;

        // Throwing here fails the handler before any member query starts, so
        // MembershipSyncConsumer, which reads the user's id, is never built without a user.
        if (user == null) {
            throw new Exception("User cannot be null");
        }

        final Maybe members = MucRoomManager.database
                .getUserDao()
                .findMembers(roomJid);
        final Scheduler ioScheduler = Schedulers.io();
        Checks.requireNonNull(ioScheduler, "scheduler is null");
        final OptionalSubscribeOn subscribed = new OptionalSubscribeOn<>(members, ioScheduler);
        final Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Checks.requireNonNull(mainScheduler, "scheduler is null");
        final OptionalObserveOn observed = new OptionalObserveOn<>(subscribed, mainScheduler);
        final MembershipSyncConsumer consumer = new MembershipSyncConsumer(room, roomJid, affiliationMap, user);

        // MembershipSyncConsumer is the only non-empty callback in this chain. The final subscribe
        // ignores values and sends errors to Callbacks.ERROR_HANDLER.
        new OptionalPeek<>(observed,
                Callbacks.emptyHandler(),
                Checks.requireNonNull(consumer, "onSubscribe is null"),
                Callbacks.emptyHandler(),
                Callbacks.EMPTY_ACTION,
                Callbacks.EMPTY_ACTION,
                Callbacks.EMPTY_ACTION)
                .subscribe(Callbacks.emptyHandler(),
                        Callbacks.ERROR_HANDLER,
                        Callbacks.EMPTY_ACTION);
    }
}
