/*
 * Collects a nickname and an optional avatar during registration and reports them to the host
 * activity through ProfileRegistrationListener. When the view is created it fetches the signed-in
 * user's stored details on an IO thread behind a progress dialog, then prefills the nickname and
 * avatar on the main thread. Tapping the avatar offers gallery or camera, and either image goes to
 * a square crop with a circular overlay. Avatars are shown through loadAvatar. The public
 * avatarFile and listener are shared with GalleryUploadListener.
 */
package safaricom.alpha.bonga.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.auth.FirebaseUser;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.core.ActionDialog;
import app.core.AnalyticsTracker;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.CacheStrategy;
import de.hdodenhof.circleimageview.CircleImageView;
import app.core.CrashlyticsConsumer;
import app.core.DoFinallyOperator;
import app.core.FileUriProvider;
import app.core.FlattenOperator;
import app.core.GlideRequestBuilder;
import androidx.fragment.app.FragmentActivity;
import app.core.ImageCropper;
import app.core.IntentHelper;
import app.core.Logger2;
import io.reactivex.Maybe;
import app.core.MediaBaseFragment;
import io.reactivex.Observable;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import app.core.PermissionHelper;
import app.core.PhoneNumberFunction;
import app.core.ProfileController;
import app.core.Preconditions;
import app.core.ProfileDetailsConsumer;
import app.core.ProfileDialogDismisser;
import app.core.ProfileKeyListener;
import app.core.ProfileUserCallable;
import app.core.ProfileUserMapper;
import app.core.RequestOptions;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.api_responses.UserDetails;
import app.core.LogErrorConsumer;

public class ProfileRegistrationFragment extends MediaBaseFragment {

    public static String fragmentTag = ProfileRegistrationFragment.class.getName();

    @BindView(R.id.imv_profile)
    CircleImageView imvProfile;

    /**
     * Set in onAttach from the host context, so later callbacks use it without null checks.
     */
    ProfileRegistrationFragment.ProfileRegistrationListener listener;

    private EditText nicknameInput;
    private TextView headerText;
    private Button validateButton;

    /**
     * Fixed file in the app's internal files directory, deleted on each attach. It is public
     * because GalleryUploadListener loads it and hands it to the listener.
     */
    public File avatarFile;
    /**
     * Content URI of the pending camera capture, set in openCamera and used once in
     * onActivityResult. It is null when no capture is pending or when the file could not be
     * created.
     */
    private Uri cameraImageUri;

    /**
     * Resolved in onAttach so that loadAvatar can use it for both the loading and error states.
     */
    private Drawable placeholderDrawable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Removes a file left from an earlier registration, so an old avatar is not mistaken for a
        // new pick.
        avatarFile = new File(context.getFilesDir(), "profile_avatar_upload.jpg");
        if (avatarFile.exists()) {
            avatarFile.delete();
        }

        placeholderDrawable = getResources().getDrawable(R.drawable.placeholder_avatar);

