/*
 * Runs a one-to-one chat screen: a bottom-anchored message list backed by DirectChatAdapter, a
 * swappable child "chat action" fragment (text, reply, send money, request money, share
 * transaction) in a container, and a floating options menu. Actions emitted by the child fragment
 * are flat-mapped through handleChatAction, which either changes the UI or builds a MessageDetails
 * and hands it to the view model's messageSender. Picker, capture and caption screens come back
 * through onActivityResult, keyed by request code, and turn into media messages the same way.
 * Shared state sits in viewModel (optionsOpen, pendingCaptureUri, typingStatus) and in the
 * adapter's selection map. onCreate must build viewModel and chatAdapter before onCreateView,
 * since the view setup uses both.
 */
package safaricom.alpha.bonga.fragments;
import app.core.SingleSubscribeOn;
import app.core.SingleObserveOn;
import app.core.SingleToObservable;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import app.core.DirectChatAdapter;
import app.core.BongaApplication;
import app.core.MessageDetails;
import app.core.MessageType;
import app.core.TransactionType;
import app.core.ChatDetailClickListener;
import app.core.ChatDetailErrorHandler;
import app.core.ChatDetailFailureHandler;
import app.core.MediaBaseFragment;
import app.core.ChatDetailAudioErrorHandler;
import app.core.ChatDetailBackClickListener;
import app.core.ChatDetailLayoutListener;
import app.core.ChatDetailThrowableHandler;
import app.core.ChatDetailFileHandler;
import app.core.ChatDetailErrorLogger;
import app.core.ChatDetailErrorPrinter;
import app.core.ChatDetailUriCallable;
import app.core.ChatDetailResultMapper;
import app.core.ReceiptActionHandler;
import app.core.ChatDetailMenuClickListener;
import app.core.ChatDetailErrorNotifier;
import app.core.ChatDetailBooleanMapper;
import app.core.ChatDetailMessageHandler;
import app.core.ChatDetailAttachClickListener;
import app.core.ChatDetailMessageSink;
import app.core.ErrorTraceLogger;
import app.core.ChatActionFragment;
import app.core.DefaultBindingRef;
import app.core.CodedMessageException;
import app.core.TransactionRequestParam;
import app.core.PlaceholderParam;
import app.core.DescribedMessageException;
import app.core.UriMessageException;
import app.core.EmptyParam;
import app.core.MediaStorageHelper;
import app.core.Listener;
import app.core.FileHelper;
import app.core.StartStopListener;
import app.core.StringEvent;
import app.core.IntEvent;
import app.core.TransactionEvent;
import app.core.ResultCodeListener;
import app.core.MediaDownloader;
import app.core.ImageCompressor;
import app.core.MessageKeys;
import app.core.PermissionChecker;
import app.core.ChatViewModelFactory;
import app.core.ChatViewModel;
import app.core.PauseTask;
import app.core.ThumbnailHolder;
import app.core.Logger2;
import app.core.Bindings;
import io.reactivex.Flowable;
import app.core.DisposableBag;
import app.core.GroupMessageHandler;
import app.core.SwipeHelper;
import app.core.SwipeCallback;
import app.core.MessageFactory;
import app.core.Validation;
import app.core.UriHelper;
import androidx.fragment.app.FragmentTransaction;
import app.core.ViewStyler;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.schedulers.Schedulers;

import org.apache.commons.io.FileUtils;
import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.activities.ChatDetailActivity;
import safaricom.alpha.bonga.activities.MediaCaptionActivity;
import safaricom.alpha.bonga.database.metadata.MediaMetadata;
import safaricom.alpha.bonga.database.metadata.SharedTransactionMetadata;
import safaricom.alpha.bonga.fragments.chat_actions.ReplyChatFragment;
import safaricom.alpha.bonga.fragments.chat_actions.RequestMoneyFragment;
import safaricom.alpha.bonga.fragments.chat_actions.SendMoneyChatFragment;
import safaricom.alpha.bonga.fragments.chat_actions.ShareTransactionFragment;
import safaricom.alpha.bonga.fragments.chat_actions.TextChatFragment;
import safaricom.alpha.bonga.models.TransactionResponse;
import safaricom.alpha.bonga.views.AttachmentsPopUp;
import app.core.LogErrorConsumer;

public class ChatDetailFragment extends MediaBaseFragment implements DirectChatAdapter.ChatActionListener {

    /**
     * Public, non-final tag holding the fully qualified class name.
     */
    public static String TAG = ChatDetailFragment.class.getName();
    /**
     * The hosting activity cast to Listener in onCreate; onStart reports this fragment to it, and
     * onDestroy drops it.
     */
    private Listener backHandlerHost;
    /**
     * Holds the two subscriptions made for each child action fragment in subscribeToActionResults;
     * it is emptied only in onDestroy.
     */
    private DisposableBag disposables = new DisposableBag();
    /**
     * Created and registered in releaseMedia and unregistered in onDestroyView, so releaseMedia
     * must run before the view is destroyed.
     */
    private RecyclerView.AdapterDataObserver adapterDataObserver;
    /**
     * ButterKnife fills these views in onCreateView, so none of them can be touched before that
     * call.
     */
    @BindView(2131361932)
    RecyclerView mMessagesRecyclerview;
    @BindView(2131362310)
    FloatingActionButton fabSendMessagOrMpesa;
    @BindView(2131362311)
    FloatingActionButton fabMain;
    @BindView(2131361935)
    LinearLayout chatInputLayout;
    @BindView(2131361940)
    TextView floatingDateView;
    @BindView(2131361937)
    FloatingActionButton fabShowEndOfMessage;
    @BindView(2131361934)
    View fragmentContainer;
    /**
     * Built in onCreate from the fragment arguments; every send path and the menu state read it,
     * so it stays null if the fragment has no arguments.
     */
    public ChatViewModel viewModel;
    /**
     * These menu views are looked up by id in initiateChatComponent instead of through
     * ButterKnife.
     */
    private LinearLayout optionsLayout;
    private LinearLayout secondaryOptionsLayout;
    private View menuOverlay;
    private FloatingActionButton fabAttach;
    private FloatingActionButton fabSendMoney;
    /**
     * Created in onCreate with this fragment as its ChatActionListener, so the adapter's click,
     * resend, delete and send callbacks land in the overrides below.
     */
    public DirectChatAdapter chatAdapter;

    /**
     * Packs the chat identities, contact details and enabled flag under the keys onCreate reads
     * back; with no SharedTransaction key, releaseMedia opens the plain text action.
     */
    public static ChatDetailFragment newInstance(String jabberIdFrom, String jabberIdTo,
                                                 String contactNumber, String contactName,
                                                 String contactImageName, boolean chatEnabled) {

        ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
        Bundle args = new Bundle();
        args.putString("JabberIdFromString", jabberIdFrom);
        args.putString("JabberIdToString", jabberIdTo);
        args.putString("ContactNumberString", contactNumber);
        args.putString("ContactNameString", contactName);
        args.putString("ContactAvatar", contactImageName);
        args.putBoolean("chat_enabled", chatEnabled);
        chatDetailFragment.setArguments(args);
        return chatDetailFragment;
    }

