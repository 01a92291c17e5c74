/*
 * Runs once per emitted list of stored group records and compares it with the occupied-room list
 * fetched from the server. Stored records missing from that list are deleted, with their
 * memberships, on the io scheduler. Occupied JIDs flow through NewContactsMapper and then
 * RoomConfigMapper. The two branches are merged into the single stream returned to
 * syncOccupiedRooms.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;

/**
 * Removes stored groups that are no longer occupied and loads the configuration of newly occupied ones.
 */
final class OccupiedRoomsMapper implements Function2 {

    private List occupiedRooms;

    /**
     * Package-visible because RoomConfigMapper reads it through its outer reference to look up
     * each room.
     */
    final MultiUserChatLightManager manager;

    OccupiedRoomsMapper(final List rooms, final MultiUserChatLightManager manager) {
        occupiedRooms = rooms;
        this.manager = manager;
    }

    @Override
    public final Object apply(final Object object) throws Exception {
        final List rooms = (List) object;

        final Observable missingRooms =
                Observable
                        .fromIterable(rooms)
                        .flatMap(new MissingMembersMapper(occupiedRooms));
        final Scheduler scheduler = Schedulers.io();
        Checks.requireNonNull(scheduler, "scheduler is null");
        final Observable removedRooms = new StreamSubscribeOn<>(missingRooms, scheduler)
                .doOnEach(RoomRemovalConsumer.INSTANCE,
                        Callbacks.emptyHandler(),
                        Callbacks.EMPTY_ACTION,
                        Callbacks.EMPTY_ACTION);

        final ConstantTrueMapper mapper = ConstantTrueMapper.INSTANCE;
        Checks.requireNonNull(mapper, "mapper is null");

        final Observable newRooms = Observable
                .fromIterable(occupiedRooms)
                .flatMap(new NewContactsMapper(rooms))
                .flatMap(new RoomConfigMapper(this));

        // Each removed room is mapped by ConstantTrueMapper before the merge. The two branches are
        // subscribed together, and their items interleave in arrival order.
        return Observable
                .merge(new ConvertOperator<>(removedRooms, mapper),
                        newRooms);
    }
}
