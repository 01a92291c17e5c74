/*
 * Collects a group name, a description and an optional avatar for a set of contacts, then creates
 * the group and opens its chat. Contact ids come from the "extra_contacts" intent extra or from
 * saved state. They are reloaded from the message DAO on each resume to fill the participant grid,
 * and onTransaction shrinks them. Tapping the FAB validates the fields and starts a background
 * chain that reads the members and passes them to the group-creation mappers. A "group_created"
 * broadcast then either starts the avatar upload or dismisses the progress dialog and calls
 * openGroupChat. The public static helpers take the activity as an argument and act on its private
 * database, dialog, adapter and executors.
 */
package safaricom.alpha.bonga.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.firebase.ui.auth.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.AlertDialogs;
import app.core.ApiClient;
import app.core.ApiException;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.AppExecutors;
import app.core.BaseActivity2;
import app.core.BongaApplication;
import app.core.CacheStrategy;
import app.core.ConsumerObserver;
import app.core.ConversationRecord;
import app.core.CrashlyticsConsumer2;
import app.core.EditGroupMembersConsumer;
import app.core.EditGroupNameCompletion;
import app.core.EditGroupNameDbConsumer;
import app.core.EditGroupNameListMapper;
import app.core.EditGroupNameMapper;
import app.core.EditGroupNameProfileMapper;
import app.core.EditGroupNameResultMapper;
import app.core.EditGroupNameRunnable;
import app.core.EditGroupNameStringMapper;
import app.core.FileStoreCallable;
import io.reactivex.internal.functions.Functions;
import app.core.FormEditText;
import app.core.GlideRequestBuilder;
import app.core.GroupNameClickAction;
import app.core.GroupNameConsumer;
import app.core.ImageProcessor;
import app.core.JidParser;
import app.core.Logger2;
import io.reactivex.Maybe;
import okhttp3.MediaType;
import app.core.MessageRecord;
import app.core.MucRoomManager;
import app.core.JidHelper;
import okhttp3.MultipartBody;
import app.core.PermissionUtils;
import app.core.PhoneNumberFunction;
import app.core.Preconditions;
import okhttp3.RequestBody;
import app.core.RequestOptions;
import app.core.SaveBitmapRunnable;
import io.reactivex.schedulers.Schedulers;
import app.core.ServerConfig;
import app.core.SignatureKey;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import app.core.SourceWrapper;
import app.core.StartStopListener;
import app.core.TransactionListener;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.adapters.MyRecyclerViewCreateNewGroupAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.api_responses.ProfileInfo;
import app.core.LogErrorConsumer;