    /**
     * Same arguments as newInstance, plus the SharedTransaction flag and the serialized
     * transaction; releaseMedia sees either one and opens ShareTransactionFragment with that
     * transaction instead of the text action.
     */
    public static ChatDetailFragment newSharedTransactionInstance(String jabberIdFrom, String jabberIdTo,
                                                                  String contactNumber, String contactName,
                                                                  String contactImageName, boolean chatEnabled,
                                                                  TransactionResponse transaction) {

        ChatDetailFragment chatDetailFragment = new ChatDetailFragment();
        Bundle args = new Bundle();
        args.putString("JabberIdFromString", jabberIdFrom);
        args.putString("JabberIdToString", jabberIdTo);
        args.putString("ContactNumberString", contactNumber);
        args.putString("ContactNameString", contactName);
        args.putString("ContactAvatar", contactImageName);
        args.putBoolean("chat_enabled", chatEnabled);
        args.putBoolean("SharedTransaction", true);
        args.putSerializable("TRANSACTION", transaction);
        chatDetailFragment.setArguments(args);
        return chatDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fails at creation if the host does not implement Listener, because onStart calls onEvent
        // on it without checking.
        if (!(getActivity() instanceof Listener)) {
            throw new ClassCastException("Hosting activity must implement BackHandlerInterface");
        } else {
            backHandlerHost = (Listener) getActivity();
        }

        // Without arguments neither viewModel nor chatAdapter is made, and initiateChatComponent
        // and releaseMedia use both, so this fragment must come from one of the two factories
        // above; chat_enabled falls back to true when absent.
        if (getArguments() != null) {
            ChatViewModelFactory factory = new ChatViewModelFactory(
                    BongaApplication.getInstance(),
                    getArguments().getString("JabberIdFromString"),
                    getArguments().getString("JabberIdToString"),
                    getArguments().getString("ContactNumberString"),
                    getArguments().getString("ContactNameString"),
                    getArguments().getString("ContactAvatar"),
                    getArguments().getBoolean("chat_enabled", true)
            );
            viewModel = ViewStyler.of(this, factory).get(ChatViewModel.class);

            // The adapter is created here rather than in onCreateView, so it outlives the view;
            // that is why onDestroyView has to unregister the observer.
            chatAdapter = new DirectChatAdapter(getActivity(), this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root goes into the inherited view field, which initiateChatComponent uses
        // for its findViewById calls.
        view = inflater.inflate(2131558575, container, false);
        ButterKnife.bind(this, view);

        // Runs after ButterKnife.bind because it reads fabMain and mMessagesRecyclerview right
        // away.
        initiateChatComponent();

        return view;
    }

    private void initiateChatComponent() {
        // releaseMedia comes first: it installs the first child action, the reversed layout
        // manager and the insert observer before the adapter is attached below.
        releaseMedia();

        optionsLayout = view.findViewById(2131362313);
        secondaryOptionsLayout = view.findViewById(2131362312);
        menuOverlay = view.findViewById(2131362305);
        fabAttach = view.findViewById(2131362303);
        fabSendMoney = view.findViewById(2131362304);
        // Both secondary buttons get listener objects built around this fragment; the static
        // helpers near the end of the class take the same instance.
        fabAttach.setOnClickListener(new ChatDetailBackClickListener(this));
        fabSendMoney.setOnClickListener(new ChatDetailClickListener(this));
        // Starts with the same icon showChatActionFragment uses for the text action.
        fabMain.setImageResource(2131231493);
        menuOverlay.setOnClickListener(new ChatDetailMenuClickListener(this));

        // The layout manager was already set by releaseMedia, so the list draws in reversed order
        // from its first layout.
        mMessagesRecyclerview.setAdapter(chatAdapter);

        final ChatDetailFragment chatFragment = ChatDetailFragment.this;
        // On a swipe, the callback's code is used as an adapter position; the message there is
        // opened for quoting. quoteMessage throws on a null message, and that failure, like any
        // other here, goes to Crashlytics instead of crashing the screen.
        SwipeCallback swipeCallback = new SwipeCallback(mMessagesRecyclerview.getContext(),

                new ResultCodeListener() {
                    @Override
                    public void onResultCode(int code) {
                        try {
                            quoteMessage(chatFragment.chatAdapter.getMessage(code));
                        } catch (Exception e) {
                            Crashlytics.logException(e);
                        }
                    }
                });

        // Attaching the helper lets swipes on rows reach the callback above.
        SwipeHelper swipeHelper = new SwipeHelper(swipeCallback);
        swipeHelper.attachToRecyclerView(mMessagesRecyclerview);
    }

    @Override
    public final boolean isPlaying() {
        // Collapses the options menu and returns true if it was open, otherwise does nothing and
        // returns false, so the caller can tell whether the call was used up.
        if (viewModel.optionsOpen) {
            collapseMenu();
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Receipts are read on the io scheduler and delivered on the main thread to
        // ReceiptActionHandler, which gets the adapter. A new subscription is added on every
        // resume.
        Flowable flowable = viewModel.receipts.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        DirectChatAdapter chatAdapter2 = chatAdapter;
        addDisposable(flowable.subscribe(new ReceiptActionHandler(chatAdapter2), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, GroupMessageHandler.MaxRequester.INSTANCE));
    }

    @Override
    public void onPause() {
        super.onPause();

        // Tells the peer the user went inactive. A missing typingStatus becomes an error Single,
        // so the same chain always runs and the error reaches RxJava's missing-error handler
        // instead of a null dereference.
        ChatViewModel viewModel = this.viewModel;
        Single typingStatus = viewModel.typingStatus == null
                ? Single.error(new Exception("Typing status cannot be null"))
                : viewModel.typingStatus.notifyIsInactive();
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        // Wrapping in SingleSubscribeOn then SingleObserveOn does the same as
        // subscribeOn(io).observeOn(main): the work runs on io and the result returns on the main
        // thread. The requireNonNull checks match what those operators check.
        SingleSubscribeOn subscribedStatus = new SingleSubscribeOn<>(typingStatus, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        addDisposable(new SingleObserveOn<>(subscribedStatus, mainScheduler).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));

        ChatViewModel pausedViewModel = this.viewModel;
        // The pause work runs on the view model's background executor, off the main thread.
        pausedViewModel.executors.background.execute(new PauseTask(pausedViewModel));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers this fragment with the host each time it starts.
        backHandlerHost.onEvent(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must match the registration in releaseMedia; the adapter lives on past the view, and a
        // leftover observer would scroll a recycler view that no longer exists.
        chatAdapter.unregisterAdapterDataObserver(adapterDataObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes every subscription in the bag, including those from earlier child action
        // fragments.
        disposables.clear();
        backHandlerHost = null;
    }

    public final void showChatActionFragment(ChatActionFragment action) {
        // Each call replaces the child in the container and tags it "ChatActionFragment", the tag
        // refreshChatActionFragment looks up. commit() runs the swap later, not right away.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        fragmentTransaction.replace(2131362116, action, "ChatActionFragment");
        fragmentTransaction.commit();

        // The text action gets one main-FAB icon and every other action another; an IntEvent can
        // still change it afterwards.
        if (action instanceof TextChatFragment) {
            fabMain.setImageResource(2131231493);
        } else {
            fabMain.setImageResource(2131231367);
        }
        // The new child's streams are subscribed here; subscriptions to earlier children stay in
        // the bag until onDestroy clears it.
        subscribeToActionResults(action);
    }

    private void subscribeToActionResults(ChatActionFragment action) {
        // Every action from the child goes through ChatDetailResultMapper, which is built with
        // this fragment; results arrive on the main thread. Because of flatMap, an error from any
        // inner source ends this subscription, and the child's later actions are then not handled.
        this.disposables.add(
                action.actions()
                        .flatMap(new ChatDetailResultMapper(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ChatDetailMessageSink.INSTANCE,
                                LogErrorConsumer.INSTANCE,
                                Functions.EMPTY_ACTION,
                                Functions.emptyConsumer()
                        )
        );
        // Typing events are mapped the same way but have no observeOn, so their results arrive on
        // whatever thread the mapped source uses.
        this.disposables.add(
                action.typingEvents()
                        .flatMap(new ChatDetailBooleanMapper(this))
                        .subscribe(
                                ChatDetailMessageHandler.INSTANCE,
                                LogErrorConsumer.INSTANCE,
                                Functions.EMPTY_ACTION,
                                Functions.emptyConsumer()
                        )
        );
    }

    /**
     * Dispatches on the exact runtime class (equals, not instanceof), so a subclass of a known
     * action falls through to the empty result. UI-only actions return Observable.empty(); send
     * actions return the Single from messageSender.prepare as an observable, which the flatMap in
     * subscribeToActionResults merges in.
     */
    private ObservableSource handleChatAction(Bindings.Binding action) throws Exception {
        Observable actionResult;

        String chatActionClassName = action.getClass().getSimpleName();
        // The analytics event is logged before any branch, so unknown actions are counted too,
        // under their simple class name.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(BongaApplication.getInstance().getApplicationContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, chatActionClassName);
        firebaseAnalytics.logEvent("chat_action", bundle);

        // Show the text chat action
        if (PlaceholderParam.class.equals(action.getClass())) {
            // Resets the child area to the text action and emits nothing.
            showChatActionFragment(TextChatFragment.newInstance(viewModel.chatEnabled));
            return Observable.empty();
        }

        // Set the main FAB icon
        if (IntEvent.class.equals(action.getClass())) {
            IntEvent iconAction = (IntEvent) action;
            // The event's code is used directly as a drawable resource for the main FAB.
            fabMain.setImageResource(iconAction.code);
            return Observable.empty();
        }

        // Toggle the options menu
        if (EmptyParam.class.equals(action.getClass())) {
            // Toggles the menu; the opening half here and collapseMenu must stay in step on
            // optionsOpen, visibility, rotation and translation.
            if (viewModel.optionsOpen) {
                collapseMenu();
            } else {
                viewModel.optionsOpen = true;
                optionsLayout.setVisibility(View.VISIBLE);
                secondaryOptionsLayout.setVisibility(View.VISIBLE);
                menuOverlay.setVisibility(View.VISIBLE);
                // This +180 rotation is undone by the -180 in collapseMenu; changing one without
                // the other leaves the FAB turned over time.
                fabMain.animate().rotationBy(180);
                fabMain.setImageResource(2131231275);
                // A negative translationY moves each layout up by its dimension, so the two rows
                // slide to different heights above the FAB.
                optionsLayout.animate().translationY(-getResources().getDimension(2131165584));
                secondaryOptionsLayout.animate().translationY(-getResources().getDimension(2131165572));
            }
            return Observable.empty();
        }

        // Show the attachments popup
        if (DefaultBindingRef.class.equals(action.getClass())) {
            // Hide the keyboard if it's being displayed
            View currentFocus = this.getActivity().getCurrentFocus();
            // The keyboard is hidden first so the popup is not shown under it. Each popup callback
            // below starts a screen whose result onActivityResult handles: location 100, contact
            // 200, document 300, audio 600, gallery 500, and capture through showCaptureDialog
            // (photo 400, video 450).
            if (currentFocus != null) {
                InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
            }
            // Now display the popup
            AttachmentsPopUp popup = new AttachmentsPopUp(this.getActivity(), new AttachmentsPopUp.AttachmentListener() {

                @Override
                public void onLocationClick() {
                    // Building the picker intent throws when Play services are missing or need
                    // repair; the user sees the message in a toast instead.
                    PlacePicker.IntentBuilder intentBuilder = new PlacePicker.IntentBuilder();
                    try {
                        Intent intent = intentBuilder.build(getActivity());
                        startActivityForResult(intent, 100);
                    } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e) {
                        Toast.makeText(getActivity(), "Google Services Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onContactClick() {
                    // Picks a phone row rather than a whole contact, so case 200 can read NUMBER
                    // and DISPLAY_NAME from the returned row.
                    Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                    try {
                        startActivityForResult(i, 200);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getActivity(), "Failed. You don't have a Contacts app.",
                                Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onDocumentClick() {
                    Intent intent;
                    // Nine MIME types; the pre-KitKat loop below counts to 9 by hand, so adding or
                    // removing a type means changing that bound as well.
                    String[] mimeTypes = {

                            "application/msword",
                            "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .doc & .docx
                            "application/vnd.ms-powerpoint",
                            "application/vnd.openxmlformats-officedocument.presentationml.presentation", // .ppt & .pptx
                            "application/vnd.ms-excel",
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xls & .xlsx
                            "text/plain",
                            "application/pdf",
                            "application/zip"};

                    // Older releases take one type string, so the list is joined with "|"; the
                    // substring drops the trailing separator, turning "a|b|" into "a|b".
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {

                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        StringBuilder mimeTypesStr = new StringBuilder();
                        for (int i = 0; i < 9; i++) {

                            mimeTypesStr.append(mimeTypes[i]).append("|");
                        }

                        intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));

                    } else {
                        intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                    }

                    startActivityForResult(Intent.createChooser(intent, "ChooseFile"), 300);
                }

                @Override
                public void onAudioClick() {
                    // Any audio type through a chooser; the result comes back as request 600.
                    Intent intent = new Intent();
                    intent.setType("audio/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    startActivityForResult(Intent.createChooser(intent, "Select File"), 600);
                }

                @Override
                public void onWebClick() {
                    Activity activity = getActivity();
                    // The dialog opens only while the activity is alive and capture permissions
                    // are held; otherwise nothing happens here, and a grant later under code 1230
                    // opens the dialog from onRequestPermissionsResult.
                    if (activity != null && !activity.isFinishing() &&
                            PermissionChecker.hasCapturePermissions(activity)) {
                        showCaptureDialog();
                    }
                }

                @Override
                public void onGalleryClick() {
                    // The gallery path makes its own permission and lifecycle checks inside
                    // openGalleryPicker.
                    openGalleryPicker();
                }
            });

            Rect rect = new Rect();
            Window window = this.getActivity().getWindow();

            // The decor view is the anchor the popup is shown against at the bottom of the screen.
            View containerView = window.getDecorView();
            containerView.getWindowVisibleDisplayFrame(rect);

            // Set parameters for animation style, popup background, and show at bottom.
            popup.setAnimationStyle(2131952230);

            //Set popup background drawable
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Show the popup window on the bottom of the screen
            popup.showAtBottom(containerView);

            return Observable.empty();
        }

        // Send a text or link message
        if (StringEvent.class.equals(action.getClass())) {
            // Link and plain text take different key paths: a link's key comes from
            // MessageKeys.keyFor(LINK, text), while plain text passes the raw text as the key. In
            // both cases send is called before prepare.
            StringEvent textAction = (StringEvent) action;
            ChatViewModel viewModel = this.viewModel;
            String str = textAction.text;
            Single messageStatus;
            String messageKetType;
            if (Validation.AmountFormatter.isLink(str)) {
                MessageDetails message = MessageFactory.create(viewModel.jabberIdFrom, str,
                        TransactionType.CHAT, null, MessageType.LINK, null, null,
                        null, null, null, null, null, null, null, null, null, null);
                messageKetType = MessageKeys.keyFor(MessageType.LINK, str);
                viewModel.messageSender.send(message, viewModel.conversationId, messageKetType);
                messageStatus = viewModel.messageSender.prepare(message);
            } else {
                MessageDetails message = MessageFactory.create(viewModel.jabberIdFrom, str,
                        TransactionType.CHAT, null, MessageType.TEXT, null, null,
                        null, null, null, null, null, null, null, null, null, null);
                viewModel.messageSender.send(message, viewModel.conversationId, str);
                messageStatus = viewModel.messageSender.prepare(message);
            }
            return new SingleToObservable<>(messageStatus);
        }

        // Send a quoted message
        if (DescribedMessageException.class.equals(action.getClass())) {
            // The text action is restored first, and the QUOTE_MEDIA message then carries the
            // action's jid field where the text branch carries the message text, with its
            // description as the quote.
            DescribedMessageException quoteAction = (DescribedMessageException) action;
            this.showChatActionFragment(TextChatFragment.newInstance(this.viewModel.chatEnabled));

            ChatViewModel viewModel = this.viewModel;
            String str = quoteAction.jid;
            String quote = quoteAction.description;
            MessageDetails message = MessageFactory.create(viewModel.jabberIdFrom, str,
                    TransactionType.CHAT, null, MessageType.QUOTE_MEDIA, null, null,
                    null, null, null, quote, null, null, null, null, null, null);
            viewModel.messageSender.send(message, viewModel.conversationId, str);
            Single messageStatus = viewModel.messageSender.prepare(message);
            return new SingleToObservable<>(messageStatus);
        }

        // Send a GBoard GIF
        if (UriMessageException.class.equals(action.getClass())) {
            // Copies the picked content into a new "gif" media file, then reads its pixel size
            // into MediaMetadata. The stream is closed in the finally block even when the copy or
            // size read fails.
            UriMessageException uriSelected = (UriMessageException) action;
            try {
                File file = MediaStorageHelper.createMediaFile("gif");

                InputStream in = getContext().getContentResolver().openInputStream(uriSelected.uri);
                MediaMetadata metadata;
                try {
                    FileUtils.copyToFile(in, file);
                    int[] size = FileHelper.getImageSize(file);
                    metadata = new MediaMetadata(size[0], size[1]);
                } finally {
                    in.close();
                }
                Logger2.info("Send message gif-upload for %s", uriSelected.uri);
                ChatViewModel viewModel = this.viewModel;
                String str = viewModel.jabberIdFrom;
                MessageType mediaMessageType = MessageType.GBOARD_GIF_MEDIA;
                String absolutePath = file.getAbsolutePath();
                String formatSize = FileHelper.formatSize(file.length());
                String mimeType = FileHelper.getMimeType(file.getName());
                // Media messages carry an empty body; the file path, formatted size and name-based
                // MIME type go in their own fields.
                MessageDetails message = MessageFactory.create(str, "",
                        TransactionType.CHAT, null, mediaMessageType, metadata, null,
                        absolutePath, formatSize, mimeType, null, null, null, null, null, null, null);
                String keyFor = MessageKeys.keyFor(MessageType.GBOARD_GIF_MEDIA, "");
                viewModel.messageSender.send(message,
                        viewModel.conversationId, keyFor);
                Single messageStatus = viewModel.messageSender.prepare(message);
                return new SingleToObservable<>(messageStatus);
            } catch (Exception e) {
                // Any failure in the GIF path shows a toast, goes to Crashlytics and resets the
                // text action; the method then emits nothing instead of a send result.
                Toast.makeText(getContext(), "File not supported.", Toast.LENGTH_LONG).show();
                Crashlytics.logException(e);
                showChatActionFragment(TextChatFragment.newInstance(viewModel.chatEnabled));
            }
            actionResult = Observable.empty();
        } else {

            // Share a transaction
            if (TransactionEvent.class.equals(action.getClass())) {
                // Builds SHARED_TRANSACTION metadata from the response; the jid field goes in the
                // text position and is also the input to the message key.
                TransactionEvent transactionAction = (TransactionEvent) action;
                showChatActionFragment(TextChatFragment.newInstance(viewModel.chatEnabled));


                ChatViewModel viewModel = this.viewModel;
                String str = transactionAction.jid;
                TransactionResponse transaction = transactionAction.transaction;
                SharedTransactionMetadata transactionMetadata = SharedTransactionMetadata.fromTransactionResponse(transaction);
                MessageDetails message = MessageFactory.create(viewModel.jabberIdFrom, str,
                        TransactionType.CHAT, null, MessageType.SHARED_TRANSACTION, transactionMetadata, null,
                        null, null, null, null, null, null, null, null, null, null);
                String keyFor = MessageKeys.keyFor(MessageType.SHARED_TRANSACTION, str);
                viewModel.messageSender.send(message,
                        viewModel.conversationId, keyFor);
                Single messageStatus = viewModel.messageSender.prepare(message);
                return new SingleToObservable<>(messageStatus);
            }

            // Confirm a transaction request
            if (TransactionRequestParam.class.equals(action.getClass())) {
                // Nothing is sent here: the host, which must be a ChatDetailActivity, confirms the
                // request, and the child area returns to the text action.
                TransactionRequestParam request = (TransactionRequestParam) action;
                ((ChatDetailActivity) this.getActivity()).confirmTransaction(request.request);
                showChatActionFragment(TextChatFragment.newInstance(viewModel.chatEnabled));
                actionResult = Observable.empty();
            } else {

                // Send a request-money text message
                if (CodedMessageException.class.equals(action.getClass())) {
                    // The visible text is chosen by whether a jid is present: with none, the code
                    // is the only format argument (for example code "X" fills the first string);
                    // with a jid, both code and jid fill the second. The message itself is
                    // REQUEST_MONEY with the code attached, and the formatted text is passed as
                    // its key.
                    CodedMessageException error = (CodedMessageException) action;
                    String str = error.jid == null ? this.getResources().getString(2131886601, error.code) :
                            this.getResources().getString(2131886602, error.code, error.jid);
                    showChatActionFragment(TextChatFragment.newInstance(viewModel.chatEnabled));
                    ChatViewModel viewModel = this.viewModel;
                    String code = error.code;
                    String jid = error.jid;
                    MessageDetails message = MessageFactory.create(viewModel.jabberIdFrom, jid,
                            TransactionType.REQUEST_MONEY, code, MessageType.TEXT, null, null,
                            null, null, null, null, null, null, null, null, null, null);
                    viewModel.messageSender.send(message,
                            viewModel.conversationId, str);
                    Single messageStatus = viewModel.messageSender.prepare(message);
                    return new SingleToObservable<>(messageStatus);
                }

                // Any other binding class is logged to analytics above but otherwise ignored.
                actionResult = Observable.empty();
            }
        }
        return actionResult;
    }

    @OnClick(2131361937)
    public void onViewClicked() {
        // With the reversed layout, position 0 is the newest message at the bottom.
        mMessagesRecyclerview.scrollToPosition(0);
    }

    private void collapseMenu() {
        // The flag is cleared before the animation so the end callback below can tell whether the
        // menu was reopened while it ran.
        viewModel.optionsOpen = false;
        menuOverlay.setVisibility(View.GONE);
        fabMain.animate().rotationBy(-180);
        optionsLayout.animate().translationY(0);
        final ChatDetailFragment chatFragment = ChatDetailFragment.this;
        // A ViewPropertyAnimator keeps this listener for later animations too, so onAnimationEnd
        // also fires after the opening slide in handleChatAction; the optionsOpen check keeps the
        // rows visible in that case.
        secondaryOptionsLayout.animate().translationY(0).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The rows are hidden only after they slide back, and only if the menu is still
                // closed.
                if (!viewModel.optionsOpen) {
                    optionsLayout.setVisibility(View.GONE);
                    secondaryOptionsLayout.setVisibility(View.GONE);
                    try {
                        // Icons are compared through ConstantState: the FAB is switched only if it
                        // still shows the dismiss icon, so an icon a child action set in the
                        // meantime is kept. Any lookup failure is only logged.
                        Drawable.ConstantState dismissState = getResources().getDrawable(2131231275).getConstantState();
                        Drawable dismissDrawable = chatFragment.fabMain.getDrawable();
                        Drawable.ConstantState currentState = dismissDrawable.getConstantState();
                        if (dismissState.equals(currentState)) {
                            fabMain.setImageResource(2131231367);
                        }
                    } catch (Exception e) {
                        Crashlytics.logException(e);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public final void releaseMedia() {

        // Reinstalls the main FAB's click listener; refreshChatActionFragment calls releaseMedia
        // only on the child, not on this fragment.
        fabMain.setOnClickListener(new ChatDetailAttachClickListener(this));

        // getArguments() must be non-null here, which holds only for instances made by the
        // factories.
        TransactionResponse transaction = (TransactionResponse) getArguments().getSerializable("TRANSACTION");
        // Either the flag or a stored transaction is enough to open the share-transaction action
        // instead of text.
        boolean isSharedTransaction = getArguments().getBoolean("SharedTransaction", false) || transaction != null;

        // Initially we display a text chat action on this fragment
        if (!isSharedTransaction) {
            this.showChatActionFragment(TextChatFragment.newInstance(viewModel.chatEnabled));
        } else {
            this.showChatActionFragment(ShareTransactionFragment.newInstance(transaction));
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Reverse layout with stackFromEnd puts adapter position 0 at the bottom, so the newest
        // message is at index 0.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        adapterDataObserver = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Jumps to the newest message only when the user is already at or next to the
                // bottom: with first visible position 0 or 1 a new insert scrolls down, while a
                // user reading at position 5 is left where they are.
                if (layoutManager.findFirstVisibleItemPosition() <= 1) {
                    mMessagesRecyclerview.scrollToPosition(0);
                }
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                Logger2.info("onItemRangeChanged %d %d", positionStart, itemCount);
            }
        };
        chatAdapter.registerAdapterDataObserver(adapterDataObserver);
        mMessagesRecyclerview.setLayoutManager(layoutManager);
        // The layout-change listener is built with this fragment, like the other listener objects
        // in this class.
        mMessagesRecyclerview.addOnLayoutChangeListener(new ChatDetailLayoutListener(this));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resolver is used by the document and audio cases to look up the picked item's MIME
        // type.
        ContentResolver contentSelected = getContext().getContentResolver();
        switch (requestCode) {
            case 100: {

                // Location needs both RESULT_OK and data; a cancelled picker sends nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {

                    Place place = PlacePicker.getPlace(getActivity(), data);
                    ChatViewModel viewModel = this.viewModel;
                    String str = viewModel.jabberIdFrom;
                    String latitude = String.valueOf(place.getLatLng().latitude);
                    String longitude = String.valueOf(place.getLatLng().longitude);
                    // A place without an address sends an empty label.
                    String latLogId = place.getAddress() != null ? place.getAddress().toString() : "";
                    MessageDetails message = MessageFactory.create(str, "",
                            TransactionType.CHAT, null, MessageType.LOCATION_MEDIA, null, null, null,
                            null, null, null, latitude, longitude, latLogId, null, null, null);
                    String keyFor = MessageKeys.keyFor(MessageType.LOCATION_MEDIA, "");
                    viewModel.messageSender.send(message, viewModel.conversationId, keyFor);
                    Single messageStatus = viewModel.messageSender.prepare(message);
                    Scheduler ioScheduler = Schedulers.io();
                    ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                    SingleSubscribeOn subscribedStatus = new SingleSubscribeOn<>(messageStatus, ioScheduler);
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                    // Only a success consumer is passed, so an error from prepare goes to RxJava's
                    // missing-error handler.
                    addDisposable(new SingleObserveOn<>(subscribedStatus, mainScheduler).subscribe(ChatDetailErrorLogger.INSTANCE));
                }
                break;
            }

            case 200: {

                // This case checks only for data, not resultCode.
                if (data != null) {
                    try {
                        // getData() method will have the Content Uri of the selected contact
                        Uri contactUri = data.getData();
                        //Query the content uri
                        Cursor cursor = getActivity().getContentResolver().query(contactUri, null, null, null, null);
                        String phoneNumber;
                        String name;
                        try {
                            // Reads the first row of the returned phone row; the cursor is closed
                            // in finally before anything is sent. Any exception along the way,
                            // such as a null cursor, ends up in the toast below.
                            cursor.moveToFirst();

                            int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            int column1 = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                            phoneNumber = cursor.getString(column);
                            name = cursor.getString(column1);
                        } finally {
                            cursor.close();
                        }

                        ChatViewModel viewModel = this.viewModel;
                        String str = viewModel.jabberIdFrom;
                        // The contact's name and number go in the contact fields; body and key are
                        // empty.
                        MessageDetails message = MessageFactory.create(str, "", TransactionType.CHAT, null, MessageType.CONTACT_MEDIA, null, null,
                                null, null, null, null, null, null, null, name, phoneNumber, null);
                        String keyFor = MessageKeys.keyFor(MessageType.CONTACT_MEDIA, "");
                        viewModel.messageSender.send(message, viewModel.conversationId, keyFor);
                        Single messageStatus = viewModel.messageSender.prepare(message);
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SingleSubscribeOn subscribedStatus = new SingleSubscribeOn<>(messageStatus, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new SingleObserveOn<>(subscribedStatus, mainScheduler).subscribe(ChatDetailErrorNotifier.INSTANCE));

                    } catch (Exception e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            }

            case 300: {

                if (data != null) {
                    Uri docSelected = data.getData();
                    // The MIME type comes from the resolver and is also passed on to resolvePath;
                    // a null path means the item is only logged and nothing is sent.
                    String mimeType = contentSelected.getType(docSelected);

                    String docPath = FileHelper.resolvePath(this.getActivity(), docSelected, mimeType);
                    if (docPath != null) {
                        // The document's display name becomes the message text, unlike the other
                        // media types, which send an empty body.
                        String str = FileHelper.getDisplayName(this.getActivity(), docSelected);
                        ChatViewModel viewModel = this.viewModel;
                        File file = new File(docPath);
                        String str2 = viewModel.jabberIdFrom;
                        MessageType mediaMessageType = MessageType.DOCUMENT_MEDIA;
                        String absolutePath = file.getAbsolutePath();
                        String formatSize = FileHelper.formatSize(file.length());
                        MessageDetails message = MessageFactory.create(str2, str,
                                TransactionType.CHAT, null, mediaMessageType, null, null,
                                absolutePath, formatSize, mimeType, null, null, null, null, null, null, null);
                        String keyFor = MessageKeys.keyFor(MessageType.DOCUMENT_MEDIA, "");
                        viewModel.messageSender.send(message,
                                viewModel.conversationId, keyFor);
                        Single messageStatus = viewModel.messageSender.prepare(message);
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SingleSubscribeOn subscribedStatus = new SingleSubscribeOn<>(messageStatus, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new SingleObserveOn<>(subscribedStatus, mainScheduler).subscribe(ChatDetailErrorPrinter.INSTANCE));
                    } else {
                        Logger2.warn("Don't know how to deal with selected doc " + docSelected);
                    }
                }
                break;
            }

            case 400: {
                if (resultCode == Activity.RESULT_OK) {
                    // Relies on the Uri stored by showCaptureDialog; if the view model lost it,
                    // the result is dropped.
                    if (viewModel.pendingCaptureUri != null) {
                        // Watch for existence before starting preview, and scan if it does exist
                        ImageCompressor imageCompressor = new ImageCompressor(getActivity(), 1200);
                        final File file = MediaStorageHelper.createMediaFile("jpg");
                        imageCompressor.compress(viewModel.pendingCaptureUri, file, true, new StartStopListener() {
                            @Override
                            public void onStart() {
                                if (file.canRead()) {
                                    MediaScannerConnection.scanFile(getActivity(),
                                            new String[]{file.getPath()},
                                            new String[]{"image/jpeg"}, null);
                                    Intent previewIntent = MediaCaptionActivity.createIntent(getActivity(), file.getAbsolutePath(),
                                            viewModel.contactName, viewModel.contactAvatar, false);
                                    startActivityForResult(previewIntent, 700);
                                }
                            }

                            @Override
                            public void onStop() {
                                Toast.makeText(getActivity(), "Some error occurred with imageUrl. Please try again.", Toast.LENGTH_LONG).show();
                            }
                        });

                        // Cleared after the Uri has been handed to the compressor, so a later 400
                        // result cannot reuse it.
                        viewModel.pendingCaptureUri = null;
                    }
                }
                break;
            }

            case 450: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Copying the recorded video runs on io through ChatDetailUriCallable; the
                    // resulting file goes to ChatDetailFileHandler and any error to
                    // ChatDetailThrowableHandler, both on the main thread.
                    final Uri videoUri = data.getData();
                    if (videoUri != null) {
                        Logger2.info("recorded video at %s", videoUri);
                        Single videoSource = Single.fromCallable(new ChatDetailUriCallable(this, videoUri));
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SingleSubscribeOn subscribedSource = new SingleSubscribeOn<>(videoSource, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new SingleObserveOn<>(subscribedSource, mainScheduler)
                                .subscribe(new ChatDetailFileHandler(this),
                                        new ChatDetailThrowableHandler(this)));
                    }
                }
                break;
            }

            case 500: {

                // Gallery results check only for data; unlike the camera case, the compressed file
                // is not passed to the media scanner before the preview opens.
                if (data != null) {
                    Uri originalUri = data.getData();
                    ImageCompressor imageCompressor = new ImageCompressor(getActivity(), 1200);
                    final File file = MediaStorageHelper.createMediaFile("jpg");
                    imageCompressor.compress(originalUri, file, false, new StartStopListener() {
                        @Override
                        public void onStart() {
                            if (file.canRead()) {
                                Intent previewIntent = MediaCaptionActivity.createIntent(getActivity(), file.getAbsolutePath(),
                                        viewModel.contactName, viewModel.contactAvatar, false);
                                startActivityForResult(previewIntent, 700);
                            }
                        }

                        @Override
                        public void onStop() {
                            Toast.makeText(getActivity(), "Selected file not supported. Please select another file.", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                break;
            }

            case 600: {

                if (data != null) {
                    Uri audioSelected = data.getData();
                    // The resolver type is used only to resolve the path; the MIME type sent with
                    // the message is worked out from the file name.
                    String mimeType = contentSelected.getType(audioSelected);

                    String audioPath = FileHelper.resolvePath(this.getActivity(), audioSelected, mimeType);
                    if (audioPath != null) {
                        File file = new File(audioPath);
                        ChatViewModel viewModel = this.viewModel;
                        String str = viewModel.jabberIdFrom;
                        MessageType messageType = MessageType.AUDIO_MEDIA;
                        String absolutePath = file.getAbsolutePath();
                        String formatSize = FileHelper.formatSize(file.length());
                        String name = file.getName();
                        MessageDetails message = MessageFactory.create(str, "",
                                TransactionType.CHAT, null, messageType, null, null,
                                absolutePath, formatSize, FileHelper.getMimeType(name), null, null, null, null, null, null, null);
                        String keyFor = MessageKeys.keyFor(MessageType.AUDIO_MEDIA, "");
                        viewModel.messageSender.send(message,
                                viewModel.conversationId, keyFor);
                        Single messageStatus = viewModel.messageSender.prepare(message);
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SingleSubscribeOn subscribedStatus = new SingleSubscribeOn<>(messageStatus, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new SingleObserveOn<>(subscribedStatus, mainScheduler).subscribe(ChatDetailAudioErrorHandler.INSTANCE));
                    } else {
                        Logger2.warn("Don't know how to deal with selected audio " + audioSelected);
                    }
                }
                break;
            }

            case 700: {

                // Request 700 is the caption screen; its result carries the caption, the media
                // path and an is_video flag in the extras read below.
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }

                if (data == null) {
                    break;
                }

                String captionString = data.getStringExtra("media_caption");
                String selectedMediaPath = data.getStringExtra("media_path");
                boolean isVideo = data.getBooleanExtra("is_video", false);

                final File file = new File(selectedMediaPath);

                if (isVideo) {
                    ChatViewModel viewModel = this.viewModel;
                    // A null video thumbnail becomes an error Single, so nothing is sent and
                    // ChatDetailFailureHandler gets the error; the thumbnail is saved as a jpeg
                    // and sent next to the video path.
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);

                    Single messageStatus;
                    if (bitmap == null) {
                        messageStatus = Single.error(new Exception("Thumbpath cannot be null"));
                    } else {
                        File saveBitmapFile = MediaStorageHelper.saveBitmapAsJpeg(bitmap);
                        String str = viewModel.jabberIdFrom;
                        MessageType mediaMessageType = MessageType.VIDEO_MEDIA;
                        String absolutePath = saveBitmapFile.getAbsolutePath();
                        String absolutePath2 = file.getAbsolutePath();
                        String formatSize = FileHelper.formatSize(file.length());
                        String mimeType = FileHelper.getMimeType(file.getName());
                        // The caption is both the message text and the input to the message key;
                        // unlike images, no MediaMetadata is attached to video.
                        MessageDetails message = MessageFactory.create(str, captionString,
                                TransactionType.CHAT, null, mediaMessageType, null, absolutePath, absolutePath2,
                                formatSize, mimeType, null, null, null, null, null, null, null);
                        String keyFor = MessageKeys.keyFor(MessageType.VIDEO_MEDIA, captionString);
                        viewModel.messageSender.send(message, viewModel.conversationId, keyFor);
                        messageStatus = viewModel.messageSender.prepare(message);
                    }

                    Scheduler ioScheduler = Schedulers.io();
                    ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                    SingleSubscribeOn subscribedStatus = new SingleSubscribeOn<>(messageStatus, ioScheduler);
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                    addDisposable(new SingleObserveOn<>(subscribedStatus, mainScheduler).subscribe(ChatDetailFailureHandler.INSTANCE));
                } else {
                    ChatViewModel viewModel = this.viewModel;
                    // ThumbnailHolder gives both the image metadata and a thumbnail bitmap;
                    // without the bitmap the send becomes an error Single handled by
                    // ChatDetailErrorHandler.
                    ThumbnailHolder thumbnailHolder = new ThumbnailHolder(file.getAbsolutePath());
                    MediaMetadata mediaMetadata = thumbnailHolder.metadata;

                    Single messageStatus;
                    Bitmap thumbnail = thumbnailHolder.thumbnail;
                    if (thumbnail == null) {
                        messageStatus = Single.error(new Exception("Thumb Bitmap cannot be null"));
                    } else {
                        File saveBitmapFile = MediaStorageHelper.saveBitmapAsJpeg(thumbnail);
                        String str = viewModel.jabberIdFrom;
                        MessageType mediaMessageType = MessageType.IMAGE_MEDIA;
                        String absolutePath = saveBitmapFile.getAbsolutePath();
                        String absolutePath2 = file.getAbsolutePath();
                        String formatSize = FileHelper.formatSize(file.length());
                        String mimeType = FileHelper.getMimeType(file.getName());
                        MessageDetails message = MessageFactory.create(str, captionString,
                                TransactionType.CHAT, null, mediaMessageType, mediaMetadata, absolutePath,
                                absolutePath2, formatSize, mimeType, null, null, null, null, null, null, null);
                        String keyFor = MessageKeys.keyFor(MessageType.IMAGE_MEDIA, captionString);
                        viewModel.messageSender.send(message,
                                viewModel.conversationId, keyFor);
                        messageStatus = viewModel.messageSender.prepare(message);
                    }

                    Scheduler ioScheduler = Schedulers.io();
                    ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                    SingleSubscribeOn subscribedStatus = new SingleSubscribeOn<>(messageStatus, ioScheduler);
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                    addDisposable(new SingleObserveOn<>(subscribedStatus, mainScheduler).subscribe(ChatDetailErrorHandler.INSTANCE));
                }
                break;
            }
        }
    }

    final void openGalleryPicker() {
        Activity activity = getActivity();
        // Opens the gallery only while the activity is alive and storage permission is held; a
        // later grant under code 1231 calls this again.
        if (activity != null && !activity.isFinishing() && PermissionChecker.hasStoragePermissions(activity)) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, 500);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1230:
                // Code 1230 needs grants at index 0 and 1 before the capture dialog opens;
                // otherwise it shows a toast and returns.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED ||
                        grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                    // Permission denied.
                    Toast.makeText(getActivity(), "Need Camera Permission to send media files!", Toast.LENGTH_LONG).show();
                    return;
                }
                // Now allow image capture
                showCaptureDialog();
                break;
            case 1231:
                // Code 1231 needs only the first grant before it reopens the gallery picker.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                }
                break;
        }
    }

    final void showCaptureDialog() {
        // setup alert builder and its attributes

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Add the buttons
        builder.setCancelable(true);
        // The Uri is stored in the view model before the camera starts, because case 400 reads it
        // back from there; if no file Uri could be made, the camera does not start.
        builder.setPositiveButton("Take Photo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                viewModel.pendingCaptureUri = createImageUri(getContext());
                if (viewModel.pendingCaptureUri != null) {
                    Intent intent = Validation.CaptureIntents.createCaptureIntent(getContext(), viewModel.pendingCaptureUri);
                    startActivityForResult(intent, 400);
                }
            }
        });
        builder.setNegativeButton("Take Video", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // The video intent starts only if some activity can handle it; the result returns
                // as request 450.
                if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(takeVideoIntent, 450);
                }
            }
        });
        builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cancel dismisses the dialog; setCancelable(true) also allows dismissing it with
                // back or by tapping outside.
                if (dialogInterface != null)
                    dialogInterface.cancel();
            }
        });
        // Create and show the AlertDialog
        builder.show();
    }

    private static Uri createImageUri(Context context) {
        Uri outputImageUri = null;
        try {
            // The name follows the pattern IMG_yyyyMMdd_HHmmss.jpg in the default locale, so two
            // captures within the same second get the same file name, and createNewFile then just
            // returns false.
            String uniqueId = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String imageName = "IMG_" + uniqueId;
            File outputImageFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageName + ".jpg");
            outputImageFile.createNewFile();
            // The file is shared through a provider whose authority is the package name plus
            // ".provider". An IOException returns null, and showCaptureDialog then skips the
            // camera.
            outputImageUri = UriHelper.getUriForFile(context, context.getPackageName() + ".provider", outputImageFile);
        } catch (IOException e) {
            Logger2.warn(e, "can't create image output file");
        }

        return outputImageUri;
    }

