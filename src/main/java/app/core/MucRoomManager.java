/*
 * Manages light multi-user chat rooms for the app: creating and leaving rooms, adding or removing
 * members, setting room configuration, and keeping the local group and membership tables in step
 * with the server. Public methods start from the connection's MultiUserChatLightManager Single and
 * chain helper mappers and consumers onto it. Those helpers call back into the static steps here,
 * partly through the alias methods at the end. The database, executors and message sender are
 * static and set once when the class is first loaded; helpers such as RoomRemovalConsumer read
 * them directly from here.
 */
package app.core;
import org.jxmpp.jid.EntityBareJid;
import io.reactivex.Flowable;
import common.MessageFactory;
import common.MessageRepository;
import org.jxmpp.jid.Jid;
import io.reactivex.ObservableSource;
import io.reactivex.SingleSource;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Intent;

import com.crashlytics.android.Crashlytics;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muclight.MUCLightAffiliation;
import org.jivesoftware.smackx.muclight.MUCLightRoomInfo;
import org.jivesoftware.smackx.muclight.MultiUserChatLight;
import org.jivesoftware.smackx.muclight.MultiUserChatLightManager;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.database.metadata.GroupUpdateMetadata;

public final class MucRoomManager {

    /**
     * Shared with the helper classes in this package, which reach the group and user DAOs through
     * this field.
     */
    static BongaDatabase database;
    static AppExecutors executors;
    static MessageSender messageSender;

    static {
        // Reuses the application's database if it already has one. Otherwise it creates the
        // database and stores it back on the application, so both refer to the same instance.
        final BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        database = application.database;
        executors = AppExecutors.getInstance();
        messageSender = MessageSender.getInstance(database, executors);
    }

    static Single<ConversationRecord> buildRoomRecord(
            final EntityBareJid roomJid,
            final String name,
            final String subject,
            final String avatar,
            final Date createDate) {
        // SendMessageCallable produces the record when the Single runs, and that work is scheduled
        // on the background executor rather than on the caller's thread.
        final Single observable =
                Single.fromCallable(new SendMessageCallable(roomJid, name, subject, avatar, createDate));
        final Scheduler scheduler = Schedulers.from(executors.backgroundExecutor);
        Checks.requireNonNull(scheduler, "scheduler is null");
        return new ValueSubscribeOn<>(observable, scheduler);
    }

    /**
     * Inserts a new group row with the given fields and returns the same record; the room JID is
     * stored in its string form.
     */
    static ConversationRecord saveRoomRecord(final EntityBareJid roomJid,
                                             final String name,
                                             final String subject,
                                             final String avatar,
                                             final Date createDate) {
        final ConversationRecord record = new ConversationRecord();
        record.jid = roomJid.toString();
        record.name = name;
        record.subject = subject;
        record.avatar = avatar;
        record.createdAt = createDate;
        database.getGroupDao().insert(record);
        return record;
    }

    /**
     * Chains four stages, each taking the previous one as its source. First, LightRoomMapper is
     * given the name, members and subject. Next, CreateRoomMapper turns the room JID into a stored
     * record. Then the record passes through RecordSummaryMapper, and finally DbRecordMapper is
     * flat-mapped onto it.
     */
    public static Single<String> createRoom(final String name,
                                                final String subject,
                                                final List<Jid> members) {
        final Single<MultiUserChatLightManager> observable =
                XmppConnectionManager.getInstance().getMultiUserChatLightManager();

        final LightRoomMapper roomMapper = new LightRoomMapper(name, members, subject);
        Checks.requireNonNull(roomMapper, "mapper is null");
        final ValueMap roomJid = new ValueMap<>(observable, roomMapper);

        final CreateRoomMapper recordMapper = new CreateRoomMapper(name, subject);
        Checks.requireNonNull(recordMapper, "mapper is null");
        final ValueFlatMap record = new ValueFlatMap<>(roomJid, recordMapper);

        final RecordSummaryMapper summaryMapper = RecordSummaryMapper.INSTANCE;
        Checks.requireNonNull(summaryMapper, "mapper is null");
        final ValueMap summary = new ValueMap<>(record, summaryMapper);

        final DbRecordMapper dbMapper = DbRecordMapper.INSTANCE;
        Checks.requireNonNull(dbMapper, "mapper is null");
        return new ValueFlatMap<>(summary, dbMapper);
    }

