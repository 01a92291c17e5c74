/*
 * Runs one group chat screen. The message list is a reversed RecyclerView that the view model's
 * message query fills while the fragment is resumed. A child "chat action" fragment sits in a
 * single container and can be text input, a shared transaction card or a reply box. Its event and
 * resume subjects are mapped through handleChatAction and the typing helpers, and each chat action
 * becomes a message that is saved through the view model's repository and then sent. Attachments
 * launch outside pickers under numeric request codes, and onActivityResult turns each result into
 * a message. Photos, gallery images and recorded videos first pass through a caption screen, whose
 * result comes back under code 700. Selection state is shared between adapter.selectedIds,
 * adapter.showTimestamps and the hosting GroupChatDetailActivity's toolbar fields, so these must
 * be changed together.
 */
package safaricom.alpha.bonga.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.reactivex.android.schedulers.AndroidSchedulers;
import common.AppHolder;
import app.core.AppLogger;
import app.core.RxFragment;
import app.core.ChatAdapter;
import common.ChatType;
import io.reactivex.Completable;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.disposables.CompositeDisposable;
import app.core.DefaultBindingRef;
import common.DeleteMessageAction;
import app.core.DescribedMessageException;
import app.core.ErrorLogAction;
import app.core.EventSubject;
import app.core.ExtendedMessageDetails;
import common.FabClickListener;
import app.core.FileHelper;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;
import io.reactivex.internal.functions.Functions;
import app.core.GroupChatBooleanHandler;
import app.core.GroupChatDeleteErrorHandler;
import app.core.GroupChatDetailMapper;
import app.core.GroupChatErrorConsumer;
import app.core.GroupChatErrorHandler;
import app.core.GroupChatExitErrorHandler;
import app.core.GroupChatFileConsumer;
import common.GroupChatImageConsumer;
import app.core.GroupChatLoadErrorHandler;
import app.core.GroupChatMessageHandler;
import app.core.GroupChatMessageReceiver;
import app.core.GroupChatResultHandler;
import app.core.GroupChatSendErrorHandler;
import app.core.GroupChatTask;
import app.core.GroupChatUriCallable;
import common.GroupChatViewModel;
import common.GroupChatViewModelFactory;
import app.core.ImageResizer;
import common.ItemSwipeHelper;
import app.core.MappedObservable;
import app.core.MediaBaseFragment;
import app.core.MediaDownloader;
import app.core.MediaStorageHelper;
import common.MessageFactory;
import common.MessageRepository;
import app.core.MessageType;
import app.core.PermissionChecker;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import app.core.ObserveOnObservable;
import app.core.PlaceholderParam;
import app.core.ResultForwarder;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import common.SoundManager;
import app.core.StartStopListener;
import app.core.StringEvent;
import app.core.SubscribeOnObservable;
import app.core.SwipeCallback;
import common.SwipeReplyListener;
import app.core.Bindings;
import app.core.ThumbnailHolder;
import app.core.TransactionEvent;
import app.core.TransactionRequestParam;
import app.core.UriMessageException;
import app.core.Validation;
import androidx.lifecycle.ViewModelProviders;
import common.ViewModelTask;

import org.apache.commons.io.FileUtils;
import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.activities.GroupChatDetailActivity;
import safaricom.alpha.bonga.activities.MediaCaptionActivity;
import safaricom.alpha.bonga.database.metadata.MediaMetadata;
import safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata;
import safaricom.alpha.bonga.fragments.chat_actions.ReplyChatFragment;
import safaricom.alpha.bonga.fragments.chat_actions.ShareTransactionFragment;
import safaricom.alpha.bonga.fragments.chat_actions.TextChatFragment;
import safaricom.alpha.bonga.models.TransactionResponse;
import safaricom.alpha.bonga.views.AttachmentsPopUp;
import app.core.LogErrorConsumer;

/**
 * Acts as the adapter's ChatListener, so taps, long presses and swipes on rows come back here. The
 * fragment depends on its arguments bundle: viewModel and adapter are created only when arguments
 * are present, and nearly every later method uses both. Several methods cast getActivity() to
 * GroupChatDetailActivity, so that activity must be the host for selection, copy, reply, delete
 * and message taps.
 */
public class GroupChatDetailFragment extends MediaBaseFragment implements ChatAdapter.ChatListener {

    /**
     * Holds the fully qualified class name. The field is public, static and not final.
     */
    @SuppressWarnings("unused")
    public static String TAG = GroupChatDetailFragment.class.getName();
    /**
     * Set by ButterKnife.bind in onCreateView and null before that, so setupViews must not run
     * before binding.
     */
    @BindView(R.id.recycler_view_messages)
    RecyclerView mMessagesRecyclerview;
    @BindView(R.id.fab_main)
    FloatingActionButton fabMain;
    /**
     * Created in setupViews and removed from the adapter in onDestroyView. The same instance must
     * be used for both calls, or the removal has no effect.
     */
    private RecyclerView.AdapterDataObserver scrollObserver;
    /**
     * Built for each created view from two raw sounds. The broadcast receiver registered in
     * onResume reads it to play the incoming-message sound.
     */
    private SoundManager soundManager;
    /**
     * Scoped to this fragment through ViewModelProviders, so it outlives view recreation. It
     * carries fromJid, the repository, executors, typing status, contact details and
     * pendingPhotoUri across the camera round trip.
     */
    private GroupChatViewModel viewModel;
    private ChatAdapter adapter;
    /**
     * Receives the chat-action subscriptions made directly in subscribeToChatActions and is
     * disposed all at once in onDestroy. Once RxJava has disposed a CompositeDisposable, anything
     * added to it is disposed immediately.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * A new receiver is created and registered in every onResume, and that same instance is
     * unregistered in onPause.
     */
    private BroadcastReceiver messageReceiver;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment. Callers pass
     * data through newInstance or newSharedTransactionInstance instead.
     */
    public GroupChatDetailFragment() {
    }

