/*
 * Shows one group's profile screen (name, creation date, description, avatar, shared images and
 * members) and lets the user leave the group, clear its messages, and add or remove members. The
 * group jid arrives as the "JabberId" extra. onCreate sets up the two lists and a long-press popup
 * for members. onResume subscribes to three database sources (group row, image messages, member
 * list), fills the views on the main thread and sets isAdmin, which decides which admin controls
 * show and whether the popup offers removal. Adding members goes to EditGroupMembershipActivity
 * with the current member uids and comes back through onActivityResult. The static helpers near
 * the end repeat much of the same work for callers that pass the activity in.
 */
package safaricom.alpha.bonga.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.ApiClient;
import app.core.ApiException;
import app.core.AttachmentInfo;
import app.core.BaseActivity;
import app.core.BongaApplication;
import io.reactivex.Completable;
import app.core.ContactInfo;
import app.core.ContactListAdapter;
import app.core.ContactsManager;
import app.core.GroupProfileRunnable;
import safaricom.alpha.bonga.models.api_responses.UserDetails;
import app.core.ConversationRecord;
import app.core.DialogDismissListener;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.ExtendedMessageDetails;
import io.reactivex.Flowable;
import io.reactivex.internal.functions.Functions;
import app.core.GroupProfileMenuListener;
import app.core.ImageLoadOptions;
import org.jxmpp.jid.Jid;
import app.core.JidParser;
import app.core.JidHelper;
import app.core.Logger;
import io.reactivex.Maybe;
import app.core.MediaGalleryActivity;
import app.core.MediaThumbnailAdapter;
import android.view.MenuInflater;
import app.core.MessageRecord;
import app.core.MessageType;
import app.core.MucRoomManager;
import io.reactivex.Observable;
import app.core.PopupMenuHolder;
import app.core.RecyclerViewUtils;
import app.core.RxUtils;
import io.reactivex.schedulers.Schedulers;
import app.core.ServerConfig;
import app.core.SignatureKey;
import io.reactivex.Single;
import app.core.StatusBarUtils;
import app.core.UserManager;

import org.jivesoftware.smackx.muclight.MUCLightAffiliation;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.MediaItem;
import safaricom.alpha.bonga.networking.VCardLoadWorker;

public class GroupProfileActivity extends BaseActivity {
    /**
     * Request code for the add-member picker; onActivityResult only handles results that carry
     * this code.
     */
    private static final int RESULT_ADD_USER = 1011;
    /**
     * Local parts (before '@') of the current members' jids. collectMemberUids rebuilds the list
     * on each member update, and it is passed to the picker as group_member_uids.
     */
    private ArrayList<String> memberUids = new ArrayList<>();
    /**
     * True only when the current user's member row has the owner affiliation. It is written by the
     * member list callback and read by the popup and the admin-control visibility. It starts
     * false, so the admin rows stay as laid out until the first member list arrives.
     */
    boolean isAdmin = false;
    @BindView(R.id.toolbar_textview_group_name)
    TextView toolbarTextViewGroupName;
    @BindView(R.id.textview_group_name)
    TextView textViewGroupName;
    @BindView(R.id.textview_created_at)
    TextView textViewCreatedAt;
    @BindView(R.id.textview_count)
    TextView textViewMemberCount;
    @BindView(R.id.iv_group_avatar)
    ImageView imageViewGroupAvatar;
    @BindView(R.id.textview_message_settings)
    TextView textViewMessageSettings;
    @BindView(R.id.textview_admin_settings)
    TextView textViewAdminSettings;
    @BindView(R.id.textview_group_wallet)
    TextView textViewGroupWallet;
    @BindView(R.id.recyclerview_members)
    RecyclerView recyclerviewParticipants;
    @BindView(R.id.recyclerview_media)
    RecyclerView recyclerviewMedia;
    @BindView(R.id.textview_add_user)
    TextView textViewAddUser;
    @BindView(R.id.textview_send_link)
    TextView textViewSendInviteLink;
    @BindView(R.id.textview_clear_messages)
    TextView textViewClearMessages;
    @BindView(R.id.textview_exit_group)
    TextView textViewExitGroup;
    @BindView(R.id.tv_group_description)
    TextView tvGroupDescription;
    @BindView(R.id.layout_group_media)
    ViewGroup layoutGroupMedia;

