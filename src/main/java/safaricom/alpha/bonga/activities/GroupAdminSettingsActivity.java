/*
 * Shows admin actions for one group chat, identified by a JID passed in the launching Intent under
 * the key "JabberId". onCreate subscribes to the stored group record, querying on the io scheduler
 * and delivering on the main thread, and each record delivered is handed to a consumer built with
 * this activity. The duplicate and remove-all dialogs read the `group` field and do nothing while
 * it is null. Both actions build a reactive chain over the stored member list. The chain drops the
 * current user, turns members into JIDs, collects them into one list and flat-maps that list into
 * a room call, registering the subscription through addDisposable. The static methods take the
 * activity as a parameter to reach its private fields.
 */
package safaricom.alpha.bonga.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.R;

import java.util.List;

import app.core.BongaApplication;
import app.core.ConversationRecord;
import app.core.AttachmentInfo;
import app.core.UserManager;
import app.core.ServerConfig;
import app.core.StatusBarUtils;
import app.core.MucRoomManager;
import app.core.Logger2;
import app.core.ApiResponse;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import app.core.Preconditions;
import app.core.FilterOperator;
import app.core.ConvertOperator;
import app.core.ToListObservable;
import app.core.MapOperator;
import app.core.ObservableObserveOn2;
import app.core.ObservableSubscribeOn;
import app.core.FlattenOperator;
import app.core.ObserveOnOperator2;
import app.core.ObservableSubscribeOn2;
import io.reactivex.schedulers.Schedulers;
import app.core.ApiException;
import org.jxmpp.jid.Jid;
import app.core.JidParser;
import app.core.BaseActivity2;
import app.core.GroupAdminSettingsConsumer;
import app.core.GroupAdminDialogClickListener;
import app.core.GroupAdminListMapper;
import app.core.GroupAdminFilter;
import app.core.GroupAdminConfirmListener;
import app.core.GroupAdminFieldExtractor;
import app.core.GroupAdminErrorLogger;
import app.core.StringParser;
import app.core.GroupAdminDismissListener;
import app.core.GroupAdminRefreshCallback;
import app.core.GroupAdminListTransformer;
import app.core.GroupAdminListConverter;
import app.core.GroupAdminMemberMapper;
import app.core.GroupAdminResultMapper;
import app.core.GroupAdminLoadCallback;
import app.core.GroupAdminNamePredicate;
import app.core.GroupAdminErrorHandler;
import app.core.GroupAdminDialogDismissListener;

import safaricom.alpha.bonga.database.BongaDatabase;

public class GroupAdminSettingsActivity extends BaseActivity2 {

    /**
     * Null until a group record has been stored here; both dialog handlers check it, so taps
     * before then show nothing.
     */
    private ConversationRecord group;

    /**
     * Set only when the Intent carries extras; used by both member queries and by the removal
     * call.
     */
    private String jabberId;

    private BongaDatabase database;