public class EditGroupNameActivity extends BaseActivity2 implements TransactionListener {
    @BindView(R.id.textViewTextParticipants)
    TextView textViewTextParticipants;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.linearLayoutWithRecyclerview)
    LinearLayout linearLayoutWithRecyclerview;
    @BindView(R.id.groupNameEditLayout)
    TextInputLayout groupNameEditLayout;
    @BindView(R.id.groupSubjectEditLayout)
    TextInputLayout groupSubjectEditLayout;
    @BindView(R.id.groupNameEditText)
    FormEditText groupNameEditText;
    @BindView(R.id.groupSubjectEditText)
    FormEditText groupSubjectEditText;

    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.imageViewCaptureImage)
    ImageView imageViewCaptureImage;
    private static String logTag = EditGroupNameActivity.class.getSimpleName();
    /**
     * A single fixed path for the pending avatar. Whether this file exists is the only thing the
     * receiver checks to decide on an upload.
     */
    File avatarFile;
    /**
     * The gallery and camera codes are matched in onActivityResult to choose how the returned
     * image reaches avatarFile.
     */
    private final int galleryRequestCode = 2001;
    private final int cameraRequestCode = 2002;
    private final int galleryPermissionRequestCode = 1001;
    private final int cameraPermissionRequestCode = 1002;
    ProgressDialog progressDialog;
    private MyRecyclerViewCreateNewGroupAdapter adapter;
    private Drawable placeholderDrawable;
    private BongaDatabase database;
    private AppExecutors appExecutors;
    /**
     * The ids of the chosen contacts. They are saved in onSaveInstanceState and replaced by a new
     * array, not edited in place, in onTransaction.
     */
    private long[] contactIds;

    private BroadcastReceiver groupCreatedReceiver;

    public EditGroupNameActivity() {
        // The application creates its shared database on first use
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.create(application);
        }
        // Assigned in the constructor, so the field is set before any lifecycle callback uses it.
        database = application.database;
        appExecutors = AppExecutors.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent, so members removed through onTransaction stay removed
        // after the activity is recreated.
        if (savedInstanceState != null) {
            contactIds = savedInstanceState.getLongArray("extra_contacts");
        } else {
            contactIds = getIntent().getLongArrayExtra("extra_contacts");
        }
        setContentView(R.layout.new_group_details);
        ButterKnife.bind(this);

        final Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().show();

        // Any avatar left from an earlier visit is deleted here, because the receiver uploads
        // whenever this file exists.
        avatarFile = new File(getFilesDir(), "group_avatar_upload.jpg");
        if (avatarFile.exists()) {
            avatarFile.delete();
        }
        placeholderDrawable = getResources().getDrawable(R.drawable.ic_account_circle_black_24dp);

        progressDialog = new ProgressDialog(EditGroupNameActivity.this);
        groupCreatedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("safaricom.alpha.bonga.group_created")) {
                    String jid = intent.getStringExtra("b_jid");
                    Logger2.info("Group created jid=" + jid);
                    // A null jid is treated as a failed creation: a toast is shown and the dialog
                    // is closed, with no navigation.
                    if (jid == null) {
                        Toast.makeText(getApplicationContext(), "An error occurred, please try again", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    } else if (avatarFile.exists()) {
                        // Upload the chosen avatar first; the group chat opens once the upload finishes
                        Logger2.debug("uploadGroupAvatar for %s", jid);
                        // The local part before the first '@' names the upload. For example
                        // "g1@conference" gives "g1", and a jid without '@' is used whole.
                        int atIndex = jid.indexOf('@');
                        String userId = atIndex >= 0 ? jid.substring(0, atIndex) : jid;
                        RequestBody filename = RequestBody.create(MediaType.parse("text/plain"), userId);
                        // avatarFile goes to FileStoreCallable with form name "image", a file name
                        // of userId-<millis>.jpeg and type image/jpeg. The result passes with the
                        // filename part to EditGroupNameResultMapper, then to
                        // EditGroupNameProfileMapper for this jid. Work runs on the io scheduler
                        // and results are observed on the main thread. GroupNameClickAction sits
                        // in doFinally, so it runs on success, on error and on dispose. Errors are
                        // only logged.
                        addDisposable(Single
                                .fromCallable(new FileStoreCallable("image",
                                        userId + "-" + System.currentTimeMillis() + ".jpeg", "image/jpeg", avatarFile))
                                .flatMap(new EditGroupNameResultMapper(ApiClient.getInstance().service, filename))
                                .flatMap(new EditGroupNameProfileMapper(EditGroupNameActivity.this, jid))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .doFinally(new GroupNameClickAction(EditGroupNameActivity.this, jid))
                                .subscribe(EditGroupNameCompletion.INSTANCE, LogErrorConsumer.INSTANCE));
                    } else {
                        // With no avatar file, the dialog is closed here and the chat opens at
                        // once.
                        progressDialog.dismiss();
                        openGroupChat(jid);
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("safaricom.alpha.bonga.group_created");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The matching
        // unregister call is in onDestroy.
        registerReceiver(groupCreatedReceiver, intentFilter,
                Context.RECEIVER_NOT_EXPORTED);

        // Shows the placeholder at first, because avatarFile was just deleted.
        loadAvatar();

        if (adapter == null) {
            adapter = new MyRecyclerViewCreateNewGroupAdapter(this, this);
            // Participants are shown in a grid of 4 columns.
            recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the grid and count always reflect the current contactIds.
        loadParticipants(contactIds);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current array, including any removals made through onTransaction.
        outState.putLongArray("extra_contacts", contactIds);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate. Without it, the receiver would outlive the
        // activity.
        unregisterReceiver(groupCreatedReceiver);
    }

    /**
     * Shows avatarFile in the avatar view, with the placeholder when the file is missing or cannot
     * be loaded.
     */
    private void loadAvatar() {
        GlideRequestBuilder<Drawable> glideRequest = BongaGlide.with(this)
                .load(avatarFile)
                .asDrawable();
        // The center-crop options are built once and kept in a shared static for all later loads.
        if (RequestOptions.SHARED_OPTIONS == null) {
            RequestOptions.SHARED_OPTIONS = new RequestOptions()
                    .centerCrop()
                    .autoClone();
        }
        glideRequest
                .applyOptionsBase(RequestOptions.SHARED_OPTIONS)
                .applyOptionsBase(new RequestOptions()
                        .signature(new SignatureKey(String.valueOf(System.currentTimeMillis()))))
                .setRequestOptions(CacheStrategy.ALL)
                .setPlaceholder(placeholderDrawable)
                .setErrorDrawable(placeholderDrawable)
                .loadObject(imageViewCaptureImage);
    }

    @OnClick(R.id.imageViewCaptureImage)
    public void onAvatarClicked() {
        AlertDialogs.Builder builder = new AlertDialogs.Builder(this);
        builder.setTitle("Select Action");
        String[] itemDesc = {"Select photo from gallery", "Capture photo from camera"};
        builder.setItems(itemDesc, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the index in itemDesc: 0 means gallery and 1 means camera.
                switch (which)  {
                    case 0: {
                        // The gallery pick needs both storage permissions. If either is missing,
                        // both are requested and the pick itself is not started in this branch.
                        if (PermissionUtils.checkSelfPermission(EditGroupNameActivity.this,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED
                                && PermissionUtils.checkSelfPermission(EditGroupNameActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                == PackageManager.PERMISSION_GRANTED) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                    galleryRequestCode);
                        } else {
                            PermissionUtils.requestPermissions(EditGroupNameActivity.this,
                                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    galleryPermissionRequestCode);
                        }
                        break;
                    }
                    case 1: {
                        if (PermissionUtils.checkSelfPermission(EditGroupNameActivity.this,
                                Manifest.permission.CAMERA)
                                == PackageManager.PERMISSION_GRANTED) {
                            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), cameraRequestCode);
                        } else {
                            PermissionUtils.requestPermissions(EditGroupNameActivity.this, new String[]{Manifest.permission.CAMERA}, cameraPermissionRequestCode);
                        }
                        break;
                    }
                }
            }
        });
        builder.show();
    }

    @OnClick(R.id.fab)
    public void onFabClicked() {
        String groupName = groupNameEditText.getText().toString().trim();
        String groupSubject = groupSubjectEditText.getText().toString().trim();
        // Both errors are cleared first, so only the first failing check below leaves a message.
        groupNameEditLayout.setError("");
        groupSubjectEditLayout.setError("");

        // The checks stop at the first failure, and the limit applies to the trimmed name. For
        // example, a 21-character name shows only the length error, even when the description is
        // also empty.
        if (groupName.length() > 20) {
            groupNameEditLayout.setError("Your group name should be 20 characters or less");
        } else if (groupName.isEmpty()) {
            groupNameEditLayout.setError("Group name is required");
        } else if (groupSubject.isEmpty()) {
            groupSubjectEditLayout.setError("Group description is required");
        } else if (contactIds.length <= 0) {
            Toast.makeText(this, "You cannot create an empty group. " +
                    "Please add some members to proceed.", Toast.LENGTH_LONG).show();
        } else {
            progressDialog.setMessage("Creating Group...");
            progressDialog.show();

            // Members are read on the io scheduler, mapped to a list and passed with the name and
            // description to EditGroupNameMapper. Within this class, the dialog shown above is
            // dismissed only by the receiver and by finishGroupCreation.
            addDisposable(database.getMessageDao()
                    .getMembersByIds(contactIds)
                    .map(EditGroupNameListMapper.INSTANCE)
                    .flatMap(new EditGroupNameMapper(groupName, groupSubject))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GroupNameConsumer.INSTANCE, LogErrorConsumer.INSTANCE));
        }

    }

    /**
     * Builds one parsed JID per participant from senderId plus the ServerConfig value, and adds
     * the domain suffix when '@' is missing. Entries that fail to parse are logged and skipped, so
     * the result can be shorter than the input, and an empty input gives an empty list.
     */
    private static List convertToJids(List<MessageRecord> participants) throws Exception {
        List jids = new ArrayList<>();
        String jid;
        for (MessageRecord m : participants) {
            jid = m.senderId + ServerConfig.getApiToken();
            // users' JIDs are <id>@localhost (JidHelper), whatever the hidden value above holds
            if (jid.indexOf('@') < 0) jid += JidHelper.getDomainSuffix();
            try {
                jids.add(JidParser.parse(jid));
            } catch (ApiException e) {
                Logger2.error(e, "invalid jid " + jid);
            }
        }
        return jids;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug("onActivityResult: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        ImageProcessor imageProcessor = new ImageProcessor(this, 400);
        if (requestCode == galleryRequestCode) {
            // A null data means nothing came back from the picker or camera. resultCode itself is
            // not checked.
            if (data != null) {
                final EditGroupNameActivity activity = this;
                // The picked image's URI and avatarFile go to ImageProcessor. The listener reloads
                // the avatar view or shows an unsupported-file toast.
                imageProcessor.process(data.getData(), this.avatarFile, false,
                        new StartStopListener() {
                            @Override
                            public void onStart() {
                                activity.loadAvatar();
                            }

                            @Override
                            public void onStop() {
                                Toast.makeText(activity, "Selected file not supported. Please select another file.", Toast.LENGTH_LONG).show();
                            }
                        });
            }
        } else if (requestCode == cameraRequestCode) {
            if (data != null) {
                try {
                    // When ACTION_IMAGE_CAPTURE is started without an output URI, it returns only
                    // a small thumbnail Bitmap in the "data" extra.
                    Bitmap photoCaptured = (Bitmap) data.getExtras().get("data");
                    final EditGroupNameActivity activity = this;
                    SaveBitmapRunnable saveBitmapRunnable = new SaveBitmapRunnable(imageProcessor, photoCaptured,
                            this.avatarFile, new StartStopListener() {
                        @Override
                        public void onStart() {
                            activity.loadAvatar();
                        }

                        @Override
                        public void onStop() {
                            Toast.makeText(activity, "Some error occurred with imageUrl. Please try again.", Toast.LENGTH_LONG).show();
                        }
                    });
                    // Saving runs on a new thread, away from the main thread that called
                    // onActivityResult.
                    new Thread(saveBitmapRunnable).start();
                } catch (Exception e) {
                    Crashlytics.logException(e);
                }
            }
        }
    }

    /**
     * Logs "create_group" with the member count as "value" (three contacts log 3.0), opens the
     * group chat for jid and finishes, so Back does not return to this form.
     */
    protected final void openGroupChat(String jid) {
        int size = contactIds.length;
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(BongaApplication.getInstance().getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putDouble("value", size);
        mFirebaseAnalytics.logEvent("create_group", bundle);
        Intent intent = GroupChatDetailActivity.newGroupIntent(this, jid);
        startActivity(intent);
        finish();
    }

    @Override
    public final void onTransaction(MessageRecord messageRecord) {
        // The copy is one shorter than contactIds, so messageRecord.id must appear in it exactly
        // once. For example, {4, 7, 9} with id 7 gives {4, 9}.
        long[] copy = new long[contactIds.length - 1];
        int index = 0;
        for (long contactId : contactIds) {
            if(contactId != messageRecord.id) {
                copy[index] = contactId;
                index++;
            }
        }
        contactIds = copy.clone();
        // Reloading refreshes the grid and the participant count from the reduced array.
        loadParticipants(contactIds);
    }

    /**
     * Results reach the screen only through EditGroupMembersConsumer in doOnSuccess. The subscribe
     * consumers are empty, so a failed query leaves the grid as it was.
     */
    private void loadParticipants(long[] contactIds) {
       addDisposable(database.getMessageDao()
                .getMembersByIds(contactIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new EditGroupMembersConsumer(this))
                .subscribe(Functions.emptyConsumer(), Functions.emptyConsumer()));
    }

    public static SingleSource createGroup(String jid, String name, List jids) {
        return MucRoomManager.createRoom(jid, name, jids);
    }

    public static void logDebug(String logMessage) {
        Logger2.debug(logTag, logMessage);
    }

    public static SingleSource enqueueRequest(PhoneNumberFunction apiClient, RequestBody requestPart, MultipartBody.Part apiResponseItem) {
        return apiClient.request(requestPart, apiResponseItem);
    }

    /**
     * Looks up the group stored for filePath and passes a found record to EditGroupNameDbConsumer
     * together with the URL from the upload response. It then maps the result through
     * EditGroupNameStringMapper with both values.
     */
    public static SingleSource fetchContactAvatar(EditGroupNameActivity activity, String filePath, ProfileInfo jid) {
        String filePath1 = jid.result.url;
        Maybe find = activity.database.getGroupDao()
                .findByJid(filePath);
        // The Maybe is adapted into a Single through ConsumerObserver and SourceWrapper. Every
        // callback other than the one given EditGroupNameDbConsumer is a no-op.
        Single single = Single.wrap(new SourceWrapper(new ConsumerObserver(find, Functions.emptyConsumer(),
                Preconditions.checkNotNull(new EditGroupNameDbConsumer(activity, filePath1), "onSubscribe is null"),
                Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)));
        return single.flatMap(new EditGroupNameStringMapper(filePath, filePath1));
    }

    public static void finishGroupCreation(EditGroupNameActivity activity, String s) {
        // The isShowing check lets this run even after the receiver has already closed the dialog.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        activity.openGroupChat(s);
    }

    public static void storeGroup(EditGroupNameActivity activity, String filePath, ConversationRecord conversationRecord) {
        // The jid is set before the record is handed to EditGroupNameRunnable on the background
        // executor, off the calling thread.
        conversationRecord.jid = filePath;
        activity.appExecutors.backgroundExecutor.execute(new EditGroupNameRunnable(activity, conversationRecord));
    }

    public static void updateParticipants(EditGroupNameActivity activity, List list) {
        // The count label and the grid come from the same list, so they stay in step.
        activity.textViewTextParticipants.setText("Participants: " + list.size());
        activity.adapter.submitList(list);
    }

    public static void saveGroupRecord(EditGroupNameActivity activity, ConversationRecord record) {
        // Inserts on the caller's thread, with no scheduler switch here.
        activity.database.getGroupDao().insert(record);
    }

    public static SingleSource createAvatarRequest(String userName, String avatarFilename) {
        // Sets the "avatar" room configuration of userName to avatarFilename.
        return MucRoomManager.setRoomConfig(userName, "avatar", avatarFilename);
    }

    /**
     * Calls convertToJids and rethrows any failure unchanged through rethrow, so callers need not
     * declare its checked exception.
     */
    public static List convertToJidsUnchecked(List list) {
        List checkedExceptions;
        try {
            checkedExceptions = convertToJids(list);
            return checkedExceptions;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    public static void emptyAction() {
    }

    // Rethrows any throwable without declaring it as a checked exception
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing any Throwable. The declared
        // RuntimeException return is never reached, but it lets callers write "throw rethrow(e)".
        throw (T) thrown;
    }
}