    @Override
    public final void onMessageStatusChanged(String statusId) {
        // Opens the send-money action for this chat, passing statusId as its amount argument.
        this.showChatActionFragment(
                SendMoneyChatFragment.newInstanceWithAmount(viewModel.jabberIdTo,
                        viewModel.jabberIdFrom, statusId));
    }

    @Override
    public final void onItemClick(int position) {
        // No selectionMode check is made here; every item click toggles that row's selection.
        toggleSelection(position);
    }

    @Override
    public final void onItemLongClick(int position) {
        // Entering selection mode sets both the activity and adapter flags, clears the toolbar
        // menu and swaps in the edit toolbar before the first row is toggled.
        ChatDetailActivity activity = (ChatDetailActivity) getActivity();
        if (activity != null) {
            activity.initialized = true;
            chatAdapter.selectionMode = true;
            activity.toolbar.getMenu().clear();
            activity.toolbarContentDefault.setVisibility(View.GONE);
            activity.toolbarContentEditMessages.setVisibility(View.VISIBLE);
            toggleSelection(position);
            chatAdapter.notifyItemChanged(position);
        }
    }

    private void toggleSelection(int position) {
        // Uses the filtered list when there is one, so the position refers to what is on screen;
        // an empty or missing list ignores the click.
        List<MessageDetails> messages = chatAdapter.messageList.filteredMessages != null ?
                chatAdapter.messageList.filteredMessages : chatAdapter.messageList.messages;
        if (messages != null && messages.size() > 0) {
            MessageDetails message = messages.get(position);
            if (message != null) {
                // The selection map is keyed by the message id as a string, so toggling the same
                // message twice removes it again.
                String id = String.valueOf(message.id);
                if (chatAdapter.selectedMessages.containsKey(id)) {
                    chatAdapter.selectedMessages.remove(id);
                } else {
                    chatAdapter.selectedMessages.put(id, message);
                }
                chatAdapter.notifyItemChanged(position);

                ChatDetailActivity activity = (ChatDetailActivity) getActivity();
                if (activity != null) {
                    final int selectedMessages = chatAdapter.selectedMessages.size();
                    activity.txtNumSelected.setText(String.valueOf(selectedMessages));
                }
                // The toolbar gets a copy of the selected values, not the live map.
                updateSelectionToolbar(new ArrayList<>(chatAdapter.selectedMessages.values()), position);
            }
        }
    }