    /**
     * Creates the shared database on the application object on first use and reuses it afterwards,
     * so the field is ready before onCreate runs.
     */
    public GroupAdminSettingsActivity() {
        BongaApplication app = BongaApplication.getInstance();
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }
        database = app.database;
    }

    /**
     * The extra key must match the one read in onCreate, or the screen will not find its group.
     */
    public static Intent newIntent(final Context context, final String jabberId) {
        final Intent intent = new Intent(context, GroupAdminSettingsActivity.class);
        intent.putExtra("JabberId", jabberId);
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558435);
        // The binding looks up the button views, so the layout must already be set.
        ButterKnife.bind(this);

        // The call at 108 depends on this toolbar having been installed as the action bar.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.makeStatusBarTransparent(this);
            StatusBarUtils.applyStatusBarInset(this);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Without extras there is no JID to query, so the else branch logs and closes the screen.
        boolean checkArguments = getIntent() != null && getIntent().getExtras() != null;

        if (checkArguments) {

            jabberId = getIntent().getStringExtra("JabberId");

            // Watch the group record off the main thread and keep the latest one for the dialogs
            Flowable observable = database
                    .getGroupDao()
                    .observeGroup(jabberId);

            Scheduler ioScheduler = Schedulers.io();
            Preconditions.requireNonNull(ioScheduler, "scheduler is null");
            // The database query runs on the io scheduler; the step below moves delivery to the
            // main thread, where the consumer works with the activity.
            ObservableSubscribeOn subscribed = new ObservableSubscribeOn<>(observable, ioScheduler);

            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Preconditions.requireNonNull(mainScheduler, "scheduler is null");

            // Errors go to RxJava's default error consumer and completion does nothing; the base
            // activity keeps the disposable.
            this.addDisposable(new ObservableObserveOn2<>(subscribed, mainScheduler)
                    .subscribe(new GroupAdminSettingsConsumer(this), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION));

        } else {
            Logger2.log("Invalid arguments - missing jid");
            finish();
        }
    }

    @OnClick
    public void onClickSendingMessages() {
    }

    @OnClick
    public void onClickGroupType() {
    }

    @OnClick
    public void onClickInviteOthers() {
    }

    @OnClick
    public void onClickEditPinnedMessage() {
    }

    /**
     * The message embeds the group name, e.g. group "Team" gives "Create duplicate of group 'Team'
     * ?".
     */
    @OnClick
    public void onClickDuplicateGroup() {
        if (group != null) {
            new AlertDialog.Builder(this)
                    .setTitle(2131886407)
                    .setMessage("Create duplicate of group '" + group.name + "' ?")
                    .setCancelable(true)
                    .setNegativeButton(2131886174, GroupAdminDialogClickListener.INSTANCE)
                    .setPositiveButton(2131886649, new GroupAdminDismissListener(this))
                    .create()
                    .show();
        }
    }

    /**
     * Same guard and dialog shape as the duplicate action; the positive button gets a listener
     * holding this activity.
     */
    @OnClick
    public void onClickRemoveAll() {
        if (group != null) {
            new AlertDialog.Builder(this)
                    .setTitle(2131886407)
                    .setMessage("Remove all users from '" + group.name + "' ?")
                    .setCancelable(true)
                    .setNegativeButton(2131886174, GroupAdminDialogDismissListener.INSTANCE)
                    .setPositiveButton(2131886649, new GroupAdminConfirmListener(this))
                    .create()
                    .show();
        }
    }

    /**
     * Static setter that reaches the private field from outside an instance method.
     */
    public static void setGroup(GroupAdminSettingsActivity activity, ConversationRecord group) {
        activity.group = group;
    }

    public static void dismissDuplicateDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Builds the chain: stored members for jabberId, one item each, filtered against the user's
     * own JID, mapped, gathered into one list, then flat-mapped by a mapper holding the activity.
     * Nothing runs until the subscribe at 224, and the work then runs on io.
     */
    public static void duplicateGroup(GroupAdminSettingsActivity activity) {

        AttachmentInfo user = UserManager.getInstance().currentUser;
        // The current user's own JID, left out of the copied member list
        String token = GroupProfileActivity.selfJid(user);

        Maybe members = activity.database.getUserDao().observeMembers(activity.jabberId);

        GroupAdminListConverter listConverter = GroupAdminListConverter.INSTANCE;
        Preconditions.requireNonNull(listConverter, "mapper is null");
        // One item per member: the stored list is flattened, as the filter below expects.
        Observable memberItems = members.flattenAsObservable(listConverter);

        // The predicate is built with the user's JID, so the filter can compare each member
        // against it.
        GroupAdminNamePredicate otherMembers = new GroupAdminNamePredicate(token);
        Preconditions.requireNonNull(otherMembers, "predicate is null");
        FilterOperator filtered = new FilterOperator<>(memberItems, otherMembers);

        GroupAdminResultMapper contactMapper = GroupAdminResultMapper.INSTANCE;
        Preconditions.requireNonNull(contactMapper, "mapper is null");
        ConvertOperator contacts = new ConvertOperator<>(filtered, contactMapper);

        Preconditions.verifyPositive(16, "capacityHint");
        // Gathers every mapped member into a single list, so the next stage is invoked once with
        // the full set.
        ToListObservable contactList = new ToListObservable<>(contacts);

        GroupAdminMemberMapper roomCreator = new GroupAdminMemberMapper(activity);
        Preconditions.requireNonNull(roomCreator, "mapper is null");
        FlattenOperator created = new FlattenOperator<>(contactList, roomCreator);

        Scheduler ioScheduler = Schedulers.io();
        Preconditions.requireNonNull(ioScheduler, "scheduler is null");
        ObservableSubscribeOn2 subscribed = new ObservableSubscribeOn2<>(created, ioScheduler);

        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainScheduler, "scheduler is null");

        // Results arrive on the main thread for the callback built with the activity; errors go to
        // the shared error handler.
        activity.addDisposable(new ObserveOnOperator2<>(subscribed, mainScheduler)
                .subscribe(new GroupAdminLoadCallback(activity), GroupAdminErrorHandler.INSTANCE));
    }

    /**
     * Example: myJid "a@host", memberJid "a@host" gives false, so that member is dropped. A null
     * memberJid throws NullPointerException.
     */
    public static boolean isOtherJid(final String myJid, final ApiResponse response) {
        return !response.memberJid.equals(myJid);
    }

    /**
     * Parses the stored member JID string; a string that does not parse surfaces as ApiException.
     */
    public static Jid toContact(ApiResponse apiResponse) throws ApiException {
        return JidParser.parse(apiResponse.memberJid);
    }

    /**
     * Names the copy by appending " Copy", e.g. "Team" becomes "Team Copy"; it reads `group`,
     * which the dialog guard required to be non-null at click time.
     */
    public static Maybe createDuplicateGroup(GroupAdminSettingsActivity activity, final List<Jid> contacts) {
        String groupName = activity.group.name + " Copy";
        // The pipeline runs this on the io thread; a toast shows from the main thread only.
        activity.runOnUiThread(() -> Toast.makeText(activity, "Create duplicate room with: " + contacts.size() + " participants", Toast.LENGTH_SHORT).show());

        // The room call's result is turned into a Maybe so it can be returned from the flat-map
        // stage.
        return MucRoomManager.createRoom(groupName, "", contacts).toMaybe();
    }

    public static void finishAfterDuplicate(GroupAdminSettingsActivity activity) {
        activity.finish();
    }

    /**
     * Logs with the click handler's name so the message identifies which action failed.
     */
    public static void logDuplicateError(Throwable e) {
        Logger2.log(e, "onClickDuplicateGroup: failed to get existing member list");
    }

    public static void dismissRemoveDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Same shape as duplicateGroup, except the member JID is first extracted as a string and then
     * parsed in a separate mapping step; the final stage removes members from this group rather
     * than creating a room.
     */
    public static void removeAllMembers(GroupAdminSettingsActivity activity) {

        AttachmentInfo user = UserManager.getInstance().currentUser;
        // The current user's own JID, kept in the group
        String token = GroupProfileActivity.selfJid(user);

        Maybe members = activity.database.getUserDao().observeMembers(activity.jabberId);

        GroupAdminListMapper listMapper = GroupAdminListMapper.INSTANCE;
        Preconditions.requireNonNull(listMapper, "mapper is null");
        Observable memberItems = members.flattenAsObservable(listMapper);

        // Built with the user's own JID so that the user stays out of the removal list.
        GroupAdminFilter otherMembers = new GroupAdminFilter(token);
        Preconditions.requireNonNull(otherMembers, "predicate is null");
        FilterOperator filtered = new FilterOperator<>(memberItems, otherMembers);

        GroupAdminFieldExtractor jidExtractor = GroupAdminFieldExtractor.INSTANCE;
        Preconditions.requireNonNull(jidExtractor, "mapper is null");
        ConvertOperator memberJids = new ConvertOperator<>(filtered, jidExtractor);

        StringParser jidParser = StringParser.INSTANCE;
        Preconditions.requireNonNull(jidParser, "mapper is null");
        ConvertOperator contacts = new ConvertOperator<>(memberJids, jidParser);

        Preconditions.verifyPositive(16, "capacityHint");
        ToListObservable contactList = new ToListObservable<>(contacts);

        GroupAdminListTransformer memberRemover = new GroupAdminListTransformer(activity);
        Preconditions.requireNonNull(memberRemover, "mapper is null");
        FlattenOperator removed = new FlattenOperator<>(contactList, memberRemover);

        Scheduler ioScheduler = Schedulers.io();
        Preconditions.requireNonNull(ioScheduler, "scheduler is null");
        ObservableSubscribeOn2 subscribed = new ObservableSubscribeOn2<>(removed, ioScheduler);

        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainScheduler, "scheduler is null");

        // Results arrive on the main thread for the refresh callback; errors go to the shared
        // error logger.
        activity.addDisposable(new ObserveOnOperator2<>(subscribed, mainScheduler)
                .subscribe(new GroupAdminRefreshCallback(activity), GroupAdminErrorLogger.INSTANCE));
    }

    /** The name the duplicate pipeline's predicate calls. */
    public static boolean isNotJid(final String myJid, final ApiResponse response) {
        // Same test as isOtherJid: true for every member whose JID differs from myJid.
        return isOtherMember(myJid, response);
    }

    public static boolean isOtherMember(final String myJid, final ApiResponse response) {
        return !response.memberJid.equals(myJid);
    }

    /**
     * The toast is posted to the UI thread because this stage can run on io; the size shown is the
     * number of JIDs passed in.
     */
    public static Maybe removeMembers(GroupAdminSettingsActivity activity, final List<Jid> list) {
        activity.runOnUiThread(() -> Toast.makeText(activity, "Remove " + list.size() + " participants", Toast.LENGTH_SHORT).show());

        Observable removals = MucRoomManager.removeMembers(activity.jabberId, list);
        Preconditions.verifyPositive(16, "capacityHint");
        // Collects everything the removal call emits into one list, so the caller gets a single
        // Maybe result.
        return new ToListObservable<>(removals);
    }

    public static void finishAfterRemove(GroupAdminSettingsActivity activity) {
        activity.finish();
    }

    public static void logRemoveError(Throwable e) {
        Logger2.log(e, "onClickRemoveAll: failed to get existing member list");
    }

    /**
     * Returns the same list as an Iterable, the type flattenAsObservable needs to emit one item
     * per element.
     */
    public static Iterable asIterable(final List list) {
        return list;
    }

    /**
     * Identical to asIterable: no copy, just the list as an Iterable.
     */
    public static Iterable toIterable(final List list) {
        return list;
    }
}