        // The host must implement the callback interface; any other context fails here at once
        // rather than with a null listener later.
        if (context instanceof ProfileRegistrationFragment.ProfileRegistrationListener) {
            listener = (ProfileRegistrationFragment.ProfileRegistrationListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement ProfileRegistrationListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // view must be assigned before releaseMedia, which looks up the input, header and button
        // inside it.
        view = inflater.inflate(R.layout.fragment_profile_registration, container, false);
        ButterKnife.bind(this, view);
        releaseMedia();

        if (getActivity() != null) {
            final PhoneNumberFunction phoneNumberFunction = ApiClient
                    .getInstance()
                    .service;
            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            // The host is cast to ProfileController to read its signed-in user; a host of another
            // type throws ClassCastException here.
            FirebaseUser firebaseUser = ((ProfileController) getActivity()).firebaseUser;
            // The callable supplies the user and the mapper turns it into a profile request on the
            // API service. ObserveOnOperator2 delivers results on the main thread, and
            // ObservableSubscribeOn2 runs the upstream work on the IO scheduler, so the network
            // call stays off the UI thread while view updates stay on it.
            Observable userSource = Observable.fromCallable(new ProfileUserCallable(firebaseUser));
            ProfileUserMapper mapper = new ProfileUserMapper(phoneNumberFunction);
            Preconditions.requireNonNull(mapper, "mapper is null");
            FlattenOperator profileSource = new FlattenOperator<>(userSource, mapper);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Preconditions.requireNonNull(mainScheduler, "scheduler is null");
            ObserveOnOperator2 observedSource = new ObserveOnOperator2<>(profileSource, mainScheduler);
            Scheduler ioScheduler = Schedulers.io();
            Preconditions.requireNonNull(ioScheduler, "scheduler is null");
            ObservableSubscribeOn2 subscribedSource = new ObservableSubscribeOn2<>(observedSource, ioScheduler);
            // The dismisser is passed as the onFinally action, so the dialog closes on success or
            // error alike. Results go to ProfileDetailsConsumer, errors are only logged, and the
            // subscription is handed to addDisposable.
            ProfileDialogDismisser dialogDismisser = new ProfileDialogDismisser(progressDialog);
            Preconditions.requireNonNull(dialogDismisser, "onFinally is null");
            addDisposable(new DoFinallyOperator<>(subscribedSource, dialogDismisser)
                    .subscribe(new ProfileDetailsConsumer(this), LogErrorConsumer.INSTANCE));
        }

        // Tracked even when getActivity() was null and the fetch was skipped.
        AnalyticsTracker.trackScreen(getActivity(), "Identity - Nickname screen");
        return view;
    }

    @Override
    public final boolean isPlaying() {
        return false;
    }

    @Override
    public final void releaseMedia() {
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle("Profile Info");
        nicknameInput = view.findViewById(R.id.nickname_input);
        headerText = view.findViewById(R.id.header_text);
        validateButton = view.findViewById(R.id.validate_button);
        // Key presses in the nickname field go to a ProfileKeyListener built with this fragment.
        nicknameInput.setOnKeyListener(new ProfileKeyListener(this));
    }

    /**
     * Runs when the avatar image is tapped; it tracks the options screen and then offers gallery
     * or camera in a dialog.
     */
    @OnClick
    void updateDp() {
        AnalyticsTracker.trackScreen(getActivity(), "Avatar Upload Options");

        ActionDialog.Builder builder;
        builder = new ActionDialog.Builder(getActivity());
        builder.setTitle("Select Action");
        final String[] actions = {"Select photo from gallery", "Capture photo from camera"};
        builder.setItems(actions, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Positions follow the actions array: 0 opens the gallery and 1 the camera. Any
                // other position does nothing.
                switch (which) {
                    case 0:
                        openGallery();
                        break;

                    case 1:
                        openCamera();
                        break;

                    default:
                        break;
                }
            }
        });
        builder.show();
    }

    @OnClick
    void validateAndSignIn() {
        String nickname = nicknameInput.getText().toString().trim();
        if (!TextUtils.isEmpty(nickname)) {
            listener.onNicknameConfirmed(nickname);
        } else {
            Toast.makeText(getContext(), "Username cannot be empty!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the system picker with request code 2001, which onActivityResult matches. If the
     * fragment is detached or the permission check fails, nothing starts here.
     */
    public final void openGallery() {
        FragmentActivity activity = getActivity();
        if (activity != null && PermissionHelper.checkGalleryPermission(activity)) {
            startActivityForResult(
                    new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2001);
        }
    }

    /**
     * Creates the output URI before starting capture with request code 2000. The URI is kept in
     * cameraImageUri because onActivityResult reads the photo from that URI, not from the result
     * intent.
     */
    public final void openCamera() {
        FragmentActivity activity = getActivity();
        if (activity != null && PermissionHelper.checkCameraPermission(activity)) {
            cameraImageUri = createImageUri(getContext());
            startActivityForResult(IntentHelper.Camera.captureIntent(getContext(), cameraImageUri), 2000);
        }
    }

    /**
     * Crops at a 1:1 aspect with a circular dimmed overlay and starts the cropper from the
     * activity. The output goes to the cache directory under the same file name that avatarFile
     * uses in the files directory.
     */
    private void startCrop(Uri uri) {
        ImageCropper.Options options = new ImageCropper.Options();
        options.bundle.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
        getResources();
        options.bundle.putInt("com.yalantis.ucrop.ToolbarColor", -4840574);
        Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), "profile_avatar_upload.jpg"));
        ImageCropper cropper = new ImageCropper(uri, destinationUri);
        cropper.extras.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
        cropper.extras.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
        // The option keys join the aspect-ratio values in one extras bundle, so the cropper
        // receives them together.
        cropper.extras.putAll(options.bundle);
        cropper.start(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger2.debug("onActivityResult: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored, and a pending cameraImageUri stays set until the
        // next capture replaces it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2000: {
                    if (cameraImageUri != null) {
                        startCrop(cameraImageUri);
                        // Cleared after use so that a repeated RESULT_OK for 2000 does not crop
                        // the same photo again.
                        cameraImageUri = null;
                    }
                    break;
                }
                case 2001: {
                    // A gallery result without a data URI is ignored.
                    if (data != null && data.getData() != null) {
                        startCrop(data.getData());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Takes a local path (from GalleryUploadListener) or a stored avatar value (from
     * populateDetails) and shows it circle-cropped in imvProfile. The placeholder is used while
     * loading and on error.
     */
    void loadAvatar(String picPath) {
        GlideRequestBuilder<Drawable> request = BongaGlide.with(this).load(picPath);
        // The circle-crop options are built once and kept in a static field for every later load.
        if (RequestOptions.sharedOptions == null) {
            // autoClone, as Glide's circleCropTransform(): the placeholder below works on a copy.
            RequestOptions.sharedOptions = new RequestOptions().circleCrop().autoClone();
        }
        request.applyOptionsBase(RequestOptions.sharedOptions.placeholder(placeholderDrawable))
                .setRequestOptions(CacheStrategy.DEFAULT)
                .dontAnimate()
                .setPlaceholder(placeholderDrawable)
                .setErrorDrawable(placeholderDrawable)
                .loadObject(imvProfile);
    }

    /**
     * Creates an empty JPEG named PROFILE_ plus a yyyyMMdd_HHmmss timestamp in the app's external
     * Pictures directory. It returns a content URI from FileUriProvider under the authority of the
     * package name plus ".provider". On IOException it logs and returns null, and onActivityResult
     * then skips the crop.
     */
    private static Uri createImageUri(Context context) {
        Uri photoURI = null;
        try {
            String imageFileName = "PROFILE_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                    .format(new Date());
            File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File imageFile = new File(storageDir, imageFileName + ".jpg");
            // Two captures within the same second map to the same name; createNewFile then returns
            // false, which is ignored, and the existing file is reused.
            imageFile.createNewFile();
            photoURI = FileUriProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".provider",
                    imageFile);
        } catch (IOException e) {
            Logger2.error(e, "can't create image output file");
        }
        return photoURI;
    }

    /**
     * Implemented by the host activity, as checked in onAttach. It receives the submitted
     * nickname, the saved avatar file, and an existing avatar value from the fetched profile.
     */
    public interface ProfileRegistrationListener {
        void onNicknameConfirmed(String username);

        void onAvatarFileSaved(File file);

        void onAvatarUrlReady(String url);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Acts only on the key-down of Enter and returns true to consume it. Every other key, and
     * Enter's key-up, returns false so the field handles it as usual.
     */
    public static boolean handleEnterKey(ProfileRegistrationFragment profileRegistrationFragment,
                                         int paramInt, KeyEvent keyEvent) {
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN &&
                paramInt == KeyEvent.KEYCODE_ENTER) {
            profileRegistrationFragment.validateAndSignIn();
            return true;
        }
        return false;
    }

    /**
     * Turns a missing signed-in user into a checked exception carrying "Firebase User not Found",
     * instead of returning null.
     */
    public static FirebaseUser requireUser(FirebaseUser firebaseUser) throws Exception {
        if (firebaseUser == null) {
            throw new Exception("Firebase User not Found");
        }
        return firebaseUser;
    }

    /**
     * Requests the stored details for the user's UID and exposes the single result as a Maybe.
     */
    public static Maybe loadUserProfile(PhoneNumberFunction phoneNumberFunction,
                                        FirebaseUser firebaseUser) {
        return phoneNumberFunction.getUserDetails(firebaseUser.getUid()).toMaybe();
    }

    /**
     * Checks isShowing first, so a dialog that is already closed is left alone.
     */
    public static void dismissIfShowing(ProgressDialog progressDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Fills the nickname field. A non-null avatar is reported to the listener before it is loaded;
     * a null avatar leaves the current image as it is.
     */
    public static void populateDetails(ProfileRegistrationFragment profileRegistrationFragment,
                                       UserDetails userDetails) {
        profileRegistrationFragment.nicknameInput.setText(userDetails.getName());
        String picture = userDetails.getAvatar();
        if (picture != null) {
            profileRegistrationFragment.listener.onAvatarUrlReady(picture);
            profileRegistrationFragment.loadAvatar(userDetails.getAvatar());
        }
    }

    /**
     * The fetched profile (ProfileDetailsConsumer) fills the screen.
     */
    public static void onUserDetails(ProfileRegistrationFragment profileRegistrationFragment,
                                     UserDetails userDetails) {
        populateDetails(profileRegistrationFragment, userDetails);
    }

    /** ProfileKeyListener: the nickname field's keys. */
    public static boolean handleKey(ProfileRegistrationFragment profileRegistrationFragment,
                                    int keyCode, KeyEvent keyEvent) {
        return handleEnterKey(profileRegistrationFragment, keyCode, keyEvent);
    }

    /** ProfileDialogDismisser: the profile fetch is over. */
    public static void dismissProgress(ProgressDialog progressDialog) {
        dismissIfShowing(progressDialog);
    }
}
