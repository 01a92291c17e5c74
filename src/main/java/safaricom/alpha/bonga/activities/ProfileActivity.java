/*
 * Shows the current user's profile (name, phone number and a round avatar) and lets the user
 * replace the avatar or edit the name. For the avatar, a gallery pick or camera capture is cropped
 * to a square, resized into avatarFile, shown at once through AvatarResizeListener and uploaded by
 * uploadAvatar. For the name, the name dialog feeds submitNameChange, and applyName runs once the
 * server accepts the change. The static helpers take the activity as an argument and share its
 * user, progressDialog and avatarFile fields. Those fields exist only after onCreate has finished
 * with a known user, which every later path relies on.
 */
package safaricom.alpha.bonga.activities;
import app.core.SingleSubscribeOn;
import app.core.CompletableToSingle;
import app.core.MaybeFlatten;
import app.core.MaybeObserveOn;
import app.core.MaybeSubscribeOn;
import app.core.SingleDoFinally;
import app.core.SingleFlatMap;
import app.core.SingleObserveOn;
import app.core.SingleOnErrorReturn;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.intercom.android.sdk.fcm.R;

import java.io.File;

import timber.log.Timber;
import com.segment.analytics.Analytics;
import com.segment.analytics.Properties;
import de.hdodenhof.circleimageview.CircleImageView;
import app.core.dj;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import androidx.appcompat.app.AlertDialog;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import app.core.GlideRequestBuilder;

import app.core.AnalyticsTracker;
import app.core.ApiClient;
import app.core.ApiService;
import app.core.AppExecutors;
import app.core.AttachmentInfo;
import app.core.BaseActivity2;
import app.core.BongaApplication;
import app.core.ContactUtils;
import app.core.FileStoreCallable;
import app.core.ImageResizer;
import app.core.PermissionHelper;
import app.core.ProfileActionTask;
import app.core.ProfileCompletionCallback;
import app.core.ProfileDialogClickListener;
import app.core.ProfileDialogOkListener;
import app.core.ProfileErrorCallback;
import app.core.ProfileInfoMapper;
import app.core.ProfileMapper;
import app.core.ProfileRunnable;
import app.core.ProfileSuccessCallback;
import app.core.ProfileSupplier;
import app.core.StatusBarUtils;
import app.core.UserManager;
import app.core.AvatarUrlUpdateAction;
import app.core.UserSaveCallable;
import app.core.UserSaveMapper;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.models.api_responses.ProfileInfo;
import safaricom.alpha.bonga.models.api_responses.UserDetails;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.core.StartStopListener;