    private void updateSelectionToolbar(List<MessageDetails> imsgsdetail, int position) {
        final boolean isOnlySelected = imsgsdetail.size() == 1;
        final ChatDetailActivity activity = (ChatDetailActivity) getActivity();
        if (activity != null) {
            // Quote is offered only when exactly one message is selected.
            activity.actionQuote.setVisibility(isOnlySelected ? View.VISIBLE : View.GONE);

            boolean canCopy = true;
            // Copy is offered only when every selected message is TEXT; selecting one text and one
            // image hides it.
            for (MessageDetails message : imsgsdetail) {
                if (message.messageType != MessageType.TEXT) {
                    canCopy = false;
                    break;
                }
            }
            activity.actionCopy.setVisibility(canCopy ? View.VISIBLE : View.GONE);

            // Once the last selection is removed, selection mode ends and the default toolbar
            // comes back; notifyDataSetChanged redraws every row without its selection mark.
            if (chatAdapter.selectedMessages.values().size() == 0) {
                activity.initialized = false;
                chatAdapter.selectionMode = false;
                activity.toolbarContentDefault.setVisibility(View.VISIBLE);
                activity.toolbarContentEditMessages.setVisibility(View.GONE);
                chatAdapter.selectedMessages.clear();
                chatAdapter.notifyDataSetChanged();
                chatAdapter.notifyItemChanged(position);
            }
        }
    }