    /**
     * Latest group row from the database. It is null until the first emission, and
     * onClickClearMessages returns early while it is still null.
     */
    private ConversationRecord group;
    private String jabberId;
    private BongaDatabase database;
    private ContactListAdapter participantsAdapter;
    private MediaThumbnailAdapter mediaAdapter;

    /**
     * The extra key must match the one onCreate reads, or the screen finishes at once.
     */
    public static Intent createIntent(Context context, String groupJid) {
        Intent intent = new Intent(context, GroupProfileActivity.class);
        intent.putExtra("JabberId", groupJid);
        return intent;
    }

    /**
     * Runs before onCreate. It creates the application's shared database on first use and then
     * reuses it, so every screen reads the same instance.
     */
    public GroupProfileActivity() {
        BongaApplication mApplication = BongaApplication.getInstance();
        if (mApplication.database == null) {
            mApplication.database = BongaDatabase.getInstance(mApplication);
        }
        this.database = mApplication.database;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_profile);

        // Fills the @BindView fields and attaches the @OnClick handlers; none of these views can
        // be used before this call.
        ButterKnife.bind(this);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.prepareStatusBar(this);
            StatusBarUtils.applyStatusBarStyle(this);
        }

        // The action bar exists here because the toolbar was installed on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        jabberId = intent.getStringExtra("JabberId");
        Logger.log("Viewing group info for " + jabberId);

        // Without a group jid the lists and adapters are never set up and the activity closes.
        if (jabberId == null) {
            Logger.warn("missing group Jid");
            finish();
        } else {
            ContactListAdapter.ContactLongClickListener longClickListener =
                    new ContactListAdapter.ContactLongClickListener() {
                // Outer activity, set in the initializer block, passed to the popup and to its
                // click listener.
                public GroupProfileActivity activity;

                {
                    activity = GroupProfileActivity.this;
                }

                @Override
                public final boolean onItemLongClick(ContactInfo contact, View view) {
                    boolean result = false;
                    AttachmentInfo currentUser = UserManager.getInstance().currentUser;
                    if (currentUser != null) {
                        String username = currentUser.userId;
                        // A full jid is the username with ServerConfig.getApiToken() appended, and
                        // JidHelper's domain where that gives none (selfJid). The same form is used
                        // for the self lookup in onResume and when adding members.
                        boolean isSelf = selfJid(currentUser).equals(contact.jid);
                        PopupMenuHolder popupHolder = new PopupMenuHolder(activity, view);
                        (new MenuInflater(popupHolder.context)).inflate(R.menu.group_profile, popupHolder.menu);
                        // Menu item 0 becomes "Message <name>" and is hidden on the user's own row
                        // and on contacts with no nickname. Items are picked by position, so they
                        // depend on the order in the group_profile menu resource.
                        MenuItem messageItem = popupHolder.menu.getItem(0);
                        StringBuilder messageTitle = new StringBuilder("Message ");
                        String displayName = contact.name;
                        messageItem.setTitle(messageTitle.append(displayName).toString());
                        boolean canMessage = !isSelf && contact.nickname != null;
                        messageItem.setVisible(canMessage);
                        MenuItem removeItem = popupHolder.menu.getItem(1);

                        // The title falls back to the nickname when the name is empty, e.g. name
                        // "" and nickname "nick" gives "Remove nick".
                        StringBuilder removeTitle = new StringBuilder("Remove ");
                        String name = contact.name;
                        if (TextUtils.isEmpty(name)) {
                            name = contact.nickname;
                        }
                        removeItem.setTitle(removeTitle.append(name).toString());

                        // Only admins see Remove, and that includes their own row.
                        removeItem.setVisible(activity.isAdmin);
                        // GroupProfileMenuListener receives the chosen item together with the
                        // long-pressed contact.
                        popupHolder.menuItemClickListener = new GroupProfileMenuListener(activity, contact);
                        popupHolder.popup.dropDownGravity = Gravity.END;
                        popupHolder.popup.show();
                        result = true;
                    }
                    return result;
                }
            };
            // Starts empty; the member list callback in onResume fills it.
            participantsAdapter = new ContactListAdapter(new ArrayList<>(), longClickListener, this);
            recyclerviewParticipants.setLayoutManager(new LinearLayoutManager(this));
            recyclerviewParticipants.setAdapter(participantsAdapter);
            RecyclerViewUtils.setAnimationsEnabled(recyclerviewParticipants, false);

            // The media strip's "more" action opens the full gallery through onClickMoreMedia.
            mediaAdapter = new MediaThumbnailAdapter(this::onClickMoreMedia, this);
            recyclerviewMedia.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            recyclerviewMedia.setAdapter(mediaAdapter);

        }
    }

    /**
     * Opens MediaGalleryActivity for this group with the current user's id as fromJid and type 0.
     * It reads currentUser directly, so it expects a signed-in user.
     */
    private void onClickMoreMedia(View v) {
        Intent intent = new Intent(v.getContext(), MediaGalleryActivity.class);
        intent.putExtra("toJid", jabberId);
        intent.putExtra("fromJid", UserManager.getInstance().currentUser.userId);
        intent.putExtra("type", 0);
        v.getContext().startActivity(intent);
    }

    /**
     * Subscribes again on every resume, and each subscription is registered through addDisposable.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Captured once for this resume. The member callback passes it to selfJid, which reads its
        // userId, so it must be non-null by the time members arrive.
        AttachmentInfo currentUser = UserManager.getInstance().currentUser;

        // Each group row this source emits refreshes the header, the avatar and the cached group
        // field.
        Flowable<ConversationRecord> groupEntryObservable = database.getGroupDao().observeGroup(jabberId);
        addDisposable(groupEntryObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entry -> {
                    group = entry;

                    toolbarTextViewGroupName.setText(entry.name);
                    textViewGroupName.setText(entry.name);
                    if (entry.createdAt != null) {
                        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
                        // The date uses the default locale's SHORT style.
                        textViewCreatedAt.setText(getString(R.string.groups_info_created, dateFormat.format(entry.createdAt)));
                    }

                    tvGroupDescription.setText(entry.description);

                    // shared options instance is created lazily on first use
                    if (ImageLoadOptions.DEFAULT == null) {
                        ImageLoadOptions.DEFAULT = new ImageLoadOptions().circleCrop().autoClone();
                    }
                    BongaGlide.with(GroupProfileActivity.this)
                            .load(entry.avatar)
                            .signature(new SignatureKey(String.valueOf(entry.avatarUpdated)))
                            .setErrorResId(R.drawable.ic_default_avatar_group)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .setRequestOptions(ImageLoadOptions.DEFAULT)
                            .into(imageViewGroupAvatar);

                    // The avatar opens full screen only when a URL is set.
                    if (!TextUtils.isEmpty(entry.avatar)) {
                        imageViewGroupAvatar.setOnClickListener(v -> {
                            GroupProfileActivity.this.startActivity(ImageViewActivity
                                    .createIntent(v.getContext(), entry.avatar, false)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        });
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, RxUtils.RequestMax.INSTANCE));


        // A Maybe emits at most once, so the media strip shows the images present at resume time
        // and is refreshed on the next resume.
        Maybe<List<ExtendedMessageDetails>> groupMediaObservable = database.getContactDao().observeMedia(jabberId, MessageType.IMAGE_MEDIA.ordinal());
        addDisposable(groupMediaObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entry -> {
                    List<MediaItem> items = new ArrayList<>();
                    for(ExtendedMessageDetails details: entry) {
                        items.add(MediaItem.fromBongaGroupMessage(details));
                    }
                    mediaAdapter.items = items;
                    mediaAdapter.notifyDataSetChanged();
                    // The whole media section is hidden when there are no images.
                    layoutGroupMedia.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));

        // Emits the member rows of this group, each list replacing the one shown.
        Flowable<List<ContactInfo>> contactsFlowable = database.getUserDao().observeUser(jabberId);
        addDisposable(contactsFlowable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entry -> {
                    Logger.log("found " + entry.size() + " members");

                    // The user's own row is found by the same jid form used elsewhere. Its jid,
                    // name, nickname and avatar are then replaced with the local profile, so the
                    // row shows the user's own details.
                    ContactInfo self = ContactInfo.findByJid(entry, selfJid(currentUser));
                    if(self != null) {
                        self.jid = selfJid(currentUser);
                        self.name = currentUser.name;
                        self.nickname = currentUser.name;
                        self.avatarUrl = currentUser.avatarUrl;
                        // If no own row is found, isAdmin keeps whatever value it had before.
                        isAdmin = self.memberType == MUCLightAffiliation.owner.ordinal();
                    }
                    
                    participantsAdapter.setContacts(entry);
                    collectMemberUids(entry);
                    textViewAdminSettings.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                    textViewSendInviteLink.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                    textViewAddUser.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
                    // An empty member list clears the count text instead of showing zero.
                    if (entry.size() > 0) {
                        textViewMemberCount.setText(getString(R.string.common_members_count, entry.size()));
                    } else {
                        textViewMemberCount.setText("");
                    }
                    // A member with neither a name nor a nickname but with a jid gets its vCard
                    // fetched by local part, e.g. "42@host" becomes "42". On success the contact
                    // is saved; on error the load is queued on VCardLoadWorker. Every emission
                    // repeats this for members that are still unnamed.
                    for (ContactInfo client : entry) {
                        String name = client.name;
                        if (TextUtils.isEmpty(name)) {
                            name = client.nickname;
                        }
                        if (TextUtils.isEmpty(name) && !TextUtils.isEmpty(client.jid)) {
                            // the local part of the jid, before '@'
                            String jid = client.jid;
                            int atIndex = jid.indexOf('@');
                            String username = atIndex >= 0 ? jid.substring(0, atIndex) : jid;
                            Logger.log("handleUnknownContact %s", username);
                            // subscribeOn takes effect wherever it appears in the chain, so the
                            // request runs on io and the results come back on the main thread.
                            addDisposable(ApiClient.getInstance().service.getVCard(username)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(details -> {
                                        ContactsManager.getInstance().saveContact(details, username, null, null);
                                    }, throwable -> {
                                        VCardLoadWorker.enqueueVCardLoad(username);
                                    }));
                        }
                    }
                 }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, RxUtils.RequestMax.INSTANCE));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens the picker for an existing group with the current member uids; its result returns
     * under RESULT_ADD_USER.
     */
    @OnClick(R.id.textview_add_user)
    public void onClickAddUser(View view) {
        Intent intent = new Intent(this, EditGroupMembershipActivity.class);
        intent.putExtra("isNewGroup", false);
        intent.putStringArrayListExtra("group_member_uids", memberUids);
        startActivityForResult(intent, RESULT_ADD_USER);
    }


    @OnClick(R.id.textview_send_link)
    public void onClickSendInviteLink(View view) {
    }

    @OnClick(R.id.textview_message_settings)
    public void onClickMessageSettings(View view) {
        Intent intent = GroupMessageSettingsActivity.newIntent(this);
        startActivity(intent);
    }

    @OnClick(R.id.textview_admin_settings)
    public void onClickAdminSettings(View view) {
        // Admin settings are opened for this group's jid.
        Intent intent = GroupAdminSettingsActivity.newIntent(this, jabberId);
        startActivity(intent);
    }

    @OnClick(R.id.textview_group_wallet)
    public void onClickGroupWallet(View view) {
        // The group wallets (pockets) list.
        startActivity(new Intent(this, app.core.PocketsActivity.class));
    }

    /**
     * Clears the list and rebuilds it. A null list leaves it empty. A jid without '@' is kept
     * whole, e.g. "42@host" gives "42" and "42" stays "42". A member with a null jid adds a null
     * entry.
     */
    private void collectMemberUids(List<ContactInfo> entry) {
        memberUids.clear();
        if (entry != null) {
            for (ContactInfo contactInfo : entry) {
                // the local part of the jid, before '@'
                String uid = contactInfo.jid;
                if (uid != null) {
                    int atIndex = uid.indexOf('@');
                    if (atIndex >= 0) {
                        uid = uid.substring(0, atIndex);
                    }
                }
                memberUids.add(uid);
            }
        }
    }


    @OnClick(R.id.textview_clear_messages)
    public void onClickClearMessages(View view) {

    }

    /**
     * Leaves the room. On success it returns RESULT_OK with an "ACTION_FINISH" intent and closes
     * the screen.
     */
    @OnClick(R.id.textview_exit_group)
    public void onClickExitGroup(View view) {
        Single<?> leaveGroupSingle = MucRoomManager.leaveGroup(jabberId);
        addDisposable(leaveGroupSingle
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    this.setResult(RESULT_OK, new Intent("ACTION_FINISH"));
                    GroupProfileActivity.this.finish();
                }, Functions.ON_ERROR_MISSING));
    }

    /**
     * Does nothing until the group row has loaded, because the dialog text uses group.name.
     */
    @OnClick(R.id.textview_clear_messages)
    public void onClickClearMessages() {
        if (group == null) {
            return;
        }
        new AlertDialog.Builder(this).setTitle(R.string.chat_dialog_delete_messages_title).setMessage("Delete all '" + group.name + "' messages?").setCancelable(true)
                .setNegativeButton(R.string.common_lable_negative, DialogDismissListener.INSTANCE)
                .setPositiveButton(R.string.label_delete, (dialog, which) -> {
                    // Deletion runs on the disk executor to keep database work off the main
                    // thread. finish is posted back to the UI thread.
                    this.appExecutors.diskIO.execute(() -> {
                        int count = database.getContactDao().deleteByJid(this.jabberId);
                        Logger.log("performDeleteAllMessages: Removed %d messages from group %s", count, this.jabberId);
                        // The group row itself is deleted only for an inactive group; active
                        // groups keep their row with no messages.
                        if (!this.group.isActive) {
                            int removedGroups = database.getGroupDao().deleteByJids(new String[]{this.jabberId});
                            if (removedGroups > 0) {
                                Logger.log("performDeleteAllMessages: Removed group %s", this.jabberId);
                            }
                        }
                        this.runOnUiThread(() -> {
                            GroupProfileActivity.this.finish();
                        });

                    });
                }).create().show();
    }

    @Override
    public void onActivityResult(int intCode, int stringCode, Intent data) {
        super.onActivityResult(intCode, stringCode, data);

        if (intCode == RESULT_ADD_USER && data != null && data.hasExtra("extra_contacts")) {
            long[] selectedContacts = data.getLongArrayExtra("extra_contacts");
            // Looks up the picked ids, and each record's senderId is turned into a member jid.
            Single<List<MessageRecord>> messagesSingle = database.getMessageDao().getMembersByIds(selectedContacts);
            Observable<String> addMembersObservable = messagesSingle.toObservable()
                    .flatMap(contacts -> {
                        List<Jid> memberJids = new ArrayList<>();
                        for (MessageRecord contact : contacts) {
                            // A jid that fails to parse is logged and skipped, so the remaining
                            // ones are still sent to addMembers.
                            final String jidEntry = contact.senderId + ServerConfig.getApiToken();
                            try {
                                // users' JIDs are <id>@localhost (JidHelper), as in EditGroupNameActivity
                                Jid contactJid = JidParser.parse(jidEntry.indexOf('@') < 0 ? jidEntry + JidHelper.getDomainSuffix() : jidEntry);
                                memberJids.add(contactJid);
                            } catch (ApiException e) {
                                Logger.error(e, "invalid jid " + jidEntry);
                            }
                        }
                        return MucRoomManager.addMembers(jabberId, memberJids);
                    });
            // The add request runs on io; success needs no handling here because the member source
            // re-emits the list.
            addDisposable(addMembersObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        }
    }

    /**
     * The popup's "Remove X": the member's affiliation is set to none in the room (removeMembers,
     * not leaveGroup, which would take the current user out).
     */
    public static void removeMember(GroupProfileActivity activity, String memberJid) {
        // An unparsable jid is logged and nothing is sent to the room.
        try {
            List<Jid> members = new ArrayList<>();
            members.add(JidParser.parse(memberJid));
            activity.addDisposable(MucRoomManager.removeMembers(activity.jabberId, members)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER));
        } catch (ApiException e) {
            Logger.error(e, "invalid jid " + memberJid);
        }
    }

    // The names the helper classes (consumers, runnables, listeners) call.

    /** The user's jid as the members are stored: id and hidden suffix, with JidHelper's domain where it has none. */
    public static String selfJid(AttachmentInfo user) {
        return JidHelper.withDomain(user.userId + ServerConfig.getApiToken());
    }

    /**
     * Gives the caller the same result that a successful exit-group sends.
     */
    public static void finishWithResult(GroupProfileActivity activity) {
        activity.setResult(RESULT_OK, new Intent("ACTION_FINISH"));
        activity.finish();
    }

    /**
     * Queues a background vCard load for a jid's local part.
     */
    public static void loadVCard(String username) {
        VCardLoadWorker.enqueueVCardLoad(username);
    }

    /**
     * Stores fetched user details under the given username.
     */
    public static void sendUserDetails(String username, UserDetails details) {
        ContactsManager.getInstance().saveContact(details, username, null, null);
    }

    public static void openGroupAvatar(GroupProfileActivity activity, ConversationRecord group, View view) {
        activity.startActivity(ImageViewActivity.createIntent(view.getContext(), group.avatar, false)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Runs GroupProfileRunnable on the disk executor, off the main thread.
     */
    public static void deleteAllMessagesAsync(GroupProfileActivity activity) {
        activity.appExecutors.diskIO.execute(new GroupProfileRunnable(activity));
    }

    /** Deletes the group's messages, and the group row when the group is inactive, then closes. */
    public static void performDeleteAllMessages(GroupProfileActivity activity) {
        int count = activity.database.getContactDao().deleteByJid(activity.jabberId);
        Logger.log("performDeleteAllMessages: Removed %d messages from group %s", count, activity.jabberId);
        // While no group row has loaded, only the messages are deleted.
        if (activity.group != null && !activity.group.isActive) {
            activity.database.getGroupDao().deleteByJids(new String[]{activity.jabberId});
        }
        activity.runOnUiThread(activity::finish);
    }

    /**
     * Each element is cast to MessageRecord, so a list holding any other type throws
     * ClassCastException. The domain suffix is added when the id plus suffix has no '@', as in
     * onActivityResult.
     */
    public static Observable<String> buildAddMembersRequestUnchecked(GroupProfileActivity activity, List contacts) {
        List<Jid> memberJids = new ArrayList<>();
        for (Object contact : contacts) {
            String jidEntry = ((MessageRecord) contact).senderId + ServerConfig.getApiToken();
            if (jidEntry.indexOf('@') < 0) jidEntry += JidHelper.getDomainSuffix();
            try {
                memberJids.add(JidParser.parse(jidEntry));
            } catch (ApiException e) {
                Logger.error(e, "invalid jid " + jidEntry);
            }
        }
        return MucRoomManager.addMembers(activity.jabberId, memberJids);
    }

    /** The group row's part of the screen (name, creation date, description, avatar). */
    public static void bindGroupInfo(GroupProfileActivity activity, ConversationRecord entry) {
        activity.group = entry;
        activity.toolbarTextViewGroupName.setText(entry.name);
        activity.textViewGroupName.setText(entry.name);
        if (entry.createdAt != null) {
            DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
            activity.textViewCreatedAt.setText(activity.getString(R.string.groups_info_created, dateFormat.format(entry.createdAt)));
        }
        activity.tvGroupDescription.setText(entry.description);
        // The shared circle-crop options are created on first use and reused afterwards.
        if (ImageLoadOptions.DEFAULT == null) {
            ImageLoadOptions.DEFAULT = new ImageLoadOptions().circleCrop().autoClone();
        }
        BongaGlide.with(activity)
                .load(entry.avatar)
                .signature(new SignatureKey(String.valueOf(entry.avatarUpdated)))
                .setErrorResId(R.drawable.ic_default_avatar_group)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .setRequestOptions(ImageLoadOptions.DEFAULT)
                .into(activity.imageViewGroupAvatar);
        if (!TextUtils.isEmpty(entry.avatar)) {
            activity.imageViewGroupAvatar.setOnClickListener(v -> openGroupAvatar(activity, entry, v));
        }
    }

    /** The group's shared images; the section is hidden when there are none. */
    public static void bindMediaItems(GroupProfileActivity activity, List entry) {
        List<MediaItem> items = new ArrayList<>();
        // Each element must be an ExtendedMessageDetails.
        for (Object details : entry) {
            items.add(MediaItem.fromBongaGroupMessage((ExtendedMessageDetails) details));
        }
        activity.mediaAdapter.items = items;
        activity.mediaAdapter.notifyDataSetChanged();
        activity.layoutGroupMedia.setVisibility(items.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /** The member list: the current user's row from the local profile, owners get the admin controls. */
    public static void bindMembers(GroupProfileActivity activity, AttachmentInfo currentUser, List entry) {
        // Unlike onResume, the own row's jid is left as stored, and unnamed members are queued on
        // VCardLoadWorker directly rather than fetched first.
        List<ContactInfo> members = (List<ContactInfo>) entry;
        ContactInfo self = ContactInfo.findByJid(members, selfJid(currentUser));
        if (self != null) {
            self.name = currentUser.name;
            self.nickname = currentUser.name;
            self.avatarUrl = currentUser.avatarUrl;
            activity.isAdmin = self.memberType == MUCLightAffiliation.owner.ordinal();
        }
        activity.participantsAdapter.setContacts(members);
        activity.collectMemberUids(members);
        activity.textViewAdminSettings.setVisibility(activity.isAdmin ? View.VISIBLE : View.GONE);
        activity.textViewSendInviteLink.setVisibility(activity.isAdmin ? View.VISIBLE : View.GONE);
        activity.textViewAddUser.setVisibility(activity.isAdmin ? View.VISIBLE : View.GONE);
        activity.textViewMemberCount.setText(members.size() > 0
                ? activity.getString(R.string.common_members_count, members.size()) : "");
        for (ContactInfo member : members) {
            if (TextUtils.isEmpty(member.name) && TextUtils.isEmpty(member.nickname) && !TextUtils.isEmpty(member.jid)) {
                int atIndex = member.jid.indexOf('@');
                loadVCard(atIndex >= 0 ? member.jid.substring(0, atIndex) : member.jid);
            }
        }
    }

    /** Closes a dialog of this screen whatever button was pressed (DialogDismissListener). */
    public static void dismissDialog(android.content.DialogInterface dialog) {
        dialog.dismiss();
    }
}