    /**
     * Packs the chat identity into the arguments bundle. onCreate reads back these exact keys.
     * chatEnabled ends up in the view model and from there in TextChatFragment.newInstance.
     */
    public static GroupChatDetailFragment newInstance(String fromJid, String toJid, String contactName, String contactAvatar, boolean chatEnabled) {
        GroupChatDetailFragment fragment = new GroupChatDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("JabberIdFromString", fromJid);
        bundle.putString("JabberIdToString", toJid);
        bundle.putString("ContactNameString", contactName);
        bundle.putString("ContactAvatar", contactAvatar);
        bundle.putBoolean("chat_enabled", chatEnabled);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same keys as newInstance, plus the SharedTransaction flag and the serialized TRANSACTION.
     * Either of these makes setupViews show ShareTransactionFragment in place of the text input.
     */
    public static GroupChatDetailFragment newSharedTransactionInstance(String fromJid, String toJid, String contactName, String contactAvatar,
                                                                  boolean chatEnabled, TransactionResponse response){
        GroupChatDetailFragment fragment = new GroupChatDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("JabberIdFromString", fromJid);
        bundle.putString("JabberIdToString", toJid);
        bundle.putString("ContactNameString", contactName);
        bundle.putString("ContactAvatar", contactAvatar);
        bundle.putBoolean("chat_enabled", chatEnabled);
        bundle.putBoolean("SharedTransaction", true);
        bundle.putSerializable("TRANSACTION", response);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments nothing is built here, and later lifecycle methods then dereference
        // viewModel and adapter. Creating the fragment through a factory method keeps both in
        // place.
        if (getArguments() != null) {
            String fromJid = getArguments().getString("JabberIdFromString");
            String toJid = getArguments().getString("JabberIdToString");
            String contactName = getArguments().getString("ContactNameString");
            String contactAvatar = getArguments().getString("ContactAvatar");
            // A missing key counts as enabled.
            boolean chatEnabled = getArguments().getBoolean("chat_enabled", true);
            GroupChatViewModelFactory viewModelFactory = new GroupChatViewModelFactory(AppHolder.getInstance(), fromJid, toJid, contactName, contactAvatar, chatEnabled);
            // When a view model already exists for this fragment, the provider returns it and the
            // factory is not used. On recreation the original jids and contact data stay in force.
            viewModel = ViewModelProviders.of(this, viewModelFactory).get(GroupChatViewModel.class);
            // The adapter is created once per fragment instance, not once per view, so it survives
            // onDestroyView/onCreateView cycles together with its selectedIds.
            adapter = new ChatAdapter(getContext(), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_chat_detail, container, false);
        // Binding has to follow inflation so that fabMain and mMessagesRecyclerview exist when
        // setupViews reads them.
        ButterKnife.bind(this, view);

        this.setupViews();
        // Only R.raw.chat is played later in this fragment, and it is looked up in soundIds by
        // that resource id.
        int sounds[] = new int[]{R.raw.chat, R.raw.bonga_audio};
        soundManager = new SoundManager(getActivity(), sounds);
        mMessagesRecyclerview.setAdapter(adapter);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A picture or video shared from another app comes captioned in the intent (ShareActivity)
        // and is sent once, as the caption step's result is.
        Intent shared = getActivity().getIntent();
        // The extra is removed after it is handled, so a later onViewCreated on the same activity
        // intent does not send the shared media a second time.
        if (shared.hasExtra("media_path")) {
            // Reuses the code 700 branch. The intent therefore has to carry media_caption,
            // media_path and is_video, just like a result from the caption activity.
            onActivityResult(700, Activity.RESULT_OK, shared);
            shared.removeExtra("media_path");
        }
    }

    /**
     * Reports no active playback for the base media fragment, which matches the empty releaseMedia
     * below.
     */
    @Override
    public final boolean isPlaying() {
        return false;
    }

    /**
     * Attaches the floating button listener, picks the action fragment, and wires the layout
     * manager, adapter, auto-scroll observer and swipe-to-reply gesture.
     */
    public final void setupViews() {
        fabMain.setOnClickListener(new FabClickListener(this));
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Together with stack-from-end, this puts adapter position 0 at the bottom of the screen.
        // The scroll observer below relies on this when it jumps to position 0.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        TransactionResponse transaction = (TransactionResponse) getArguments().getSerializable("TRANSACTION");
        // The text input is shown only when the flag is false and no transaction was passed. A
        // newInstance fragment has neither, so it gets TextChatFragment. A
        // newSharedTransactionInstance fragment has both, so it gets the transaction card.
        if (!(getArguments().getBoolean("SharedTransaction", false) || transaction != null)) {
            showTextChatFragment();
        } else {
            ShareTransactionFragment fragment = ShareTransactionFragment.newInstance(transaction);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // Every action fragment goes in under the tag "ChatActionFragment", so each replace
            // removes the previous one, and resetChatAction can find whichever one is current.
            fragmentTransaction.replace(R.id.fragment_chat_action_container, fragment, "ChatActionFragment");
            fragmentTransaction.commit();
            // The subjects are read straight from the fragment object, so subscribing right after
            // the asynchronous commit still works.
            subscribeToChatActions(fragment);
        }
        // Reacts only to insertions. Changes and removals leave the scroll position alone.
        scrollObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onItemRangeInserted(int positionStart, int itemCount) {
                // returns to the first position while it is still close to it
                if (layoutManager.findFirstVisibleItemPosition() <= 1) {
                    mMessagesRecyclerview.scrollToPosition(0);
                }
            }
        };
        // Registered on the adapter, which outlives the view. onDestroyView removes it again.
        adapter.registerAdapterDataObserver(scrollObserver);
        mMessagesRecyclerview.setLayoutManager(layoutManager);
        mMessagesRecyclerview.setAdapter(adapter);
        Context context = mMessagesRecyclerview.getContext();
        // Swipe handling is attached to the recycler. The listener gets this fragment, and the
        // callback gets the recycler's context.
        SwipeReplyListener swipeListener = new SwipeReplyListener(this);
        SwipeCallback swipeCallback = new SwipeCallback(context, swipeListener);
        new ItemSwipeHelper(swipeCallback).attachToRecyclerView(mMessagesRecyclerview);
    }

    /**
     * Returns quietly when the activity is gone or finishing, or when the gallery permission check
     * fails. In the last case, a grant reported under request code 1231 calls this method again.
     */
    void openGallery() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!PermissionChecker.checkGallery(activity)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        // Handled as code 500 in onActivityResult: the picked image is resized into a new jpg and
        // then opened in the caption screen.
        startActivityForResult(intent, 500);
    }

    /**
     * This and the following error callbacks are static. They ignore a null throwable and
     * otherwise only log it locally and to Crashlytics, with no feedback to the user.
     */
    public static void onVideoSendError(Throwable throwable) {
        if (throwable != null) {
            AppLogger.error(throwable, "Could not send video");
            Crashlytics.logException(throwable);
        }
    }

    public static void onImageSendError(Throwable throwable) {
        if (throwable != null) {
            AppLogger.error(throwable, "Could not send image");
            Crashlytics.logException(throwable);
        }
    }

    public static void onAudioSendError(Throwable throwable) {
        if (throwable != null) {
            AppLogger.error(throwable, "Could not send audio");
            Crashlytics.logException(throwable);
        }
    }

    /**
     * Logs the same "Could not send audio" text as onAudioSendError, so the two are not
     * distinguishable in the logs.
     */
    public static void onAudioUploadError(Throwable throwable) {
        if (throwable != null) {
            AppLogger.error(throwable, "Could not send audio");
            Crashlytics.logException(throwable);
        }
    }

    public static void onDocumentSendError(Throwable throwable) {
        if (throwable != null) {
            AppLogger.error(throwable, "Could not send document");
            Crashlytics.logException(throwable);
        }
    }

    public static void onContactSendError(Throwable throwable) {
        if (throwable != null) {
            AppLogger.error(throwable, "Could not send contact");
            Crashlytics.logException(throwable);
        }
    }