    /**
     * Builds the room id from a random UUID, a hyphen and the encoded name, so two rooms with the
     * same name still get different JIDs. For a name n, the JID reads <uuid>-<encoded n>@ followed
     * by the MUC domain.
     */
    static EntityBareJid createLightRoom(final String name,
                                         final List occupants,
                                         final String subject,
                                         final MultiUserChatLightManager manager) throws Exception {
        // Room id: random UUID followed by the encoded room name
        final String roomId = UUID.randomUUID().toString() + "-" + TextEncoding.RoomNameEncoder.encode(name);
        Logger2.log("create muc room " + roomId + " " + name + " with " + occupants.size() + " occupants");
        final EntityBareJid roomJid = JidParser.entityBareFrom(roomId + "@" + ServerConfig.getMucDomain());
        final MultiUserChatLight room = manager.getMultiUserChatLight(roomJid);
        // The room is created with its occupants before the subject is changed, so the subject
        // change targets a room that already exists.
        room.create(name, occupants);
        room.changeSubject(subject);
        return roomJid;
    }

    /**
     * Sends the app's group-created broadcast with the room JID under the key b_jid. It returns
     * the record unchanged, so the step can sit inside a mapping chain.
     */
    static ConversationRecord broadcastGroupCreated(final ConversationRecord record) {
        final Intent intent = new Intent("safaricom.alpha.bonga.group_created");
        intent.putExtra("b_jid", record.jid);
        BongaApplication.getInstance().sendBroadcast(intent);
        return record;
    }

    /**
     * Requires a current user, whose id goes into the created event. The event metadata is
     * uploaded, and when the upload yields a value, SessionRecordConsumer receives the message and
     * the record.
     */
    static SingleSource postGroupCreatedUpdate(final ConversationRecord record) throws Exception {
        final AttachmentInfo user = UserManager.getInstance().currentUser;
        if (user == null) {
            throw new Exception("User cannot be null");
        }

        final GroupUpdateMetadata metaData = new GroupUpdateMetadata(user.userId, GroupEvent.created);

        final ExtendedMessageDetails message = MessageFactory.create(record.jid,
                "", TransactionType.GROUP_UPDATE,
                MessageType.TEXT, metaData, null,
                null, null, null,
                null, null, null,
                null, null, null);

        final Maybe upload = MessageRepository.getInstance().upload(true, metaData);
        final Single observable = Single.fromObservable(new ObservableCallable(upload));
        final SessionRecordConsumer consumer = new SessionRecordConsumer(message, record);
        Checks.requireNonNull(consumer, "onSuccess is null");
        return new SuccessPeekValue<>(observable, consumer);
    }

    /**
     * Asks the server for the room's full info through MucLightManagerMapper. RoomInfoMapper then
     * maps it into the occupant map, which is keyed by JID and holds each occupant's affiliation.
     */
    public static Single<HashMap> getRoomOccupants(final Jid roomJid) {
        final Single<MultiUserChatLightManager> observable =
                XmppConnectionManager.getInstance().getMultiUserChatLightManager();

        final MucLightManagerMapper infoMapper = new MucLightManagerMapper(roomJid);
        Checks.requireNonNull(infoMapper, "mapper is null");
        final ValueMap roomInfo = new ValueMap<>(observable, infoMapper);

        final RoomInfoMapper occupantsMapper = new RoomInfoMapper(roomJid);
        Checks.requireNonNull(occupantsMapper, "mapper is null");
        return new ValueMap<>(roomInfo, occupantsMapper);
    }

    static MUCLightRoomInfo fetchRoomInfo(final Jid roomJid, final MultiUserChatLightManager manager)
            throws InterruptedException, SmackException.NoResponseException,
            SmackException.NotConnectedException, XMPPException.XMPPErrorException {
        // A blocking network request; it throws if the server does not answer or the connection is
        // down.
        return manager.getMultiUserChatLight(roomJid.asEntityBareJidIfPossible()).getFullInfo();
    }

    /**
     * Starts the asynchronous membership sync for the room and returns the same occupant map
     * without waiting for that sync.
     */
    static HashMap syncOccupants(final Jid roomJid, final MUCLightRoomInfo info) {
        syncMembership(roomJid.toString(), info.getOccupants());
        return info.getOccupants();
    }