public class ProfileActivity extends BaseActivity2 {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imageView)
    CircleImageView imageView;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.textViewName)
    TextView textViewName;
    @BindView(R.id.textViewPhoneNumber)
    TextView textViewPhoneNumber;

    /**
     * Request codes that onActivityResult uses to tell a camera result from a gallery result;
     * neither clashes with the crop result code 69.
     */
    private final int captureRequestCode = 2000;
    private final int galleryRequestCode = 2001;
    /**
     * Set by openCamera and read once in onActivityResult, because a capture with EXTRA_OUTPUT
     * writes to this URI rather than returning it in the result intent.
     */
    private Uri photoUri;
    private BongaDatabase database;
    private Drawable placeholderDrawable;
    ProgressDialog progressDialog;
    /**
     * Cached copy of UserManager.currentUser taken in onCreate. The dialog and name helpers read
     * and modify this reference directly.
     */
    private AttachmentInfo user;
    private AppExecutors session;
    /**
     * Fixed upload file in app storage: the crop result is resized into it, the avatar is reloaded
     * from it, and uploadAvatar sends it.
     */
    File avatarFile;

    /**
     * Runs before onCreate, so the shared application database is created on first use here and
     * reused by later instances.
     */
    public ProfileActivity() {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.create(application);
        }
        database = application.database;
        session = AppExecutors.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate:");
        setContentView(2131558450);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucent(this);
            StatusBarUtils.setLightIcons(this);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Deletes any upload file left over from an earlier visit, so avatarFile only exists once
        // a new crop has been resized into it.
        avatarFile = new File(getFilesDir(), "profile_avatar_upload.jpg");
        if (avatarFile.exists()) {
            avatarFile.delete();
        }

        placeholderDrawable = getResources().getDrawable(2131230843);
        progressDialog = new ProgressDialog(this);

        // Retrieve current user information
        UserManager userManager = UserManager.getInstance();
        user = userManager.currentUser;
        // With no current user the screen closes at once and no view is filled. Every later
        // handler assumes user is non-null.
        if(user == null) {
            Timber.e("Cannot view profile - user unknown");
            finish();
        } else {
            Timber.i("user name: %s, avatar: %s", user.name, user.avatarUrl);
            // Setup view
            textViewName.setText(user.name);
            textViewPhoneNumber.setText(user.phoneNumber);
            // Passing avatarUpdated as the timestamp means the cached image is reused until that
            // value changes.
            loadAvatar(user.avatarUrl, user.avatarUpdated);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs after a successful resize, with avatarFile already written. The progress dialog stays
     * up until ProfileRunnable runs in doFinally, after success, error or disposal.
     */
    void uploadAvatar() {
        progressDialog.setMessage("Uploading Image...");
        progressDialog.show();

        // Update server in the background
        AttachmentInfo currentUser = UserManager.getInstance().currentUser;
        // The text/plain part carries the user id, not the phone number.
        RequestBody mobile = RequestBody.create(MediaType.parse("text/plain"), currentUser.userId);

        // Builds a unique file name from the name and the current millis, e.g. "Ann" gives
        // "Ann-<millis>.jpeg", so repeated uploads never reuse a name.
        String avatarFileName = currentUser.name + "-" + System.currentTimeMillis() + ".jpeg";

        ApiService service = ApiClient.getInstance().service;
        // Deferred: the multipart part is only built from avatarFile when the chain is subscribed,
        // and so on the io scheduler.
        Single avatarPart = Single.fromCallable(new FileStoreCallable("pic", avatarFileName, "image/jpeg", avatarFile));
        ProfileMapper uploadMapper = new ProfileMapper(service, mobile);
        ObjectHelper.requireNonNull(uploadMapper, "mapper is null");
        // Three flatMaps run in strict order: upload the part, map the server response, then map
        // that result. A failure at any step skips the rest and reaches ProfileErrorCallback.
        SingleFlatMap uploaded = new SingleFlatMap<>(avatarPart, uploadMapper);
        ProfileInfoMapper infoMapper = ProfileInfoMapper.INSTANCE;
        ObjectHelper.requireNonNull(infoMapper, "mapper is null");
        SingleFlatMap saved = new SingleFlatMap<>(uploaded, infoMapper);
        ProfileSupplier resultMapper = ProfileSupplier.INSTANCE;
        ObjectHelper.requireNonNull(resultMapper, "mapper is null");
        SingleFlatMap completed = new SingleFlatMap<>(saved, resultMapper);
        ProfileRunnable onFinally = new ProfileRunnable(this);
        ObjectHelper.requireNonNull(onFinally, "onFinally is null");
        SingleDoFinally always = new SingleDoFinally<>(completed, onFinally); // Always execute
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainThread, "scheduler is null");
        SingleObserveOn observed = new SingleObserveOn<>(always, mainThread);
        Scheduler io = Schedulers.io();
        ObjectHelper.requireNonNull(io, "scheduler is null");

        // subscribeOn(io) places the file read and network calls off the main thread, while the
        // earlier observeOn delivers doFinally and the callbacks on the main thread.
        addDisposable(new SingleSubscribeOn<>(observed, io)
                .subscribe(ProfileCompletionCallback.INSTANCE, new ProfileErrorCallback(this)));
    }

    /**
     * AvatarResizeListener reloads the same file path with System.currentTimeMillis(), so timestamp
     * is the only argument that differs between loads of a replaced avatar.
     */
    void loadAvatar(String url, long timestamp) {
        // Glide keys its cache on the signature as well as the model, so the same path loaded with
        // a new timestamp is fetched again instead of served from cache.
        GlideRequestBuilder<Drawable> request = BongaGlide.with(this)
                .load(url)
                .signature(new ObjectKey(String.valueOf(timestamp)));
        // Shared options instance, created on first use
        // The same placeholder drawable is passed to both calls.
        request.apply(RequestOptions.circleCropTransform())
                .placeholder(placeholderDrawable)
                .error(placeholderDrawable)
                .into(imageView);
    }

    /**
     * Does nothing without camera permission. The permission result for request 1230 calls this
     * again once it is granted.
     */
    private void openCamera(){
        if ( PermissionHelper.hasCameraPermission(this) ){
            Intent mediaCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The capture goes to a fixed file in external storage. The URI is kept in photoUri so
            // the result handler knows what to crop.
            photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "profile_avatar_upload.jpg"));
            mediaCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(mediaCaptureIntent, captureRequestCode);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission_requested, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission_requested, grantResults);
        switch (requestCode) {
            // Gallery permission result: even after a grant, the storage check is repeated before
            // the picker opens, and the grant is logged to both analytics sinks whether or not it
            // opened.
            case 1231:
                // An empty grantResults array, as when the request is cancelled, is treated as a
                // denial.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if(PermissionHelper.hasStoragePermission(this)){
                        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(galleryIntent, galleryRequestCode);
                    }
                    Properties properties = new Properties();
                    Analytics.with(this).track("Granted Gallery Permission", properties);
                    AnalyticsTracker.trackEvent("USER_ACCESS", "GALLERY_PERMISSIONS_GRANTED", "GALLERY_PERMISSIONS_GRANTED", 1L );
                }else{
                    Toast.makeText(ProfileActivity.this, "Gallery permission denied", Toast.LENGTH_SHORT).show();
                    Properties properties = new Properties();
                    Analytics.with(this).track("Denied Gallery Permission", properties);
                    AnalyticsTracker.trackEvent("USER_ACCESS", "GALLERY_PERMISSIONS_DENIED", "GALLERY_PERMISSIONS_DENIED", 1L );
                }
                break;
            // Camera permission result: on a grant openCamera rechecks the permission itself
            // before launching the capture intent.
            case 1230:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openCamera();
                    Properties properties = new Properties();
                    Analytics.with(this).track("Granted Camera Permission", properties);
                    AnalyticsTracker.trackEvent("USER_ACCESS", "PERMISSIONS_CAMERA_GRANTED", "PERMISSIONS_CAMERA_GRANTED", 1L );

                }else{
                    Toast.makeText(ProfileActivity.this, "Camera permission denied", Toast.LENGTH_SHORT).show();
                    Properties properties = new Properties();
                    Analytics.with(this).track("Denied Camera Permission", properties);
                    AnalyticsTracker.trackEvent("USER_ACCESS", "PERMISSIONS_CAMERA_DENIED", "PERMISSIONS_CAMERA_DENIED", 1L );
                }
                break;
        }

    }

    /**
     * Builds crop settings for the picked or captured image: a circular dimmed overlay, a toolbar
     * colour and a 1:1 aspect ratio, all under uCrop extra keys. The cropped result is written to
     * BongaProfilePic.jpg in the cache directory.
     */
    private void cropImage(Uri sourceImageUri) {
        // Configure Ucrop
        final int TOOLBAR_COLOR = 0xFFB62382;

        dj.if_ options = new dj.if_();
        options.ˋ.putBoolean("com.yalantis.ucrop.CircleDimmedLayer", true);
        options.ˋ.putInt("com.yalantis.ucrop.ToolbarColor", TOOLBAR_COLOR);

        Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "BongaProfilePic.jpg"));
        dj crop = new dj(sourceImageUri, destinationUri);
        crop.ॱ.putFloat("com.yalantis.ucrop.AspectRatioX", 1.0F);
        crop.ॱ.putFloat("com.yalantis.ucrop.AspectRatioY", 1.0F);
        // Merges the overlay and colour options into the same bundle as the source, destination
        // and aspect ratio values.
        crop.ॱ.putAll(options.ˋ);
        crop.ˊ(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.d("onActivityResult: " + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case captureRequestCode:
                // photoUri is cleared after use so a later stray capture result cannot crop the
                // same file again.
                if(resultCode == RESULT_OK && photoUri != null){
                    cropImage(photoUri);
                    photoUri = null;
                }
                break;
            case galleryRequestCode:
                // No result-code check here: a cancelled pick normally returns no data and is
                // skipped by the null checks.
                if(data != null && data.getData() != null){
                    cropImage(data.getData());
                }
                break;
            case 69:
                // Only a successful result is resized into avatarFile; AvatarResizeListener is the
                // listener that reloads and uploads it.
                if (resultCode == RESULT_OK) {
                    final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
                    // The crop output is resized into avatarFile, replacing what was there; the
                    // listener's onStop only shows an unsupported-file message.
                    new ImageResizer(this, 400).resize(resultUri, avatarFile, true, new AvatarResizeListener(this));
                }
                // A crop error comes back under this request code with result code 96 and
                // continues into the case below.
                if (resultCode != 96) {
                    break;
                }
            // Reached only through the fall-through above with result code 96; the crop error is
            // logged to Crashlytics and the avatar is left unchanged.
            case 96:
                final Throwable cropError = (Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error");
                Crashlytics.logException(cropError);
                break;
        }
    }


    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This id is the one bound to fab, so the camera button opens the gallery or camera
            // chooser.
            case 2131362302:
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ProfileActivity.this);
                alertDialog.setTitle("Select Action");

                // The item order matters: index 0 is gallery and index 1 is camera, matching the
                // cases in chooseImageSource.
                String[] items = {"Select photo from gallery", "Capture photo from camera"};

                alertDialog.setItems(items, new ProfileDialogClickListener(this));

                alertDialog.show();
                break;
            // This id is the one bound to textViewName, so tapping the name opens an edit dialog.
            case 2131363085:
                final Dialog mDialog = new Dialog(this);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View newView = inflater.inflate(2131558563, null, false);

                TextView tvCross = (TextView) newView.findViewById(2131363057);
                tvCross.setOnClickListener( new NameDialogCloseListener(this) );

                final Button sumbit = (Button) newView.findViewById(2131362068);
                final EditText name = (EditText) newView.findViewById(2131362247);
                // Prefills the current name and puts the cursor at its end, ready to append.
                name.setText(user.name);
                name.setSelection(name.length(), name.length());
                sumbit.setOnClickListener( new ProfileDialogOkListener(this, name, mDialog));

                // The soft input mode is set on the activity's window, not the dialog's, so the
                // keyboard opens and the layout resizes around it.
                getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                mDialog.setContentView(newView);
                Window window = mDialog.getWindow();
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawableResource(R.color.intercom_semi_transparent);
                // This replaces the drawable set just above, so the dialog window ends up
                // transparent.
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.CENTER);
                mDialog.show();
                break;
        }
    }

    /**
     * Maps a chooser index to a source: 0 opens the gallery picker only if storage permission is
     * already held, otherwise it does nothing; 1 goes through openCamera, and any other index is
     * ignored.
     */
    public static void chooseImageSource(ProfileActivity activity, int which) {
        switch (which){
            case 0:
                if(PermissionHelper.hasStoragePermission(activity)){
                    Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    activity.startActivityForResult(galleryIntent, activity.galleryRequestCode);
                }
                break;
            case 1:
                activity.openCamera();
                break;
        }
    }

    public static SingleSource callUpload(ApiService service, RequestBody body, MultipartBody.Part part) {
        return service.upload(body, part);
    }

    /**
     * Takes the upload response's URL and saves it as the current user's avatar URL through
     * UserManager on the io scheduler. It throws if there is no current user or user id, which
     * fails the upload chain. If the local save itself fails, the result is false instead of an
     * error, so that failure does not reach the error callback.
     */
    public static SingleSource handleAvatarResponse(ProfileInfo data) throws Exception {
        String avatarUrl = data.result.url;
        Timber.d("handleResponse: avatarUrl=%s", avatarUrl);

        AttachmentInfo user = UserManager.getInstance().currentUser;

        if(user == null || user.userId == null) {
            throw new Exception("User cannot be null");
        }

        UserManager userManager = UserManager.getInstance();
        Completable saveAvatar = Completable.fromAction(new AvatarUrlUpdateAction(userManager, user.userId, avatarUrl));
        Scheduler io = Schedulers.io();
        ObjectHelper.requireNonNull(io, "scheduler is null");
        CompletableSubscribeOn subscribed = new CompletableSubscribeOn(saveAvatar, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainThread, "scheduler is null");
        CompletableObserveOn observed = new CompletableObserveOn(subscribed, mainThread);
        Boolean completionValue = Boolean.TRUE;
        ObjectHelper.requireNonNull(completionValue, "completionValue is null");
        // Converts the save's completion into a single true value.
        CompletableToSingle result = new CompletableToSingle<>(observed, completionValue);
        Boolean fallbackValue = Boolean.FALSE;
        ObjectHelper.requireNonNull(fallbackValue, "value is null");
        return new SingleOnErrorReturn<>(result, null, fallbackValue);
    }

    public static SingleSource emptyResult() {
        return ContactUtils.isConnected();
    }

    /**
     * Guarded dismiss: it is safe to call when the dialog was never shown or is already gone.
     */
    public static void dismissProgress(ProfileActivity activity) {
        if(activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Shows the failure message as a short toast using the application context and logs the full
     * throwable.
     */
    public static void showUploadError(ProfileActivity activity, Throwable error) {
        Toast.makeText(activity.getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();
        Timber.e(error, "avatar upload failed");
    }

    /**
     * Runs from the name dialog's OK button. An unchanged name does nothing and leaves the dialog
     * open, and an empty trimmed name only marks the field as required. Otherwise the new name is
     * sent to the server. The dialog closes right away, without waiting for the reply.
     */
    public static void submitNameChange(ProfileActivity d, EditText name, Dialog mDialog) {
        // Check if name has changed
        final String updatedName = name.getText().toString().trim();
        if(!updatedName.equals(d.user.name)) {
            if(TextUtils.isEmpty(updatedName)) {
                name.setError("required");
            } else {
                d.progressDialog.setMessage("Updating name...");
                d.progressDialog.show();

                UserDetails updatedUserDetails = new UserDetails();
                updatedUserDetails.setName(updatedName);

                Completable request = ApiClient.getInstance().service.updateUser(updatedUserDetails);
                Scheduler io = Schedulers.io();
                ObjectHelper.requireNonNull(io, "scheduler is null");
                CompletableSubscribeOn subscribed = new CompletableSubscribeOn(request, io);
                Scheduler mainThread = AndroidSchedulers.mainThread();
                ObjectHelper.requireNonNull(mainThread, "scheduler is null");
                Completable observed = new CompletableObserveOn(subscribed, mainThread);
                ProfileActionTask onComplete = new ProfileActionTask(d, updatedName);
                Consumer onSubscribe = Functions.emptyConsumer();
                Consumer onError = Functions.emptyConsumer();
                Action emptyAction = Functions.EMPTY_ACTION;
                // Only doOnComplete does work here: ProfileActionTask runs on the main thread once
                // the server accepts the update; the other hooks are empty.
                Completable withComplete = observed.doOnSubscribe(onSubscribe).doOnError(onError).doOnComplete(onComplete).doOnTerminate(emptyAction).doAfterTerminate(emptyAction).doOnDispose(Functions.EMPTY_ACTION);
                ProfileSuccessCallback onFailure = new ProfileSuccessCallback(d);
                Consumer onSubscribeAgain = Functions.emptyConsumer();
                Action firstAction = Functions.EMPTY_ACTION;
                Action secondAction = Functions.EMPTY_ACTION;
                // ProfileSuccessCallback is attached as the error hook, so it runs only when the
                // update request fails.
                d.addDisposable(withComplete
                        .doOnSubscribe(onSubscribeAgain).doOnError(onFailure).doOnComplete(firstAction).doOnTerminate(firstAction).doAfterTerminate(secondAction).doOnDispose(secondAction)
                        .subscribe());

                mDialog.dismiss();
            }
        }
    }

    /**
     * Applies an accepted name change. The in-memory user is updated first, then the record is
     * saved on the io scheduler, while the label and progress dialog change right away on the
     * calling thread without waiting for the save.
     */
    public static void applyName(ProfileActivity d, String updatedName) {
        // Update local changes
        d.user.name = updatedName;

        UserManager userManager = UserManager.getInstance();
        AttachmentInfo user = d.user;
        // The callable receives the already-updated user, so the saved copy includes the new name.
        Maybe saveUser = Maybe.fromCallable(new UserSaveCallable(userManager, user));
        UserSaveMapper mapper = new UserSaveMapper(userManager);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        MaybeFlatten mapped = new MaybeFlatten<>(saveUser, mapper);
        Scheduler io = Schedulers.io();
        ObjectHelper.requireNonNull(io, "scheduler is null");
        MaybeSubscribeOn subscribed = new MaybeSubscribeOn<>(mapped, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainThread, "scheduler is null");
        d.addDisposable(new MaybeObserveOn<>(subscribed, mainThread).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));

        d.textViewName.setText(updatedName);

        if(d.progressDialog.isShowing()) {
            d.progressDialog.dismiss();
        }
    }

    public static void dismissUploadDialog(ProfileActivity d) {
        if(d.progressDialog.isShowing()) {
            d.progressDialog.dismiss();
        }
    }

    public static void doNothing() {}

    /**
     * Click handler for the name dialog's close control; it acts on the activity's progress
     * dialog.
     */
    static final class NameDialogCloseListener implements View.OnClickListener {
        private ProfileActivity activity;

        NameDialogCloseListener(ProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View it) {
            activity.progressDialog.dismiss();
        }
    }

    /**
     * Receives the outcome of resizing the cropped image into avatarFile: onStart shows and
     * uploads the new file, and onStop reports an unusable file.
     */
    static final class AvatarResizeListener implements StartStopListener {
        private ProfileActivity activity;

        AvatarResizeListener(ProfileActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onStart() {
            // Shows the local file right away. The current millis as signature forces a fresh
            // decode even though the path is the same on every replacement.
            activity.loadAvatar(
                    activity.avatarFile.getAbsolutePath(),
                    System.currentTimeMillis());

            // The upload begins only after the display request has been issued, and it reads the
            // same avatarFile.
            activity.uploadAvatar();

            FirebaseAnalytics.getInstance(
                    BongaApplication.getInstance().getApplicationContext()
            ).logEvent("update_avatar", null);
            ProfileActivity target = activity;
            Properties properties = new Properties();
            // The same events are logged whether the image came from the gallery or the camera.
            Analytics.with(target).track("Avatar Uploaded from Gallery", properties);
            AnalyticsTracker.trackEvent("USER_ACCESS", "AVATAR_UPLOADED_TO_PROFILE_FROM_GALLERY", "AVATAR_UPLOADED_TO_PROFILE_FROM_GALLERY", 1L );
        }

        @Override
        public final void onStop() {
            Toast.makeText(activity, "Selected file not supported. Please select another file.", Toast.LENGTH_LONG).show();
        }
    }
}