    /**
     * Continues a flow that was waiting on a runtime permission. Code 1230 reopens the photo/video
     * dialog and code 1231 reopens the gallery. Any other code is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case 1230: {
                // The first two results must both be granted, in the order the permissions were
                // requested. Otherwise a toast explains that media cannot be sent.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    showMediaOptionsDialog();
                } else {
                    Toast.makeText(getActivity(), "Need Camera Permission to send media files!", Toast.LENGTH_LONG).show();
                }

                break;
            }
            case 1231: {
                // proceed to open gallery
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                break;
            }
        }
    }

    /**
     * The positive button takes a photo (code 400), the negative button records a video (code 450)
     * and the neutral button cancels. The dialog can also be dismissed by tapping outside it.
     */
    void showMediaOptionsDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Take Photo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The output Uri is kept on the view model, not on the fragment, so the code 400
                // result can still find it if the fragment is recreated while the camera app is
                // open.
                viewModel.pendingPhotoUri = createImageUri(getContext());
                // When file creation fails, createImageUri returns null and nothing is launched.
                if (viewModel.pendingPhotoUri != null) {
                    Intent intent = Validation.CameraIntents.createCaptureIntent(getContext(), viewModel.pendingPhotoUri);
                    startActivityForResult(intent, 400);
                }
            }
        });
        alertDialog.setNegativeButton("Take Video", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Without an app that handles ACTION_VIDEO_CAPTURE, the tap does nothing.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(intent, 450);
                }

            }
        });
        alertDialog.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                if (dialog != null) dialog.cancel();
            }
        });
        alertDialog.show();
    }

    /**
     * Makes an empty jpg in the app's external Pictures directory and wraps it in a FileProvider
     * content Uri, so the camera app can write to it.
     */
    private static Uri createImageUri(Context context) {
        Uri imageFileUri;
        try {
            // Create an image file name
            String imageFileName = "IMG_" +
                    (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())).format(new Date());
            File directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File imageFile = new File(directory, imageFileName + ".jpg");
            imageFile.createNewFile();
            // The authority is the package name plus ".provider". FileProvider.getUriForFile
            // throws IllegalArgumentException if no provider with that authority covers the
            // directory, and only IOException is caught below.
            imageFileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", imageFile);
        } catch (IOException e) {
            AppLogger.warn(e, "can't create image output file");
            imageFileUri = null;
        }
        return imageFileUri;
    }

    /**
     * Logs the failure and shows a short toast on the fragment's activity, so it needs a fragment
     * that is still attached.
     */
    public static void onVideoFileMissing(GroupChatDetailFragment fragment, Throwable throwable) {
        AppLogger.error(throwable, "Video file missing or failed");
        Toast.makeText(fragment.getActivity(), "Output file missing", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh subscription is made on every resume. Querying runs on the io scheduler, results
        // reach the adapter through ResultForwarder on the main thread, and demand is unbounded.
        // Errors go to ON_ERROR_MISSING, which passes them to RxJava's global error handler.
        addDisposable(viewModel.messageQuery
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultForwarder(adapter), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION,
                        FlowableInternalHelper.RequestMax.INSTANCE));

        // Plays the chat sound for each newmucmessage broadcast while the fragment is resumed.
        // Other actions are ignored.
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                switch (intent.getAction()) {
                    case "safaricom.alpha.bonga.newmucmessage": {
                        SoundManager manager = soundManager;
                        boolean playSound;
                        // Silent and vibrate ringer modes mute the sound. Normal mode and any
                        // unknown mode play it.
                        switch (((AudioManager) manager.context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode()) {
                            case AudioManager.RINGER_MODE_SILENT:
                                playSound = false;
                                break;
                            case AudioManager.RINGER_MODE_VIBRATE:
                                playSound = false;
                                break;
                            case AudioManager.RINGER_MODE_NORMAL:
                                playSound = true;
                                break;
                            default:
                                playSound = true;
                                break;
                        }
                        // The loaded sound id is looked up by the raw resource id before the
                        // ringer decision is used.
                        int soundId = ((Integer) manager.soundIds.get(R.raw.chat)).intValue();
                        if (playSound) {
                            // SoundPool.play arguments here: left and right volume 0.1 each,
                            // priority 1, loop 0 (play once), rate 1.0 (normal speed).
                            manager.soundPool.play(soundId, 0.1F, 0.1F, 1, 0, 1.0F);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter("safaricom.alpha.bonga.newmucmessage");
        // The filter matches only the action handled above. Registration here pairs with the
        // unregister in onPause.
        getActivity().registerReceiver(messageReceiver, filter);

    }

    @Override
    public void onPause() {
        super.onPause();
        GroupChatViewModel model = viewModel;
        // Tells the typing-status channel the user is inactive when leaving the screen. With no
        // typing status, an error observable is subscribed instead, and it ends in
        // ON_ERROR_MISSING. The identity map does not change the values.
        addDisposable((model.typingStatus == null
                ? Observable.error(new Exception("Typing status cannot be null"))
                : model.typingStatus.notifyIsInactive().toObservable())
                .map(Functions.identity())
                .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));

        GroupChatViewModel taskModel = viewModel;
        // Runs ViewModelTask for this view model on the disk I/O executor, off the main thread.
        taskModel.executors.diskIO.execute(new ViewModelTask(taskModel));
        // Must match the registerReceiver call in onResume. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(messageReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next setupViews registers a new observer on the same long-lived adapter. Removing
        // the old one here keeps a single observer tied to the current layout manager.
        adapter.unregisterAdapterDataObserver(scrollObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the chat-action subscriptions. It happens in onDestroy, not onDestroyView, so those
        // subscriptions span view recreation.
        disposables.dispose();
    }

    /**
     * Returns the input area to plain text. Many chat actions call this after they are handled, so
     * the reply, transaction or attachment state is replaced by a fresh TextChatFragment.
     */
    private void showTextChatFragment() {
        TextChatFragment fragment = TextChatFragment.newInstance(viewModel.chatEnabled);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_chat_action_container, fragment, "ChatActionFragment");
        transaction.commit();
        subscribeToChatActions(fragment);
    }

    /**
     * Subscribes to both subjects of a newly shown action fragment. Every event is turned into an
     * ObservableSource and merged with flatMap, so sends started by several events can run at once
     * and finish in any order.
     */
    private void subscribeToChatActions(RxFragment response) {
        CompositeDisposable compositeDisposable = disposables;
        EventSubject eventSubject = response.getEventSubject();
        GroupChatResultHandler resultHandler = new GroupChatResultHandler(this);
        // Matches the null check that flatMap would do itself.
        ObjectHelper.requireNonNull(resultHandler, "mapper is null");
        // Results go to GroupChatMessageHandler and errors to LogErrorConsumer. Any error,
        // including an exception thrown inside the mapper, ends this subscription, and no later
        // events from the subject are handled unless subscribeToChatActions runs again.
        compositeDisposable.add(eventSubject.flatMap(resultHandler)
                .subscribe(GroupChatMessageHandler.INSTANCE, LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer()));

        // The resume subject goes through GroupChatBooleanHandler, separately from the event
        // subject, and is added through addDisposable.
        EventSubject resumeSubject = response.getResumeSubject();
        GroupChatBooleanHandler booleanHandler = new GroupChatBooleanHandler(this);
        ObjectHelper.requireNonNull(booleanHandler, "mapper is null");
        addDisposable(resumeSubject.flatMap(booleanHandler)
                .subscribe(GroupChatMessageReceiver.INSTANCE, LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
    }

    /**
     * Matches the action on its exact runtime class, not with instanceof, so a subclass of any
     * listed type falls through to the empty result at the end. Each action is first logged to
     * Firebase Analytics as "group_chat_action", under its simple class name.
     */
    private ObservableSource handleChatAction(Bindings.Binding o) throws Exception {
        String actionName = o.getClass().getSimpleName();
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, actionName);
        FirebaseAnalytics.getInstance(AppHolder.getInstance().getApplicationContext()).logEvent("group_chat_action", params);

        Observable observable;

        // Resets the input to the text fragment and emits nothing.
        if (PlaceholderParam.class.equals(o.getClass())) {
            showTextChatFragment();
            return Observable.empty();
        } else if (DefaultBindingRef.class.equals(o.getClass())) {
            // close keyboard
            View view = getActivity().getCurrentFocus();
            // The keyboard is hidden only when a view currently has focus.
            if (view != null) {
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            AttachmentsPopUp popUp = new AttachmentsPopUp(getActivity(), new AttachmentsPopUp.AttachmentListener() {
                @Override
                public void onGalleryClick() {
                    openGallery();
                }

                @Override
                public void onDocumentClick() {
                    // These MIME types limit the document picker to office files, plain text, PDF
                    // and zip.
                    String[] documentMimeTypes = {
                            "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                            "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
                            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain", // .xls & .xlsx
                            "application/pdf",
                            "application/zip"
                    };
                    Intent intent;

                    // From KitKat on, ACTION_OPEN_DOCUMENT accepts the type list as
                    // EXTRA_MIME_TYPES, with a wildcard base type.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, documentMimeTypes);
                    } else {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        // Older versions join the list with "|". For example, two types a and b
                        // give "a|b|", and the substring drops the final separator to leave "a|b".
                        StringBuilder mimeTypes = new StringBuilder();
                        for (int i = 0, number = documentMimeTypes.length; i < number; i++) {
                            mimeTypes.append(documentMimeTypes[i]).append("|");
                        }
                        intent.setType(mimeTypes.substring(0, mimeTypes.length() - 1));
                    }
                    // The chosen document returns under code 300.
                    startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 300);
                }

                @Override
                public void onContactClick() {
                    // Picking from the phone data URI means the result row has NUMBER and
                    // DISPLAY_NAME columns, which the code 200 branch reads.
                    Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    startActivityForResult(contactPickerIntent, 200);
                }

                @Override
                public void onLocationClick() {
                    // Code 100 carries the chosen place. If Play services is missing or needs
                    // repair, the exception message is shown in a toast instead.
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    try {
                        startActivityForResult(builder.build(getActivity()), 100);
                    } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                        Toast.makeText(getActivity(), "Google Services Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onAudioClick() {
                    // Any audio type through a chooser. The result returns under code 600.
                    Intent intent = new Intent();
                    intent.setType("audio/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select File"), 600);

                }

                @Override
                public void onWebClick() {
                    // Follows the same guard pattern as openGallery, but checks the camera
                    // permission. A grant under code 1230 reopens the dialog.
                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    if (!PermissionChecker.checkCamera(activity)) {
                        return;
                    }

                    showMediaOptionsDialog();
                }
            });
            Rect location = new Rect();
            View viewRoot = getActivity().getWindow().getDecorView();
            viewRoot.getWindowVisibleDisplayFrame(location);
            // The popup is anchored to the bottom of the window's decor view. The action itself
            // emits nothing.
            popUp.showAtBottom(viewRoot);
            return Observable.empty();
        } else if (StringEvent.class.equals(o.getClass())) {
            StringEvent event = (StringEvent) o;
            GroupChatViewModel model = viewModel;
            String text = event.text;
            if (Validation.AmountFormatter.containsLink(text)) {
                ExtendedMessageDetails message = MessageFactory.create(model.fromJid, text, ChatType.CHAT, MessageType.LINK,
                        null, null, null, null, null, null, null, null, null, null, null);
                String preview = model.previewBuilder.build(MessageType.LINK, GroupChatViewModel.getSenderName(), text);
                // The message is saved locally before the send observable is created. The saved
                // copy does not depend on whether sending succeeds.
                model.repository.saveMessage(message, model.fromJid, preview);
                observable = model.repository.sendMessage(message);
            } else {
                ExtendedMessageDetails message = MessageFactory.create(model.fromJid, text, ChatType.CHAT, MessageType.TEXT,
                        null, null, null, null, null, null, null, null, null, null, null);
                model.repository.saveMessage(message, model.fromJid, text);
                observable = model.repository.sendMessage(message);
            }
            // The send stream goes through GroupChatDetailMapper before it is merged by the
            // flatMap in subscribeToChatActions.
            return observable.compose(GroupChatDetailMapper.INSTANCE);
        } else if (DescribedMessageException.class.equals(o.getClass())) {
            DescribedMessageException result = (DescribedMessageException) o;
            showTextChatFragment();
            GroupChatViewModel model = viewModel;
            String text = result.text;
            String description = result.description;
            ExtendedMessageDetails message = MessageFactory.create(model.fromJid, text, ChatType.CHAT, MessageType.QUOTE_MEDIA,
                    null, null, null, null, null, description, null, null, null, null, null);
            model.repository.saveMessage(message, model.fromJid, text);
            observable = model.repository.sendMessage(message);
            return observable.compose(GroupChatDetailMapper.INSTANCE);
        } else if (UriMessageException.class.equals(o.getClass())) {
            UriMessageException event = (UriMessageException) o;
            try {
                // create a gif file name
                File file = MediaStorageHelper.createMediaFile("gif");
                ContentResolver resolver = getContext().getContentResolver();
                // Try-with-resources closes the input stream after FileUtils.copyToFile, which
                // does not close its source.
                try (InputStream in = resolver.openInputStream(event.uri)) {
                    FileUtils.copyToFile(in, file);
                }
                MediaMetadata metadata;
                // The first two entries of getImageSize go to MediaMetadata in that order.
                int[] dimensions = FileHelper.getImageSize(file);
                metadata = new MediaMetadata(dimensions[0], dimensions[1]);
                AppLogger.log("Send message gif-upload for %s", event.uri);
                GroupChatViewModel model = viewModel;
                String fromJid = model.fromJid;
                MessageType type = MessageType.GBOARD_GIF_MEDIA;
                String absolutePath = file.getAbsolutePath();
                String size = FileHelper.formatSize(file.length());
                String mimeType = FileHelper.getMimeType(file.getName());
                ExtendedMessageDetails message = MessageFactory.create(fromJid, "", ChatType.CHAT, type, metadata, null,
                        absolutePath, size, mimeType, null, null, null, null, null, null);
                model.repository.saveMessage(message, model.fromJid, "Shared a Gif");
                return model.repository.sendMessage(message).compose(GroupChatDetailMapper.INSTANCE);
            } catch (Exception ex) {
                Toast.makeText(getContext(), "File not supported.", Toast.LENGTH_LONG).show();
                Crashlytics.logException(ex);
                showTextChatFragment();
                return Observable.empty();
            }
        } else if (TransactionEvent.class.equals(o.getClass())) {
            TransactionEvent transactionResponse = (TransactionEvent) o;
            showTextChatFragment();
            GroupChatViewModel model = viewModel;
            String text = transactionResponse.text;
            SharedTransactionMetadata metadata = SharedTransactionMetadata.fromTransactionResponse(transactionResponse.transaction);
            ExtendedMessageDetails message = MessageFactory.create(model.fromJid, text, ChatType.CHAT, MessageType.SHARED_TRANSACTION,
                    metadata, null, null, null, null, null, null, null, null, null, null);
            String preview = model.previewBuilder.build(MessageType.SHARED_TRANSACTION, GroupChatViewModel.getSenderName(), text);
            model.repository.saveMessage(message, model.fromJid, preview);
            observable = model.repository.sendMessage(message);
            return observable.compose(GroupChatDetailMapper.INSTANCE);

        } else if (TransactionRequestParam.class.equals(o.getClass())) {
            TransactionRequestParam transactionRequest = (TransactionRequestParam) o;
            // A payment goes to one partner; in a group there is none, so only a one-to-one host confirms it.
            if (getActivity() instanceof ChatDetailActivity) ((ChatDetailActivity) getActivity()).confirmTransaction(transactionRequest.request);
            // The text input is restored whatever the host activity is.
            showTextChatFragment();
        }

        // Reached by TransactionRequestParam and by any class not matched above.
        return Observable.empty();
    }

    /**
     * Dispatches on the request codes set by the pickers and the caption screen. Location (100),
     * photo (400), recorded video (450) and caption (700) check for RESULT_OK. Contact (200),
     * document (300), gallery (500) and audio (600) go ahead whenever data is non-null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Observable observable;
        // Needs an attached context. The document and audio branches use this resolver.
        ContentResolver contentResolver = getContext().getContentResolver();
        switch (requestCode) {
            case 100:
                // Builds a LOCATION_MEDIA message from the place's coordinates as decimal strings.
                // A missing address becomes "".
                if (resultCode == Activity.RESULT_OK) {
                    Place place = PlacePicker.getPlace(getActivity(), data);
                    GroupChatViewModel model = viewModel;
                    String latitude = String.valueOf(place.getLatLng().latitude);
                    String longitude = String.valueOf(place.getLatLng().longitude);
                    String address = place.getAddress() != null ? place.getAddress().toString() : "";
                    ExtendedMessageDetails message = MessageFactory.create(model.fromJid, "", ChatType.CHAT,
                            MessageType.LOCATION_MEDIA, null, null, null, null, null, null, latitude, longitude, address,
                            null, null);
                    String preview = model.previewBuilder.build(MessageType.LOCATION_MEDIA, GroupChatViewModel.getSenderName(), "");
                    model.repository.saveMessage(message, model.fromJid, preview);
                    observable = model.repository.sendMessage(message);
                    // Sending is subscribed on the io scheduler and observed on the main thread,
                    // the same wrapping that applyDefaultSchedulers returns.
                    Scheduler ioScheduler = Schedulers.io();
                    ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                    SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(observable, ioScheduler);
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                    addDisposable(new ObserveOnObservable<>(subscribeOn, mainScheduler).subscribe(GroupChatLoadErrorHandler.INSTANCE));
                }
                break;
            case 200:
                // Reads the first row of the picked phone entry and sends its name and number as
                // CONTACT_MEDIA. Any exception, such as a null cursor, is shown as a toast with
                // its message, and the finally block closes the cursor.
                if (data != null) {
                    Cursor cursor = null;
                    try {

                        Uri uri = data.getData();
                        cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
                        cursor.moveToFirst();

                        int phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                        int nameIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);

                        String phoneNumber = cursor.getString(phoneIndex);
                        String name = cursor.getString(nameIndex);
                        GroupChatViewModel model = viewModel;
                        ExtendedMessageDetails message = MessageFactory.create(model.fromJid, "", ChatType.CHAT,
                                MessageType.CONTACT_MEDIA, null, null, null, null, null, null, null, null, null, name,
                                phoneNumber);
                        String preview = model.previewBuilder.build(MessageType.CONTACT_MEDIA, GroupChatViewModel.getSenderName(), "");
                        model.repository.saveMessage(message, model.fromJid, preview);
                        observable = model.repository.sendMessage(message);
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(observable, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new ObserveOnObservable<>(subscribeOn, mainScheduler).subscribe(GroupChatExitErrorHandler.INSTANCE));

                    } catch (Exception ex) {
                        Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_LONG).show();
                    } finally {
                        if (cursor != null) cursor.close();
                    }
                }
                break;
            case 300:
                // The resolver supplies the MIME type and FileHelper turns the Uri into a file
                // path. The display name becomes the message text.
                if (data != null) {
                    Uri uri = data.getData();
                    String mimeType = contentResolver.getType(uri);
                    String path = FileHelper.resolvePath(getActivity(), uri, mimeType);
                    // A Uri that cannot be resolved to a path is only logged, and nothing is sent.
                    if (path != null) {
                        String fileName = FileHelper.getDisplayName(getActivity(), uri);
                        GroupChatViewModel model = viewModel;
                        File file = new File(path);
                        ExtendedMessageDetails message = MessageFactory.create(model.fromJid, fileName, ChatType.CHAT,
                                MessageType.DOCUMENT_MEDIA, null, null, file.getAbsolutePath(),
                                FileHelper.formatSize(file.length()), mimeType, null, null, null, null, null, null);
                        String preview = model.previewBuilder.build(MessageType.DOCUMENT_MEDIA, GroupChatViewModel.getSenderName(), "");
                        model.repository.saveMessage(message, model.fromJid, preview);
                        observable = model.repository.sendMessage(message);
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(observable, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new ObserveOnObservable<>(subscribeOn, mainScheduler).subscribe(GroupChatSendErrorHandler.INSTANCE));
                    } else {
                        AppLogger.warn("Don't know how to deal with selected doc " + uri);
                    }
                }
                break;
            case 400:
                // Needs both RESULT_OK and a stored Uri from showMediaOptionsDialog.
                if (resultCode == Activity.RESULT_OK && viewModel.pendingPhotoUri != null) {
                    ImageResizer resizer = new ImageResizer(getActivity(), 1200);

                    File photoFile = MediaStorageHelper.createMediaFile("jpg");
                    // The resizer writes the camera output into a new jpg. onStop only shows an
                    // error toast. onStart, when the file is readable, adds it to the media store
                    // as image/jpeg and opens the caption screen with isVideo false, so the send
                    // happens later under code 700.
                    resizer.resize(viewModel.pendingPhotoUri, photoFile, true, new StartStopListener() {
                        @Override
                        public void onStop() {
                            Toast.makeText(getActivity(), "Some error occurred with imageUrl. Please try again.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onStart() {
                            if (photoFile.canRead()) {
                                MediaScannerConnection.scanFile(getActivity(),
                                        new String[]{photoFile.getPath()},
                                        new String[]{"image/jpeg"}, null);

                                Intent intent = MediaCaptionActivity.createIntent(getActivity(), photoFile.getAbsolutePath(), viewModel.contactName, viewModel.contactAvatar, false);
                                startActivityForResult(intent, 700);
                            }
                        }
                    });
                    // Cleared right after the Uri is handed to the resizer, so a later code 400
                    // result without a new capture does nothing.
                    viewModel.pendingPhotoUri = null;
                }
                break;
            case 450:
                // video recording finished at data.getData()
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri videoFileUri = data.getData();
                    if (videoFileUri != null) {
                        AppLogger.log("recorded video at %s", videoFileUri);
                        // Reading the recorded Uri happens in GroupChatUriCallable on the io
                        // scheduler. The resulting File goes to GroupChatFileConsumer on the main
                        // thread, and failures go to GroupChatErrorConsumer.
                        Observable callable = Observable.fromCallable(new GroupChatUriCallable(this, videoFileUri));
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(callable, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new ObserveOnObservable<>(subscribeOn, mainScheduler).subscribe(new GroupChatFileConsumer(this), new GroupChatErrorConsumer(this)));
                    }
                }
                break;
            case 500:
                if (data != null) {
                    Uri imageUri = data.getData();

                    // Same resize-then-caption path as code 400, but with the resize flag set to
                    // false and no media store scan. Unlike code 400, resultCode is not checked.
                    ImageResizer imageResizer2 = new ImageResizer(getActivity(), 1200);
                    File resizedImageFile2 = MediaStorageHelper.createMediaFile("jpg");
                    imageResizer2.resize(imageUri, resizedImageFile2, false, new StartStopListener() {
                        @Override
                        public void onStop() {
                            Toast.makeText(getActivity(), "Selected file not supported. Please select another file.", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onStart() {

                            if (resizedImageFile2.canRead()) {
                                Intent intent = MediaCaptionActivity.createIntent(getActivity(), resizedImageFile2.getAbsolutePath(), viewModel.contactName, viewModel.contactAvatar, false);
                                startActivityForResult(intent, 700);
                            }
                        }
                    });
                }
                break;
            case 600:
                if (data != null) {
                    Uri uri = data.getData();
                    // As with documents, a Uri without a resolvable path is only logged. Here the
                    // message text is null, and the MIME type sent comes from the file name, not
                    // from the resolver.
                    String mimeType = contentResolver.getType(uri);
                    String path = FileHelper.resolvePath(getActivity(), uri, mimeType);
                    if (path != null) {
                        File file = new File(path);
                        GroupChatViewModel model = viewModel;
                        ExtendedMessageDetails message = MessageFactory.create(model.fromJid, null, ChatType.CHAT,
                                MessageType.AUDIO_MEDIA, null, null, file.getAbsolutePath(),
                                FileHelper.formatSize(file.length()), FileHelper.getMimeType(file.getName()), null, null,
                                null, null, null, null);
                        String preview = model.previewBuilder.build(MessageType.AUDIO_MEDIA, GroupChatViewModel.getSenderName(), "");
                        model.repository.saveMessage(message, model.fromJid, preview);
                        observable = model.repository.sendMessage(message);
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(observable, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new ObserveOnObservable<>(subscribeOn, mainScheduler).subscribe(GroupChatDeleteErrorHandler.INSTANCE));

                    } else {
                        AppLogger.warn("Don't know how to deal with selected audio " + uri);
                    }
                }
                break;
            case 700:
                // The caption result names the media file, its caption and whether it is a video.
                // The file is read from media_path whether it holds a video or an image.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String description = data.getStringExtra("media_caption");
                    String videoFilePath = data.getStringExtra("media_path");
                    boolean isVideo = data.getBooleanExtra("is_video", false);
                    File videoFile = new File(videoFilePath);

                    if (isVideo) {
                        GroupChatViewModel model = viewModel;
                        // Videos get a MINI_KIND frame thumbnail saved as jpg and are sent as
                        // VIDEO_MEDIA with no size metadata. If no frame can be extracted, an
                        // error observable takes the send's place and still runs through the same
                        // scheduling, so the error reaches GroupChatErrorHandler.
                        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
                        if (bitmap != null) {
                            File thumbFile = MediaStorageHelper.saveBitmapAsJpeg(bitmap);
                            ExtendedMessageDetails message = MessageFactory.create(model.fromJid, description, ChatType.CHAT,
                                    MessageType.VIDEO_MEDIA, null, thumbFile.getAbsolutePath(), videoFile.getAbsolutePath(),
                                    FileHelper.formatSize(videoFile.length()), FileHelper.getMimeType(videoFile.getName()),
                                    null, null, null, null, null, null);
                            String preview = model.previewBuilder.build(MessageType.VIDEO_MEDIA, GroupChatViewModel.getSenderName(), description);
                            model.repository.saveMessage(message, model.fromJid, preview);
                            observable = model.repository.sendMessage(message);
                        } else {
                            observable = Observable.error(new Exception("Thumb path cannot be empty"));
                        }
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(observable, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new ObserveOnObservable<>(subscribeOn, mainScheduler).subscribe(GroupChatErrorHandler.INSTANCE));
                    } else {
                        GroupChatViewModel model = viewModel;
                        // Images get their thumbnail and metadata from ThumbnailHolder and are
                        // sent as IMAGE_MEDIA with that metadata. A null thumbnail gives an error
                        // observable in place of the send.
                        ThumbnailHolder holder = new ThumbnailHolder(videoFile.getAbsolutePath());
                        MediaMetadata metadata = holder.metadata;
                        Bitmap thumbBitmap = holder.thumbnail;
                        if (thumbBitmap != null) {

                            File thumbPath = MediaStorageHelper.saveBitmapAsJpeg(thumbBitmap);
                            ExtendedMessageDetails message = MessageFactory.create(model.fromJid, description, ChatType.CHAT,
                                    MessageType.IMAGE_MEDIA, metadata, thumbPath.getAbsolutePath(), videoFile.getAbsolutePath(),
                                    FileHelper.formatSize(videoFile.length()), FileHelper.getMimeType(videoFile.getName()),
                                    null, null, null, null, null, null);
                            String preview = model.previewBuilder.build(MessageType.IMAGE_MEDIA, GroupChatViewModel.getSenderName(), description);
                            model.repository.saveMessage(message, model.fromJid, preview);
                            observable = model.repository.sendMessage(message);
                        }else {
                            observable = Observable.error(new Exception("ThumbBitmap cannot be empty"));
                        }
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(observable, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new ObserveOnObservable<>(subscribeOn, mainScheduler).subscribe(GroupChatImageConsumer.INSTANCE));
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends the tapped message again through the host activity's repository, not the view model's.
     * Image and video messages need a non-empty file path and thumbnail path, and both files must
     * exist. Audio and document messages need only a non-empty file path. Other types, and null
     * messages, are ignored.
     */
    @Override
    public void onMessageClick(ExtendedMessageDetails message) {
        if (message != null) {
            MessageType messageType = message.messageType;
            String thumbnailPath = message.thumbnailPath;
            String filePath = message.filePath;
            if (((messageType == MessageType.IMAGE_MEDIA) || (messageType == MessageType.VIDEO_MEDIA))
                    && !TextUtils.isEmpty(filePath)
                    && !TextUtils.isEmpty(thumbnailPath)) {
                // thumbFile is built from filePath and file from thumbnailPath. The existence
                // check needs both to exist, so the order does not matter.
                File thumbFile = new File(filePath);
                File file = new File(thumbnailPath);

                if (thumbFile.exists() && file.exists()) {
                    Observable observable = ((GroupChatDetailActivity) getActivity()).repository.sendMessage(message);
                    Scheduler ioScheduler = Schedulers.io();
                    ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                    SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(observable, ioScheduler);
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                    addDisposable(new ObserveOnObservable<>(subscribeOn, mainScheduler).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
                }
            } else if ((messageType == MessageType.AUDIO_MEDIA || messageType == MessageType.DOCUMENT_MEDIA) && !TextUtils.isEmpty(message.filePath)) {
                Observable observable = ((GroupChatDetailActivity) getActivity()).repository.sendMessage(message);
                Scheduler ioScheduler = Schedulers.io();
                ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(observable, ioScheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                addDisposable(new ObserveOnObservable<>(subscribeOn, mainScheduler).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
            }
        }
    }

    /**
     * Each long press on a message queues its attachment with a new MediaDownloader.
     */
    @Override
    public void onMessageLongClick(ExtendedMessageDetails message) {
        if (message != null) {
            MediaDownloader downloader = new MediaDownloader();
            downloader.queueAttachment(message);
        }
    }

    /**
     * Toggles the row whatever the current selection state. onItemLongClick is what switches the
     * toolbar into edit mode.
     */
    @Override
    public void onItemClick(int position) {
        toggleSelection(position);
    }

    /**
     * Enters selection mode. The activity flag and the adapter's timestamp display are set, the
     * toolbar menu is cleared and the edit toolbar is shown, and then the pressed row is toggled
     * into the selection.
     */
    @Override
    public void onItemLongClick(int position) {
        GroupChatDetailActivity activity = (GroupChatDetailActivity) getActivity();
        activity.isSelectionMode = true;
        adapter.showTimestamps = true;

        activity.toolbar.getMenu().clear();

        activity.toolbarContentDefault.setVisibility(View.GONE);
        activity.toolbarContentEditMessages.setVisibility(View.VISIBLE);

        toggleSelection(position);

        // rebind adapter argument
        adapter.notifyItemChanged(position);

    }

    /**
     * Selection is keyed by String.valueOf(messageId), so toggling the same message twice removes
     * it. For example, selecting the row with id 42 adds key "42", and pressing it again removes
     * that key.
     */
    private void toggleSelection(int position) {
        // While a filter is active, positions refer to filteredMessages, so the message has to be
        // looked up in that list.
        List<ExtendedMessageDetails> messages = adapter.messageList.filteredMessages != null ?
                adapter.messageList.filteredMessages : adapter.messageList.messages;
        // An empty or missing list leaves the selection unchanged.
        if ((messages == null) || (messages.size() <= 0)) return;
        ExtendedMessageDetails message = messages.get(position);

        if (message == null) {
            return;
        }
        String messageId = String.valueOf(message.messageId);

        if (adapter.selectedIds.containsKey(messageId)) {
            adapter.selectedIds.remove(messageId);
        } else {
            adapter.selectedIds.put(messageId, message);
        }
        adapter.notifyItemChanged(position);
        GroupChatDetailActivity activity = (GroupChatDetailActivity) getActivity();
        if (activity != null) {
            int size = adapter.selectedIds.size();
            // The counter shows the current number of selected messages.
            activity.txtNumSelected.setText(String.valueOf(size));
        }

        // Passes a snapshot of the selected messages so the toolbar can be rebuilt from it.
        updateSelectionToolbar(new ArrayList<>(adapter.selectedIds.values()), position);
    }

    /**
     * Copy is shown only when every selected message is TEXT. Selecting one TEXT and one
     * IMAGE_MEDIA message hides it. When the selection becomes empty, the loop finds no non-text
     * message, but the empty branch below then leaves selection mode anyway.
     */
    private void updateSelectionToolbar(List<ExtendedMessageDetails> messages, int index) {
        boolean allTextMessages = true;

        for (ExtendedMessageDetails message : messages) {
            if (message.messageType != MessageType.TEXT) {
                allTextMessages = false;
            }
        }

        GroupChatDetailActivity activity = (GroupChatDetailActivity) getActivity();
        if (activity != null) {
            activity.actionCopy.setVisibility(allTextMessages ? View.VISIBLE : View.GONE);

            // This is the only place that resets isSelectionMode and showTimestamps to false. It
            // runs when the last selected row is toggled off.
            if (adapter.selectedIds.values().size() == 0) {

                activity.isSelectionMode = false;
                adapter.showTimestamps = false;
                activity.toolbarContentDefault.setVisibility(View.VISIBLE);
                activity.toolbarContentEditMessages.setVisibility(View.GONE);

                adapter.selectedIds.clear();
                adapter.notifyDataSetChanged();
                adapter.notifyItemChanged(index);
            }
        }

    }

    /**
     * Copies the selected text message(s) to the clipboard.
     */
    public void copySelectedMessages() {
        // Copies only the first link when exactly one message is selected and it contains any
        // links. For example, a message with two links copies just the first. Any other selection
        // copies the joined text of all selected messages.
        List<ExtendedMessageDetails> messages = new ArrayList<>(adapter.selectedIds.values());
        String text;
        if (messages.size() == 1) {
            String fullMsg = messages.get(0).text;

            List<String> links = Validation.AmountFormatter.extractLinks(fullMsg);

            if (!links.isEmpty()) {
                text = links.get(0);
            } else {
                text = MediaStorageHelper.joinExtendedMessageDetails(messages);
            }
        } else {
            text = MediaStorageHelper.joinExtendedMessageDetails(messages);
        }

        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied messages", text);
        assert clipboard != null;
        clipboard.setPrimaryClip(clip);

        // Clears the selection, resets the counter text to "1" and restores the default toolbar,
        // but leaves activity.isSelectionMode and adapter.showTimestamps as they were.
        adapter.selectedIds.clear();
        adapter.notifyDataSetChanged();

        GroupChatDetailActivity activity = (GroupChatDetailActivity) getActivity();
        if (activity != null) {
            activity.txtNumSelected.setText("1");
            activity.toolbarContentDefault.setVisibility(View.VISIBLE);
            activity.toolbarContentEditMessages.setVisibility(View.GONE);

            Toast.makeText(activity, "Copied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reply to the currently selected message.
     */
    public void replyToSelected() {
        // Acts only when exactly one message is selected. With any other count the selection and
        // toolbar stay as they are.
        List<ExtendedMessageDetails> messages = new ArrayList<>(adapter.selectedIds.values());
        if (messages.size() == 1) {
            ExtendedMessageDetails message = messages.get(0);

            if (message != null) {
                // Swaps the input area for a reply box quoting the message and subscribes to it.
                // Its result comes back through handleChatAction as a quoted message.
                ReplyChatFragment fragment = ReplyChatFragment.newInstance(message, viewModel.fromJid);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.fragment_chat_action_container, fragment, "ChatActionFragment");
                transaction.commit();
                subscribeToChatActions(fragment);

                adapter.selectedIds.clear();
                adapter.notifyDataSetChanged();

                GroupChatDetailActivity activity = (GroupChatDetailActivity) getActivity();
                if (activity != null) {
                    activity.txtNumSelected.setText("1");
                    activity.toolbarContentDefault.setVisibility(View.VISIBLE);
                    activity.toolbarContentEditMessages.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Starts one delete per selected message. Each runs on the repository's disk executor and
     * finishes on the main thread into GroupChatTask. These subscriptions are not added to any
     * container, so they run to completion even if the fragment goes away.
     */
    public void deleteSelectedMessages() {
        List<ExtendedMessageDetails> messages = new ArrayList<>(adapter.selectedIds.values());
        for (ExtendedMessageDetails message : messages) {
            MessageRepository repository = viewModel.repository;
            Completable completable = Completable.fromAction(new DeleteMessageAction(repository, message));
            Scheduler diskScheduler = Schedulers.from(repository.executors.diskIO);
            ObjectHelper.requireNonNull(diskScheduler, "scheduler is null");
            CompletableSubscribeOn subscribeOn = new CompletableSubscribeOn(completable, diskScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
            new CompletableObserveOn(subscribeOn, mainScheduler).subscribe(GroupChatTask.INSTANCE);
        }

        // The selection is cleared straight away, before the deletes finish.
        adapter.selectedIds.clear();
        adapter.notifyDataSetChanged();

        GroupChatDetailActivity activity = (GroupChatDetailActivity) getActivity();
        if (activity != null) {
            activity.txtNumSelected.setText("1");
            activity.toolbarContentDefault.setVisibility(View.VISIBLE);
            activity.toolbarContentEditMessages.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the current action fragment by its shared tag and calls initialize on it only when it
     * is attached. If no such fragment exists, nothing happens.
     */
    public static void resetChatAction(GroupChatDetailFragment fragment) {
        RxFragment actionFragment = (RxFragment) fragment.getChildFragmentManager().findFragmentByTag("ChatActionFragment");
        if (actionFragment != null && actionFragment.isAdded()) {
            actionFragment.initialize();
        }
    }

    /**
     * Opens a reply box for the message at an adapter position and resets the selection toolbar,
     * as replyToSelected does. A null message is thrown on purpose, so it ends up with every other
     * failure as a Crashlytics log and no visible change.
     */
    public static void replyToMessage(GroupChatDetailFragment fragment, int position) {
        try {
            ExtendedMessageDetails message = fragment.adapter.getMessage(position);
            if (message == null) {
                throw new Exception("Quoted Message cannot be null");
            }
            ReplyChatFragment replyFragment = ReplyChatFragment.newInstance(message, fragment.viewModel.fromJid);
            FragmentTransaction transaction = fragment.getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_chat_action_container, replyFragment, "ChatActionFragment");
            transaction.commit();
            fragment.subscribeToChatActions(replyFragment);
            fragment.adapter.selectedIds.clear();
            fragment.adapter.notifyDataSetChanged();
            GroupChatDetailActivity activity = (GroupChatDetailActivity) fragment.getActivity();
            if (activity != null) {
                activity.txtNumSelected.setText("1");
                activity.toolbarContentDefault.setVisibility(View.VISIBLE);
                activity.toolbarContentEditMessages.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }

    /**
     * Writes the packet's string form to the app log. logChatMessage does the same thing.
     */
    public static void logMessage(Message message) {
        AppLogger.log(message.toString());
    }

    /**
     * True sends a composing notice under the sender name, and false sends an inactive notice.
     * Without a typing status, both return an error observable. A null Boolean throws
     * NullPointerException when it is unboxed.
     */
    public static ObservableSource notifyTyping(GroupChatDetailFragment fragment, Boolean isTyping) {
        Observable observable;
        if (isTyping) {
            GroupChatViewModel model = fragment.viewModel;
            observable = model.typingStatus == null
                    ? Observable.error(new Exception("Typing status cannot be null"))
                    : model.typingStatus.notifyIsComposing(GroupChatViewModel.getSenderName()).toObservable();
        } else {
            GroupChatViewModel model = fragment.viewModel;
            observable = model.typingStatus == null
                    ? Observable.error(new Exception("Typing status cannot be null"))
                    : model.typingStatus.notifyIsInactive().toObservable();
        }
        return observable;
    }

    public static void logChatMessage(Message message) {
        AppLogger.log(message.toString());
    }

    /**
     * Copies the Uri's content into a new mp4 file. FileUtils.copyInputStreamToFile closes the
     * stream. It then calls delete on a File built from uri.getPath() and ignores the result.
     */
    public static File copyVideoFile(GroupChatDetailFragment fragment, Uri uri) throws IOException {
        InputStream stream = fragment.getActivity().getContentResolver().openInputStream(uri);
        File file = MediaStorageHelper.createMediaFile("mp4");
        FileUtils.copyInputStreamToFile(stream, file);
        new File(uri.getPath()).delete();
        return file;
    }

    /**
     * Opens the caption screen for the file with isVideo true. Its result returns under code 700
     * and is sent as VIDEO_MEDIA.
     */
    public static void openVideoCaption(GroupChatDetailFragment fragment, File file) {
        fragment.startActivityForResult(MediaCaptionActivity.createIntent(fragment.getActivity(), file.getAbsolutePath(),
                fragment.viewModel.contactName, fragment.viewModel.contactAvatar, true), 700);
    }

    public static void onMessageDeleted() {
        AppLogger.log("Deleted message");
    }

    /**
     * Subscribes on io and observes on the main thread. This is the same wrapping written out
     * inline in onActivityResult and onMessageClick.
     */
    public static ObservableSource applyDefaultSchedulers(Observable observable) {
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        SubscribeOnObservable subscribeOn = new SubscribeOnObservable<>(observable, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        return new ObserveOnObservable<>(subscribeOn, mainScheduler);
    }

    /**
     * Lets static callers reach the private handleChatAction and passes on its checked exception.
     */
    public static ObservableSource mapChatAction(GroupChatDetailFragment fragment, Bindings.Binding action) throws Exception {
        return fragment.handleChatAction(action);
    }


    /** Nothing plays inside the group chat list itself; the media screens release their own players. */
    @Override
    protected void releaseMedia() {
    }

    // The names the helper classes (mappers, consumers, callables) call.

    public static ObservableSource handleAction(GroupChatDetailFragment fragment, Bindings.Binding action) throws Exception {
        // Calls handleChatAction through mapChatAction.
        return mapChatAction(fragment, action);
    }

    public static ObservableSource typingStatusFor(GroupChatDetailFragment fragment, Boolean isTyping) {
        // Calls notifyTyping with the same arguments.
        return notifyTyping(fragment, isTyping);
    }

    public static void onAudioSendFailure(Throwable throwable) {
        // Logs as an audio send failure.
        onAudioSendError(throwable);
    }

    public static void openMediaCaption(GroupChatDetailFragment fragment, File file) {
        // Always opens the caption screen in video mode, whatever the file holds.
        openVideoCaption(fragment, file);
    }

    public static File copyUriToFile(GroupChatDetailFragment fragment, Uri uri) throws IOException {
        // Always writes to a new mp4 file, whatever the source type.
        return copyVideoFile(fragment, uri);
    }

    public static void logDeletedMessage() {
        // Writes the same "Deleted message" log line as onMessageDeleted.
        onMessageDeleted();
    }

    public static void logMessageAlt(Message message) {
        logChatMessage(message);
    }

    public static void refreshChatAction(GroupChatDetailFragment fragment) {
        // Calls resetChatAction on the same fragment.
        resetChatAction(fragment);
    }
}