    public final void quoteMessage(MessageDetails message) throws Exception {
        if (message != null) {
            // Opens the reply action for the message, then leaves selection mode the same way
            // updateSelectionToolbar does, but resets the counter text to "1". A null message
            // throws, which the swipe callback reports to Crashlytics.
            showChatActionFragment(ReplyChatFragment.newInstance(message, viewModel.jabberIdFrom));
            chatAdapter.selectedMessages.clear();
            chatAdapter.selectionMode = false;
            chatAdapter.notifyDataSetChanged();
            ChatDetailActivity activity = (ChatDetailActivity) getActivity();
            if (activity != null) {
                activity.initialized = false;
                activity.txtNumSelected.setText("1");
                activity.toolbarContentDefault.setVisibility(View.VISIBLE);
                activity.toolbarContentEditMessages.setVisibility(View.GONE);
            }
        } else {
            throw new Exception("Quoted Message cannot be null");
        }
    }


    @Override
    public final void onMessageResend(MessageDetails details) {
        if (details != null) {
            MessageType type = details.messageType;
            String thumbnailPath = details.thumbnailPath;
            String messagePath = details.mediaPath;
            // Image and video are resent only when both the media file and its thumbnail still
            // exist on disk; audio and documents need only the media file. Any other type, or a
            // missing file, is ignored without notice.
            if (type == MessageType.IMAGE_MEDIA || type == MessageType.VIDEO_MEDIA) {
                if (!TextUtils.isEmpty(messagePath) && !TextUtils.isEmpty(thumbnailPath)) {
                    File messageFile = new File(messagePath);
                    File thumbnailFile = new File(thumbnailPath);
                    if (messageFile.exists() && thumbnailFile.exists()) {
                        // The host must be a ChatDetailActivity; its chatManager prepares the
                        // message on io, and errors go to RxJava's missing-error handler.
                        Single prepareMessage = ((ChatDetailActivity) getActivity()).chatManager.prepareMessage(details);
                        Scheduler ioScheduler = Schedulers.io();
                        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                        SingleSubscribeOn subscribedMessage = new SingleSubscribeOn<>(prepareMessage, ioScheduler);
                        Scheduler mainScheduler = AndroidSchedulers.mainThread();
                        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                        addDisposable(new SingleObserveOn<>(subscribedMessage, mainScheduler).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
                    }
                }
            } else {
                if (type == MessageType.AUDIO_MEDIA || type == MessageType.DOCUMENT_MEDIA) {
                    if (!TextUtils.isEmpty(messagePath)) {
                        File messageFile = new File(messagePath);
                        if (messageFile.exists()) {
                            Single prepareMessage = ((ChatDetailActivity) getActivity()).chatManager.prepareMessage(details);
                            Scheduler ioScheduler = Schedulers.io();
                            ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
                            SingleSubscribeOn subscribedMessage = new SingleSubscribeOn<>(prepareMessage, ioScheduler);
                            Scheduler mainScheduler = AndroidSchedulers.mainThread();
                            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
                            addDisposable(new SingleObserveOn<>(subscribedMessage, mainScheduler).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
                        }
                    }
                }
            }
        }
    }


    @Override
    public final void onMessageDelete(MessageDetails message) {
        if (message != null) {
            // A new MediaDownloader is given the message each time; null messages are skipped.
            new MediaDownloader().queueMessage(message);
        }
    }

    @Override
    public final void onSendMessage(Disposable disposable) {
        // Adapter subscriptions are kept by this fragment through the same addDisposable used
        // elsewhere.
        addDisposable(disposable);
    }

    public static void onSendMoneySelected(ChatDetailFragment chatFragmentInstance) {
        // The menu closes before the container is shown and the send-money action swaps in.
        chatFragmentInstance.collapseMenu();
        chatFragmentInstance.fragmentContainer.setVisibility(View.VISIBLE);
        chatFragmentInstance.showChatActionFragment(SendMoneyChatFragment.newInstance(chatFragmentInstance.viewModel.jabberIdTo, chatFragmentInstance.viewModel.jabberIdFrom));
    }

    public static void onRequestMoneySelected(ChatDetailFragment chatFragmentInstance) {
        // Same order as onSendMoneySelected, but opens the request-money action.
        chatFragmentInstance.collapseMenu();
        chatFragmentInstance.fragmentContainer.setVisibility(View.VISIBLE);
        chatFragmentInstance.showChatActionFragment(RequestMoneyFragment.newInstance());
    }

    public static void collapseMenuAction(ChatDetailFragment chatFragmentInstance) {
        chatFragmentInstance.collapseMenu();
    }

    public static void logMessage(Message message) {
        Logger2.info(message.toString());
    }

    public static ObservableSource notifyTyping(ChatDetailFragment chatDetailFragmentInstance, Boolean notifyTyping) {
        Observable typingResult;
        // true reports composing and false reports inactive; a missing typingStatus gives an error
        // source, which ends the typing subscription made in subscribeToActionResults.
        if (notifyTyping) {
            ChatViewModel viewModel = chatDetailFragmentInstance.viewModel;
            Single typingStatus;
            if (viewModel.typingStatus == null) {
                typingStatus = Single.error(new Exception("Typing status cannot be null"));
            } else {
                typingStatus = viewModel.typingStatus.notifyIsComposing(null);
            }
            // Singles that support fusion convert directly; any other Single is wrapped in
            // SingleToObservable.
            typingResult = typingStatus instanceof FuseToObservable ? ((FuseToObservable) typingStatus).fuseToObservable() : new SingleToObservable<>(typingStatus);
        } else {
            ChatViewModel viewModel = chatDetailFragmentInstance.viewModel;
            Single typingStatus;
            if (viewModel.typingStatus == null) {
                typingStatus = Single.error(new Exception("Typing status cannot be null"));
            } else {
                typingStatus = viewModel.typingStatus.notifyIsInactive();
            }
            typingResult = typingStatus instanceof FuseToObservable ? ((FuseToObservable) typingStatus).fuseToObservable() : new SingleToObservable<>(typingStatus);
        }
        return typingResult;
    }

    public static void logSentMessage(Message message) {
        Logger2.info(message.toString());
    }

    public static void refreshChatActionFragment(ChatDetailFragment chatFragmentInstance) {
        // Finds the child by the tag showChatActionFragment uses and calls releaseMedia only while
        // that child is attached.
        ChatActionFragment fragmentAction = (ChatActionFragment) chatFragmentInstance.getChildFragmentManager().findFragmentByTag("ChatActionFragment");
        if (fragmentAction != null && fragmentAction.isAdded()) {
            fragmentAction.releaseMedia();
        }
    }

    public static void onLayoutChanged(ChatDetailFragment chatFragmentInstance, View view, int left, int top, int right, int bottom) {
        // Scrolls to the newest message whenever the view's current width or height differs from
        // the given bounds.
        if (view.getWidth() != right - left || view.getHeight() != bottom - top) {
            chatFragmentInstance.mMessagesRecyclerview.scrollToPosition(0);
        }
    }

    public static void onVideoSendError(Throwable throwable) {
        // Log result or report accordingly.
        if (throwable != null) {
            Logger2.error(throwable, "Could not send video");
            Crashlytics.logException(throwable);
        }
    }

    public static void onImageSendError(Throwable e) {
        // Log result or report accordingly.
        if (e != null) {
            Logger2.error(e, "Could not send image");
            Crashlytics.logException(e);
        }
    }

    public static void onAudioSendError(Throwable e) {
        // Log result or report accordingly.
        if (e != null) {
            Logger2.error(e, "Could not send audio");
            Crashlytics.logException(e);
        }
    }

    public static void onGifSendError(Throwable e) {
        // Log result or report accordingly.
        if (e != null) {
            Logger2.error(e, "Could not send audio");
            Crashlytics.logException(e);
        }
    }

    public static void onDocumentSendError(Throwable e) {
        // Log result or report accordingly.
        if (e != null) {
            Logger2.error(e, "Could not send document");
            Crashlytics.logException(e);
        }
    }

    public static File copyUriToFile(ChatDetailFragment chatFragmentInstance, Uri videoUri) {
        try {
            // Copies the content Uri into a new video file, then deletes whatever file sits at the
            // Uri's path and returns the copy. Any failure is rethrown unchanged through
            // sneakyThrow, so a callable can use this without declaring checked exceptions.
            InputStream in = chatFragmentInstance.getActivity().getContentResolver().openInputStream(videoUri);
            File outputFile = MediaStorageHelper.createVideoFile();
            FileUtils.copyInputStreamToFile(in, outputFile);
            File originalFile = new File(videoUri.getPath());
            originalFile.delete();
            return outputFile;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public static void openMediaCaption(ChatDetailFragment chatFragmentInstance, File file) {
        // Opens the caption screen with true as the last argument, where the photo paths pass
        // false; the result returns as request 700.
        Intent previewIntent = MediaCaptionActivity.createIntent(chatFragmentInstance.getActivity(),
                file.getAbsolutePath(), chatFragmentInstance.viewModel.contactName, chatFragmentInstance.viewModel.contactAvatar, true);
        chatFragmentInstance.startActivityForResult(previewIntent, 700);
    }

    public static void onVideoFileError(ChatDetailFragment chatFragmentInstance, Throwable throwable) {
        // Logs the failure and shows a short toast; nothing is sent.
        Logger2.error(throwable, "Video file missing or failed");
        Toast.makeText(chatFragmentInstance.getActivity(), "Output file missing", Toast.LENGTH_SHORT).show();
    }

    public static void onContactSendError(Throwable throwable) {
        // Log result or report accordingly.
        if (throwable != null) {
            Logger2.error(throwable, "Could not send contact");
            Crashlytics.logException(throwable);
        }
    }

    public static void logMessageDeleted() {
        Logger2.info("Deleted message");
    }

    public static ObservableSource dispatchChatAction(ChatDetailFragment chatFragmentInstance, Bindings.Binding binding) {
        // Lets handleChatAction, which declares Exception, be called where no checked exceptions
        // are allowed; the original throwable is rethrown, not wrapped.
        try {
            return chatFragmentInstance.handleChatAction(binding);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so this rethrows the original throwable itself. It never
        // returns normally; the RuntimeException return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }
}