    /**
     * synchronized only guards building the pipeline, not running it. Errors go to MucErrorConsumer,
     * while values and completion are ignored.
     */
    public static synchronized Observable<Boolean> checkConnection() {
        final Single<MultiUserChatLightManager> observable =
                XmppConnectionManager.getInstance().getMultiUserChatLightManager();

        // Errors from any stage reach MucErrorConsumer before going on to the subscriber.
        final Observable rooms = new ValueToStream<>(observable).flatMap(MucManagerMapper.INSTANCE);
        final MucErrorConsumer errorHandler = MucErrorConsumer.INSTANCE;
        final ValueHandler nextHandler = Callbacks.emptyHandler();
        final CompletionAction action = Callbacks.EMPTY_ACTION;
        return rooms.doOnNext(nextHandler).doOnError(errorHandler).doOnComplete(action).doAfterTerminate(action);
    }

    /**
     * Reads the rooms the user occupies on the MUC domain. Then, for each list of stored groups
     * the DAO emits, it reconciles the two through OccupiedRoomsMapper. Every new emission from
     * the group table runs the reconciliation again.
     */
    static ObservableSource syncOccupiedRooms(final MultiUserChatLightManager manager)
            throws InterruptedException, ApiException, SmackException.NoResponseException,
            SmackException.NotConnectedException, XMPPException.XMPPErrorException {
        final List<Jid> occupiedRooms =
                manager.getOccupiedRooms(JidParser.domainBareFrom(ServerConfig.getMucDomain()));
        final Flowable groups = database.getGroupDao().getAll();
        return new FeedToStream<>(groups).flatMap(new OccupiedRoomsMapper(occupiedRooms, manager));
    }

    /**
     * Reports the error to Crashlytics as a non-fatal exception.
     */
    static void reportError(final Throwable error) {
        Crashlytics.logException(error);
    }

    public static Single<String> leaveGroup(final String roomJid) {
        final Single<MultiUserChatLightManager> observable =
                XmppConnectionManager.getInstance().getMultiUserChatLightManager();

        final LeaveGroupMapper mapper = new LeaveGroupMapper(roomJid);
        Checks.requireNonNull(mapper, "mapper is null");
        return new ValueFlatMap<>(observable, mapper);
    }

    public static Observable<String> addMembers(final String roomJid, final List<Jid> jids) {
        final Single<MultiUserChatLightManager> observable =
                XmppConnectionManager.getInstance().getMultiUserChatLightManager();

        // After the affiliations change, each member JID yields its own item from NameMapper, so
        // the result is a stream rather than a single value.
        return new ValueToStream<>(observable)
                .flatMap(new AddMembersMapper(roomJid, jids));
    }

    public static Observable<String> removeMembers(final String roomJid, final List<Jid> jids) {
        final Single<MultiUserChatLightManager> observable =
                XmppConnectionManager.getInstance().getMultiUserChatLightManager();

        return new ValueToStream<>(observable)
                .flatMap(new Function2() {
                    @Override
                    public final Object apply(final Object object) throws Exception {
                        final MultiUserChatLightManager manager = (MultiUserChatLightManager) object;
                        final MultiUserChatLight room = manager.getMultiUserChatLight(JidParser.entityBareFrom(roomJid));
                        final HashMap<Jid, MUCLightAffiliation> map = new HashMap<>();

                        for (final Jid jid : jids) {
                            map.put(jid, MUCLightAffiliation.none);
                        }

                        room.changeAffiliations(map);

                        Logger2.log("addMucOccupants #%s", map.size());

                        if (UserManager.getInstance().currentUser == null) {
                            throw new Exception("User cannot be null");
                        }

                        return Observable
                                .fromIterable(jids)
                                .flatMap(new GroupLeaveMapper(roomJid));
                    }
                });
    }

    /**
     * Emits the room after SetRoomConfigMapper has written the key into its custom configuration.
     */
    public static Single<MultiUserChatLight> setRoomConfig(final String roomJid,
                                                               final String key,
                                                               final String value) {
        final Single<MultiUserChatLightManager> observable =
                XmppConnectionManager.getInstance().getMultiUserChatLightManager();

        final SetRoomConfigMapper mapper = new SetRoomConfigMapper(roomJid, key, value);
        Checks.requireNonNull(mapper, "mapper is null");
        return new ValueMap<>(observable, mapper);
    }

    /**
     * Loads the group row on the io scheduler and hands it to UpdateMembershipConsumer on the main
     * thread. If the Maybe completes without a row, nothing further happens. synchronized covers
     * only building and subscribing the chain, not the work it schedules.
     */
    static synchronized void syncMembership(final String roomJid,
                                            final HashMap<Jid, MUCLightAffiliation> affiliationMap) {
        final Maybe group = database.getGroupDao().findByJid(roomJid);
        final Scheduler ioScheduler = Schedulers.io();
        Checks.requireNonNull(ioScheduler, "scheduler is null");
        final OptionalSubscribeOn subscribed = new OptionalSubscribeOn<>(group, ioScheduler);
        final Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Checks.requireNonNull(mainScheduler, "scheduler is null");
        new OptionalObserveOn<>(subscribed, mainScheduler)
                .subscribe(new UpdateMembershipConsumer(roomJid, affiliationMap),
                        Callbacks.ERROR_HANDLER,
                        Callbacks.EMPTY_ACTION);
    }

