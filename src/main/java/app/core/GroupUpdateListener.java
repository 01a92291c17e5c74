/*
 * Singleton Smack listener for MUC Light room changes, paired with groupFilter so it sees only
 * stanzas with an affiliations or configuration extension. An affiliations change is saved against
 * the stored group and followed by a room refresh on the io scheduler; if no group row exists,
 * syncRoomsIfAdded decides whether rooms must be fetched. A configuration change updates the
 * avatar, the creation date and the stored name and subject, each on its own executor or handler.
 */
package app.core;
import org.jxmpp.jid.Jid;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import android.os.Handler;
import android.os.Looper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.filter.StanzaFilter;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smackx.muclight.MUCLightAffiliation;
import org.jivesoftware.smackx.muclight.element.MUCLightElements;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class GroupUpdateListener implements StanzaListener {
    public static final StanzaFilter groupFilter = GroupStanzaFilter.INSTANCE;
    /**
     * The singleton is built during class initialization, so the application instance must exist
     * before this class is first touched.
     */
    private static final GroupUpdateListener INSTANCE = new GroupUpdateListener();
    ChatStore worker;
    private BongaDatabase database;

    private GroupUpdateListener() {
        BongaApplication instance = BongaApplication.getInstance();
        // The application's database is created lazily and then shared; whichever caller first
        // finds it null creates it.
        if (instance.database == null) {
            instance.database = BongaDatabase.getInstance(instance);
        }
        this.database = instance.database;
        this.worker = new ChatStore();
    }

    public static GroupUpdateListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void processStanza(Stanza stanza) {
        // The sender's full JID string is the room key used for every database lookup below.
        String fromValue = stanza.getFrom().toString();
        MUCLightElements.AffiliationsChangeExtension affiliationsChangeExtension = (MUCLightElements.AffiliationsChangeExtension) stanza.getExtension("x", "urn:xmpp:muclight:0#affiliations");
        if (affiliationsChangeExtension != null) {
            Logger.log("Incoming Group Affiliation change %s", stanza.getStanzaId());
            Logger.log(" getFrom(): %s [%s]", fromValue, affiliationsChangeExtension.getVersion());
            HashMap<Jid, MUCLightAffiliation> affiliations = affiliationsChangeExtension.getAffiliations();
            Maybe group = this.database.getGroupDao().findByJid(fromValue);
            AffiliationMapper mapper = new AffiliationMapper(this, affiliations);
            ObjectHelper.requireNonNull(mapper, "mapper is null");
            // When the lookup finds the group, the flat map saves the affiliations and succeeds
            // with the refreshed room list. When it finds none, the Maybe completes empty and only
            // the completion callback runs.
            MaybeFlatMap flatMap = new MaybeFlatMap<>(group, mapper);
            Scheduler ioScheduler = Schedulers.io();
            ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
            MaybeSubscribeOn subscribeOn = new MaybeSubscribeOn<>(flatMap, ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
            // The lookup, save and room refresh run on the io scheduler. The result is delivered
            // on the main thread and ignored.
            // A room not stored yet that lists the user as a member was made by another user: the
            // room sync stores it (name, subject, members), as it stores any room the user occupies.
            new MaybeObserveOn<>(subscribeOn, mainScheduler).subscribe(Functions.emptyConsumer(), LogErrorConsumer.INSTANCE,
                    () -> syncRoomsIfAdded(affiliations));
        }
        // Checked independently of the affiliations block, so one stanza can update both.
        MUCLightElements.ConfigurationsChangeExtension configurationsChangeExtension = (MUCLightElements.ConfigurationsChangeExtension) stanza.getExtension("x", "urn:xmpp:muclight:0#configuration");


        if (configurationsChangeExtension != null) {
            Logger.log("Incoming Group Configuration change %s", stanza.getStanzaId());
            Logger.log(" getFrom(): %s [%s]", fromValue, configurationsChangeExtension.getVersion());
            HashMap<String, String> customConfigs = configurationsChangeExtension.getCustomConfigs();
            if (customConfigs != null) {
                ChatStore chatStore = new ChatStore();
                String avatar = customConfigs.get("avatar");
                if (avatar != null) {
                    chatStore.executors.ioExecutor.execute(new TimestampedInsertTask(chatStore, fromValue, avatar));
                }
                String creationDate = customConfigs.get("creationDate");

                // creationDate holds epoch milliseconds as decimal text. Non-numeric text makes
                // Long.parseLong throw NumberFormatException out of processStanza, after the
                // avatar task has been queued.
                Date date = creationDate != null ? new Date(Long.parseLong(creationDate)): null;
                if (date != null) {
                    // Applied on the main looper after 5000 ms rather than at once.
                    new Handler(Looper.getMainLooper()).postDelayed(new ScheduleDateTask(chatStore, fromValue, date), 5000);
                }
            }
            // The room's name and subject, as the service pushes them, are stored on the group row.
            final String roomName = configurationsChangeExtension.getRoomName();
            final String subject = configurationsChangeExtension.getSubject();
            if (roomName != null || subject != null) {
                final ChatStore store = new ChatStore();
                final String roomJid = fromValue;
                store.executors.ioExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // blockingGet needs this to run on the io executor. It returns null when
                        // no group row matches, and the change is then dropped.
                        ConversationRecord group = store.database.getGroupDao().findByJid(roomJid).blockingGet();
                        if (group != null) {
                            // A field the stanza leaves out keeps its stored value; for example, a
                            // new name with no subject changes only the name.
                            group.name = roomName != null ? roomName : group.name;
                            group.subject = subject != null ? subject : group.subject;
                            store.database.getGroupDao().update(group);
                        }
                    }
                });
            }
        }
    }

    /**
     * Saves the affiliation map for the group's JID first, then starts the room refresh. The rooms
     * the refresh emits are collected into one list, which becomes the Maybe's single value; an
     * error from the refresh fails the Maybe instead.
     */
    static MaybeSource updateAffiliations(GroupUpdateListener listener, HashMap map, ConversationRecord group) {
        listener.worker.saveAffiliations(group.jid, map);
        Observable rooms = MucRoomManager.checkConnection();
        ObjectHelper.verifyPositive(16, "capacityHint");
        ObservableToListSingle list = new ObservableToListSingle<>(rooms);
        return new MaybeFromSingle<>(list);
    }

    /** Runs the room sync (off the main thread) when affiliations make the signed-in user a member. */
    static void syncRoomsIfAdded(HashMap<Jid, MUCLightAffiliation> affiliations) {
        AttachmentInfo user = UserManager.getInstance().currentUser;
        // Scans every changed affiliation. Only a plain member entry counts, so being added as
        // owner or admin does not start the sync here.
        for (Map.Entry<Jid, MUCLightAffiliation> entry : affiliations.entrySet()) {
            // Example: an entry whose JID local part equals the user's userId, with affiliation
            // member, starts the sync. A null current user never does, and String.valueOf turns a
            // missing local part into "null".
            if (user != null && entry.getValue() == MUCLightAffiliation.member
                    && String.valueOf(entry.getKey().getLocalpartOrNull()).equals(user.userId)) {
                MucRoomManager.checkConnection().subscribeOn(Schedulers.io())
                        .subscribe(Functions.emptyConsumer(), LogErrorConsumer.INSTANCE);
                // Returning after the first match starts the sync at most once per stanza.
                return;
            }
        }
    }

    static boolean isGroupUpdate(Stanza stanza) {
        return stanza.hasExtension("x", "urn:xmpp:muclight:0#affiliations")
                || stanza.hasExtension("x", "urn:xmpp:muclight:0#configuration");
    }
}