    static void deleteMembership(final ApiResponse membership) {
        database.getUserDao().delete(membership);
    }

    static void removeGroup(final String roomJid) {
        // The DAO takes an array of JIDs; here the array always holds exactly one.
        database.getGroupDao().removeGroups(new String[]{roomJid});
    }

    static ObservableSource postMemberAdded(final String roomJid, final Jid member) {
        // The member id is the JID's local part, so user1@host becomes user1.
        final String memberId = member.getLocalpartOrNull().toString();
        final GroupUpdateMetadata metaData = new GroupUpdateMetadata(memberId, GroupEvent.added);

        final ExtendedMessageDetails message = MessageFactory.create(roomJid,
                "", TransactionType.GROUP_UPDATE,
                MessageType.TEXT, metaData, null,
                null, null, null,
                null, null, null,
                null, null, null);

        final Maybe upload = MessageRepository.getInstance().upload(true, metaData);
        final Observable observable = new ObservableCallable<>(upload);
        final SessionStringConsumer consumer = new SessionStringConsumer(message, roomJid);
        final ValueHandler errorHandler = Callbacks.emptyHandler();
        final CompletionAction action = Callbacks.EMPTY_ACTION;
        // The error handler here does nothing, and errors still pass on to the subscriber.
        return observable.doOnNext(consumer).doOnError(errorHandler).doOnComplete(action).doAfterTerminate(action);
    }

    /**
     * sendGroupUpdate and sendMemberUpdate both pass their arguments straight to the shared
     * sender.
     */
    static void sendGroupUpdate(final ExtendedMessageDetails message, final String roomJid, final String messageId) {
        messageSender.send(message, roomJid, messageId);
    }

    static void sendMemberUpdate(final ExtendedMessageDetails message, final String roomJid, final String messageId) {
        messageSender.send(message, roomJid, messageId);
    }

    static void sendCreatedUpdate(final ExtendedMessageDetails message,
                                  final ConversationRecord record,
                                  final String messageId) {
        // Uses the record's JID in the sender's room JID position.
        messageSender.send(message, record.jid, messageId);
    }

    // The names the pipeline helpers (mappers, consumers, runnables) call these steps by.

    static SingleSource mapRecord(final ConversationRecord record) throws Exception {
        return postGroupCreatedUpdate(record);
    }

    static ConversationRecord summarizeRecord(final ConversationRecord record) {
        return broadcastGroupCreated(record);
    }

    static void handleError(final Throwable error) {
        reportError(error);
    }

    /**
     * Removes the stored group row for this JID.
     */
    static void handleMessage(final String roomJid) {
        removeGroup(roomJid);
    }

    static void handleApiResponse(final ApiResponse membership) {
        deleteMembership(membership);
    }

    /**
     * Delegates to fetchRoomInfo, so it throws the same connection and server errors.
     */
    static MUCLightRoomInfo queryRoom(final Jid roomJid, final MultiUserChatLightManager manager) throws Exception {
        return fetchRoomInfo(roomJid, manager);
    }

    static HashMap mapRoomInfo(final Jid roomJid, final MUCLightRoomInfo info) {
        return syncOccupants(roomJid, info);
    }

    static ObservableSource fetchRooms(final MultiUserChatLightManager manager) throws Exception {
        return syncOccupiedRooms(manager);
    }

    static ObservableSource mapName(final String roomJid, final Jid member) {
        return postMemberAdded(roomJid, member);
    }

    /**
     * The preview argument is passed on in the sender's message id position.
     */
    static void onSessionKeyResult(final ExtendedMessageDetails message, final String roomJid, final String preview) {
        sendGroupUpdate(message, roomJid, preview);
    }

    static void onSessionStringResult(final ExtendedMessageDetails message, final String roomJid, final String preview) {
        sendMemberUpdate(message, roomJid, preview);
    }

    static void onRecordResult(final ExtendedMessageDetails message, final ConversationRecord record, final String preview) {
        sendCreatedUpdate(message, record, preview);
    }
}
