/*
 * Drives phone-number onboarding from OTP to a stored client certificate. onVerifyConfirmed starts
 * Firebase phone verification; its callbacks toggle the OTP layout, and a credential,
 * auto-retrieved or typed, goes to loginWithPhoneCredential, which keeps firebaseUser and shows
 * the profile fragment. onNicknameConfirmed saves the user, makes it current and adds its own
 * contact row, then postUserDetails builds an RSA key pair and CSR that CsrResultCallback sends to
 * register. The returned certificate passes a keep/clear-data prompt when a sync was recorded
 * before storeCertificate puts it in AndroidKeyStore and opens HomeActivity. Avatar upload and
 * avatar URL saving run as separate Rx chains, and each Rx subscription here is handed to
 * addDisposable.
 */
package app.core;
import androidx.appcompat.app.AlertDialog;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;
import org.bouncycastle.pkcs.PKCS10CertificationRequest;
import okhttp3.RequestBody;
import okhttp3.MultipartBody;
import okhttp3.MediaType;
import com.segment.analytics.Traits;
import com.segment.analytics.Properties;
import com.segment.analytics.Analytics;
import timber.log.Timber;
import com.google.android.material.snackbar.Snackbar;
import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseNetworkException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.UserAttributes;
import io.intercom.android.sdk.identity.Registration;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import safaricom.alpha.bonga.HomeActivity;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.fragments.PhoneRegistrationFragment;
import safaricom.alpha.bonga.fragments.ProfileRegistrationFragment;
import safaricom.alpha.bonga.fragments.GalleryUploadListener;
import safaricom.alpha.bonga.models.api_responses.CsrAuth;
import safaricom.alpha.bonga.models.api_responses.ProfileInfo;

public class ProfileController extends BaseActivity2 implements VerifyDialogFragment.VerifyDialogListener, ProfileRegistrationFragment.ProfileRegistrationListener {
    public CoordinatorLayout coordinatorLayout;
    /**
     * Shown with a message while an avatar file uploads; both hide helpers dismiss it only when it
     * is showing.
     */
    ProgressDialog progressDialog;
    // Bongadb
    BongaDatabase database;
    /**
     * Built in onCreate and passed to every verifyPhoneNumber call, the first request and each
     * resend alike, so both paths share one set of handlers.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    /**
     * Set by onCodeSent to the id Firebase returned for the most recent code.
     */
    public String verificationId;
    /**
     * Set by onCodeSent and read by resendVerificationCode to force a new SMS for the same number.
     */
    public PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Held in memory only; onStart needs it non-empty before it will restart a verification.
     */
    String phoneNumber;
    private PhoneRegistrationFragment phoneFragment;
    private AppExecutors executors;
    private ProfileRegistrationFragment profileFragment;
    /**
     * True from startPhoneVerification until a verification callback answers; it is saved in the
     * instance state so onStart can restart a pending verification after recreation.
     */
    private boolean verifyInProgress;
    public DialogHelper sessionManager;
    /**
     * Set once Firebase sign-in succeeds; after that onStart never restarts verification.
     */
    private boolean firebaseLoggedIn;

    /**
     * Filled by the sign-in success callback; onNicknameConfirmed reads its uid and phone number,
     * so the nickname step must come after sign-in.
     */
    public FirebaseUser firebaseUser;
    /**
     * Empty until onAvatarUrlReady; CsrResultCallback sends it only when non-empty, and
     * storeAvatarUrl writes it to the user record.
     */
    String avatarUrl = "";

    public ProfileController() {
        final BongaApplication bongaApplication = BongaApplication.getInstance();
        // Creates the application's database when it has none yet, so the field below reads the
        // shared instance.
        if (bongaApplication.database == null) {
            bongaApplication.database = BongaDatabase.getInstance(bongaApplication);
        }
        database = bongaApplication.database;
        executors = AppExecutors.getInstance();
        // Each controller instance owns one phone and one profile fragment, and the callbacks
        // reach their views directly.
        phoneFragment = new PhoneRegistrationFragment();
        profileFragment = new ProfileRegistrationFragment();
        verifyInProgress = false;
        sessionManager = new DialogHelper();
        firebaseUser = null;
        firebaseLoggedIn = false;
    }

    /**
     * Handles the UI-authenticated broadcast: registers the current user with Intercom, runs the
     * connection check, reports the login to analytics, then opens HomeActivity and closes the
     * onboarding task.
     */
    private BroadcastReceiver uiAuthReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter registered in onCreate admits only this action, so the switch has a
            // single case.
            switch (intent.getAction()) {
                case "safaricom.alpha.bonga.uiauthenticated":
                    AttachmentInfo user = UserManager.getInstance().currentUser;
                    Timber.d("Received UI_AUTHENTICATED");
                    if (user != null) {
                        // Intercom errors are swallowed so a tracking failure does not stop the
                        // move to the home screen.
                        try {
                            UserAttributes attributes = new UserAttributes.Builder()
                                    .withName(user.name)
                                    .withPhone(user.phoneNumber)
                                    .build();
                            Registration registration = Registration.create().withUserId(user.userId).withUserAttributes(attributes);
                            Intercom.client().registerIdentifiedUser(registration);
                        } catch (Exception e) {
                        }
                    }
                    // Runs whether or not a current user exists; only the Intercom and identify
                    // calls depend on the user.
                    connectSession(ProfileController.this);
                    if (user != null) {
                        Analytics.with(ProfileController.this)
                                .identify(user.userId, new Traits()
                                        .putName(user.name), null);
                    }
                    Analytics.with(ProfileController.this)
                            .track("User Logged In", new Properties());

                    AnalyticsTracker.trackEvent("USER_ACCESS","USER_LOGGED_IN", "USER_LOGGED_IN", 1);

                    final Intent intent1 = new Intent(ProfileController.this, HomeActivity.class);
                    ProfileController.this.startActivity(intent1);
                    // finishAffinity closes this activity and those below it in the task, so Back
                    // from home does not return to onboarding.
                    ProfileController.this.finishAffinity();
                    break;
            }
        }
    };

    /**
     * Subscribes to the connectivity check on io and observes it on main; the emitted value is
     * ignored, and addDisposable ties the subscription to the activity's lifetime.
     */
    static void connectSession(ProfileController activity) {
        Single connection = ConnectionChecker.isConnected();
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        SingleSubscribeOn subscribedOn = new SingleSubscribeOn<>(connection, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        activity.addDisposable(new SingleObserveOn<>(subscribedOn, mainScheduler).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding_profile);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Status bar styling is applied only on KitKat (API 19) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.prepareStatusBar(this);
            StatusBarUtils.applyStatusBar(this);
        }
        toolbar.setTitle(R.string.boarding_registration);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorLayout);

        // The framework calls onRestoreInstanceState only after onStart, so calling it here sets
        // verifyInProgress before onStart reads it.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }

        progressDialog = new ProgressDialog(this);
        // The phone-entry fragment is shown first on every create.
        showFragment(phoneFragment, PhoneRegistrationFragment.className, false);
        IntentFilter filter = new IntentFilter("safaricom.alpha.bonga.uiauthenticated");
        // Registered on every create for broadcasts from this app only, and unregistered in
        // onDestroy.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(uiAuthReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(uiAuthReceiver, filter);
        }

        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(
                    PhoneAuthCredential credential) {
                // An SMS code is present only when it was read automatically; when empty the OTP
                // box is left as is and login goes ahead with the credential alone.
                if (!Validation.AmountFormatter.isEmpty(credential.getSmsCode())) {
                    try {
                        phoneFragment.otpView.setText(credential.getSmsCode());
                    } catch (Exception e) {
                    }
                }
                verifyInProgress = false;
                // Auto-verification skips manual entry, so the credential is signed in right away.
                toggleOtpScreen(true);
                loginWithPhoneCredential(credential);

                Analytics.with(ProfileController.this)
                        .track("Auto-Completed OTP Phone Verification", new Properties());

                AnalyticsTracker.trackEvent("USER_ACCESS","REGISTRATION_OTP_PHONE_VERIFICATION", "AUTO_COMPLETED_OTP_PHONE_VERIFICATION", 1);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Timber.e(e, "onVerificationFailed");

                // Only three failure types show a message; any other type just returns the screen
                // to phone entry.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Toast.makeText(ProfileController.this, "The phone number you entered is invalid. Please try again.", Toast.LENGTH_LONG).show();
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    final Snackbar errorSnackbar = Snackbar.make(findViewById(android.R.id.content), "Quota exceeded.", -1);
                    errorSnackbar.show();
                }  else if (e instanceof FirebaseNetworkException) {
                    Toast.makeText(ProfileController.this, "We're unable to send your One Time Pin. Please check your internet connection.", Toast.LENGTH_LONG).show();
                }
                verifyInProgress = false;
                // false brings the phone layout back so the user can retry the number.
                toggleOtpScreen(false);
            }

            @Override
            public void onCodeSent(String verificationId,
                                   PhoneAuthProvider.ForceResendingToken token) {
                // Save verification ID and resending token so we can use them later
                Timber.d("onCodeSent:" + verificationId);
                // The parameter shadows the field, hence the qualified assignment.
                ProfileController.this.verificationId = verificationId;
                resendToken = token;
                verifyInProgress = false;

                toggleOtpScreen(true);
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts a verification cut off by recreation, but only when not yet signed in, the
        // restored flag is set and a number is still held in memory, since the bundle holds only
        // the flag.
        if (!firebaseLoggedIn && verifyInProgress && !TextUtils.isEmpty(phoneNumber)) {
            startPhoneVerification(phoneNumber);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Teardown runs only on the final finish: the loading dialog is hidden.
        if (this.isFinishing()) {
            HomeLoadingDialog.show(this, false, null);
        }

    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; each create registers again, so each destroy
        // must unregister.
        unregisterReceiver(uiAuthReceiver);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle out) {
        // Only the flag is saved; verificationId, resendToken and the phone number are not.
        out.putBoolean("key_verify_in_progress", verifyInProgress);
        super.onSaveInstanceState(out);
    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        super.onRestoreInstanceState(state);
        // A missing key reads as false.
        verifyInProgress = state.getBoolean("key_verify_in_progress");
    }

    private void startPhoneVerification(String phoneNumber) {
        // The OTP layout shows at once, before Firebase answers.
        toggleOtpScreen(true);
        // Numbers are held without the plus sign; for example 15551234567 is sent as +15551234567.
        final String s1 = "+" + phoneNumber;
        // 60-second timeout for automatic SMS retrieval; results arrive in verificationCallbacks,
        // scoped to this activity.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                s1,
                60,
                TimeUnit.SECONDS,
                ProfileController.this,
                verificationCallbacks);

        AnalyticsTracker.trackScreen(this, "OTP - PIN  screen");
        Analytics.with(this)
                .track("Start OTP Phone Verification", new Properties());
        AnalyticsTracker.trackEvent("USER_ACCESS","REGISTRATION_OTP_PHONE_VERIFICATION", "AWAITING_OTP_MESSAGE_PHONE_VERIFCATION", 1);
        // Set after the request is queued; each verification callback sets it back to false.
        verifyInProgress = true;
    }

    private void toggleOtpScreen(Boolean visible) {
        // Any exception from the fragment's views or the focus lookup is dropped, so a missing
        // view ends the toggle instead of crashing.
        try {
            if (visible) {
                phoneFragment.otpLayout.setVisibility(View.VISIBLE);
                phoneFragment.phoneLayout.setVisibility(View.GONE);
            } else {
                phoneFragment.otpLayout.setVisibility(View.GONE);
                phoneFragment.phoneLayout.setVisibility(View.VISIBLE);
                final FocusView focusView = (FocusView) this.findViewById(R.id.otpSubText);
                focusView.requestFocus();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onVerifyConfirmed(String uphone) {
        // An empty value keeps the earlier number for onStart, but startPhoneVerification still
        // receives the argument as given, so an empty one becomes just "+".
        if (!TextUtils.isEmpty(uphone)) {
            phoneNumber = uphone;
        }
        final String s1 = uphone;
        ProfileController.this.startPhoneVerification(s1);
    }

    @Override
    public final void onAvatarFileSaved(final File fileLoc) {
        // This dialog stays up until the ProfileRefreshTask finally step hides it, on success or
        // on error.
        progressDialog.setMessage("Uploading Image...");
        progressDialog.show();
        //Upload the file
        final AttachmentInfo currentUser = UserManager.getInstance().currentUser;
        String userId = currentUser.userId;
        String nickname = currentUser.name;

        // The user id travels as a plain-text part next to the image.
        final RequestBody contra = RequestBody.create(MediaType.parse("text/plain"), userId);

        // File name is nickname, a dash, then the current millis; for example nickname Jo at 1234
        // ms gives Jo-1234.jpeg.
        String imageupload = nickname + "-" +String.valueOf(System.currentTimeMillis()) + ".jpeg";
        final ApiService service = ApiClient.getInstance().service;
        // The file part is built lazily inside the chain, so it is made on the subscribing io
        // thread.
        Single filePart = Single.fromCallable(new FileStoreCallable("pic", imageupload, "image/jpeg", fileLoc));
        ProfileMapperTask uploadMapper = new ProfileMapperTask(service, contra);
        ObjectHelper.requireNonNull(uploadMapper, "mapper is null");
        // Stages run in order: the upload mapper sends the part with the user-id field, then the
        // info mapper and the completion mapper each return a further Single; a failure at any
        // stage skips the rest and reaches RegistrationErrorCallback.
        SingleFlatMap uploaded = new SingleFlatMap<>(filePart, uploadMapper);
        ProfileInfoSupplier infoMapper = ProfileInfoSupplier.INSTANCE;
        ObjectHelper.requireNonNull(infoMapper, "mapper is null");
        SingleFlatMap infoMapped = new SingleFlatMap<>(uploaded, infoMapper);
        ProfileCompletionSupplier completionMapper = ProfileCompletionSupplier.INSTANCE;
        ObjectHelper.requireNonNull(completionMapper, "mapper is null");
        SingleFlatMap completed = new SingleFlatMap<>(infoMapped, completionMapper);
        ProfileRefreshTask onFinally = new ProfileRefreshTask(this);
        ObjectHelper.requireNonNull(onFinally, "onFinally is null");
        // The finally step sits upstream of the main-thread hop, so it runs once on the thread
        // that ends or disposes the chain, after success, error or disposal.
        SingleDoFinally withFinally = new SingleDoFinally<>(completed, onFinally);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        SingleObserveOn observedOn = new SingleObserveOn<>(withFinally, mainScheduler);
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        // subscribeOn is outermost, so the whole chain, including the lazy file part and the
        // upload call, is subscribed on io; the two callbacks receive results on main.
        addDisposable(new SingleSubscribeOn<>(observedOn, ioScheduler)
                .subscribe(ResetPinCallback.INSTANCE, new RegistrationErrorCallback(this)));
    }

    @Override
    public final void onAvatarUrlReady(String uavatarUrl) {
        // Stored first because CsrResultCallback and storeAvatarUrl both read the field, not this
        // parameter.
        avatarUrl = uavatarUrl;
        final AttachmentInfo currentUser = UserManager.getInstance().currentUser;
        // With no current user the URL is only kept in the field, for the later registration to
        // send.
        if (currentUser != null) {
            // The callable blocks on io until the local URL update finishes; RegistrationTask then
            // hides the progress dialog, and the result reaches ResetPinCompleteCallback or
            // ProfileErrorHandler on main.
            Single request = Single.fromCallable(new RegistrationRequestCallable(this, currentUser));
            RegistrationTask onFinally = new RegistrationTask(this);
            ObjectHelper.requireNonNull(onFinally, "onFinally is null");
            SingleDoFinally withFinally = new SingleDoFinally<>(request, onFinally);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
            SingleObserveOn observedOn = new SingleObserveOn<>(withFinally, mainScheduler);
            Scheduler ioScheduler = Schedulers.io();
            ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
            addDisposable(new SingleSubscribeOn<>(observedOn, ioScheduler)
                    .subscribe(ResetPinCompleteCallback.INSTANCE, new ProfileErrorHandler(this)));
        }
    }

    @Override
    public final void onNicknameConfirmed(String unickname) {
        Timber.d("performUserSetup");
        final String nickname = unickname;
        // Shown here; storeCertificate hides it again on a keystore failure, and onPause hides it
        // when the activity finishes.
        HomeLoadingDialog.show(this, true, "Please wait...");

        final AttachmentInfo user = new AttachmentInfo();
        // firebaseUser must already be set by a successful sign-in. The uid is lowercased, so AbC9
        // becomes abc9, the same form postUserDetails puts in the CSR subject.
        user.userId = firebaseUser.getUid().toLowerCase();
        user.name = nickname;
        user.phoneNumber = firebaseUser.getPhoneNumber();

        Timber.d("performUserSetup: replace user in DB");
        Maybe saveRequest = UserManager.getInstance().saveUser(user);
        SavedUserConsumer onSubscribe = new SavedUserConsumer(ProfileController.this);
        Action emptyAction = Functions.EMPTY_ACTION;
        // The consumer in MaybePeek's onSuccess slot is SavedUserConsumer, so the saved user
        // becomes current before ProfileResultCallback starts postUserDetails, which needs it. No
        // scheduler is applied, and an empty result calls neither, so registration does not start.
        addDisposable(new MaybePeek<>(saveRequest, Functions.emptyConsumer(), ObjectHelper.requireNonNull(onSubscribe, "onSubscribe is null"), Functions.emptyConsumer(), emptyAction, emptyAction, Functions.EMPTY_ACTION)
                .subscribe(new ProfileResultCallback(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
    }

    /**
     * Binds the issued certificate to the private key in AndroidKeyStore under "bongaClient". Any
     * failure is logged and stops the setup here. Otherwise the app goes home with performSasl on,
     * set both in memory and in preferences so the current and later launches agree.
     */
    final void storeCertificate(CsrAuth auth, PrivateKey privateKey) {
        final AttachmentInfo currentUser = UserManager.getInstance().currentUser;
        // Without a current user the method does nothing.
        if (currentUser != null) {
            Analytics.with(this)
                    .identify(currentUser.userId, new Traits()
                            .putName(currentUser.name)
                            .putPhone(currentUser.phoneNumber)
                    , null);
            final byte[] bytes ;
            final String auth1 = auth.getAuth();
            boolean stored = false;
            try {
                // The reply's auth string is parsed as the issued certificate; CertificateFactory
                // accepts it in PEM or DER form.
                bytes = auth1.getBytes("UTF-8");
                final ByteArrayInputStream certStream = new ByteArrayInputStream(bytes);
                CertificateFactory x509CertFact = CertificateFactory.getInstance("X.509");
                X509Certificate generatedCertificate = (X509Certificate) x509CertFact.generateCertificate(certStream);

                final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                // AndroidKeyStore takes no stream or password; load(null) just opens it.
                keyStore.load(null);
                // An existing entry under the alias is replaced; the chain holds only the issued
                // certificate, with no password on the entry.
                keyStore.setKeyEntry("bongaClient",privateKey,null,new Certificate[]{generatedCertificate});
                stored = true;
            }catch(CertificateException e){
                Timber.d(e);
            } catch (NoSuchAlgorithmException e) {
                Timber.d(e);
            } catch (KeyStoreException e) {
                Timber.d(e);
            } catch (IOException e) {
                Timber.d(e);
            }catch (Exception e){
                Timber.d(e);
            }
            // Any parse or keystore error leaves stored false, which ends the flow here with a
            // retry message instead of opening home.
            if (!stored) {
                HomeLoadingDialog.show(this, false, null);
                Toast.makeText(this, "We failed to complete your registration. Please try again", Toast.LENGTH_LONG).show();
                return;
            }
            BongaApplication.getInstance().ensureConnection();

            final UserSettings settings = BongaApplication.getInstance().settings;
            settings.performSasl = true;
            // Mode 0 is MODE_PRIVATE; apply writes asynchronously, but the in-memory flag is
            // already set for this run.
            settings.context.getSharedPreferences("UserSettings", 0).edit().putBoolean("performSasl", true).apply();
            final Intent intent1 = new Intent(ProfileController.this, HomeActivity.class);
            ProfileController.this.startActivity(intent1);
            ProfileController.this.finishAffinity();
        }
    }


    public final void loginWithPhoneCredential(PhoneAuthCredential credential) {
        Timber.d("doFirebaseLogin %s", credential.getSignInMethod());
        // The dialog is hidden again in both the success and the failure branch.
        HomeLoadingDialog.show(ProfileController.this, true, "Please wait...");
        final AuthHelper authHelper = new AuthHelper();

        final ResultCallback callbackActivity = new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                final FirebaseUser user = (FirebaseUser) data;
                // The result is cast to FirebaseUser; firebaseLoggedIn then stops onStart from
                // restarting verification.
                firebaseUser = user;
                firebaseLoggedIn = true;

                showFragment(profileFragment, ProfileRegistrationFragment.fragmentTag, true);
                HomeLoadingDialog.show(ProfileController.this, false, null);
                Analytics.with(ProfileController.this)
                        .track("Manually Completed OTP Phone Verification", new Properties());
                AnalyticsTracker.trackEvent("USER_ACCESS","REGISTRATION_OTP_PHONE_VERIFICATION", "OTP_MESSAGE_MANUALLY_COMPLETED", 1);
            }

            @Override public void onFailure(Exception e) {
                Timber.e(e, "signInWithCredential:failure");

                // Invalid credentials, such as a wrong code, get a specific message; every other
                // failure gets the general one.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    Toast.makeText(ProfileController.this, "We failed to verify your phone number. Please check that you entered the correct verification code try again", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(ProfileController.this, "We failed to verify your phone number. Please try again", Toast.LENGTH_LONG).show();
                }
                HomeLoadingDialog.show(ProfileController.this, false, null);
                Analytics.with(ProfileController.this)
                        .track("Failed Manual OTP Phone Verification", new Properties());
                AnalyticsTracker.trackEvent("USER_ACCESS","REGISTRATION_OTP_PHONE_VERIFICATION", "OTP_MESSAGE_FAILED_WITH_MANUAL_INPUT", 1);
            }
        };

        Timber.d("signInWithPhoneAuthCredential");
        final Handler handler = new Handler();

        // Passing the activity scopes the listener, so Play services removes it when the activity
        // stops and a later result is not delivered here.
        authHelper.auth.signInWithCredential(credential)
                .addOnCompleteListener(ProfileController.this, new AuthHelper.AuthResultListener(authHelper, callbackActivity));
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // 1230 is the camera request; an empty grant array, as from a cancelled request,
            // counts as a denial.
            case 1230:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    profileFragment.openCamera();
                    Analytics.with(ProfileController.this)
                            .track("Granted Camera Permission", new Properties());
                    AnalyticsTracker.trackEvent("PERMISSIONS","PERMISSIONS_CAMERA_GRANTED", "PERMISSIONS_CAMERA_GRANTED", 1);
                } else {
                    Toast.makeText(this, "We need you to allow us permission to access your camera", Toast.LENGTH_LONG).show();
                    Analytics.with(ProfileController.this)
                            .track("Denied Camera Permission", new Properties());
                    AnalyticsTracker.trackEvent("PERMISSIONS","PERMISSIONS_CAMERA_DENIED", "PERMISSIONS_CAMERA_DENIED", 1);
                }
                break;

            // 1231 is the gallery request, handled the same way as the camera.
            case 1231:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    profileFragment.openGallery();
                    Analytics.with(ProfileController.this)
                            .track("Granted Gallery Permission", new Properties());
                    AnalyticsTracker.trackEvent("PERMISSIONS","PERMISSIONS_GALLERY_GRANTED", "GALLERY_PERMISSIONS_GRANTED", 1);

                } else {
                    Toast.makeText(this, "We need you to allow us permission to access the gallery", Toast.LENGTH_LONG).show();
                    Analytics.with(ProfileController.this)
                            .track("Denied Gallery Permission", new Properties());
                    AnalyticsTracker.trackEvent("PERMISSIONS","PERMISSIONS_GALLERY_DENIED", "GALLERY_PERMISSIONS_DENIED", 0);
                }
                break;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 69: crop request, 96: crop error result
        if (resultCode == Activity.RESULT_OK && requestCode == 69) {
            final Uri resultUri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            final ProfileRegistrationFragment fragment = profileFragment;
            // The cropped image is loaded against the profile fragment's activity and handed to
            // GalleryUploadListener.
            final AvatarImageLoader imageLoader = new AvatarImageLoader(fragment.getActivity(), 400);
            try {
                imageLoader.load(resultUri, null, true, new GalleryUploadListener(fragment));
            } catch (Exception e) {
                Timber.e(e, "profile image from gallery failed");
                Toast.makeText(fragment.getActivity(), "Failed to get the image from your gallery!", Toast.LENGTH_SHORT).show();
                Crashlytics.logException(e);
            }
        }
        // This check ignores the request code, so a result code of 96 from any request logs the
        // error extra.
        if (resultCode == 96) {
            Crashlytics.logException((Throwable) data.getSerializableExtra("com.yalantis.ucrop.Error"));
        }


    }

    static void confirmAndStoreCertificate(ProfileController activity, CsrAuth auth, PrivateKey privateKey) {
        final UserSettings settings = BongaApplication.getInstance().settings;
        // A recorded sync time above 0 shows a dialog whose positive button gets
        // KeepDataClickListener and negative button ClearDataClickListener, which alone also
        // receives settings; with 0 the certificate is stored at once.
        if (settings.lastSyncTime > 0L) {
            new AlertDialog.Builder(activity).setTitle(2131886689).setMessage(2131886781)
                    .setPositiveButton(2131886782, new KeepDataClickListener(activity, auth, privateKey))
                    .setNegativeButton(2131886780, new ClearDataClickListener(activity, settings, auth, privateKey))
                    .create().show();
        } else {
            activity.storeCertificate(auth, privateKey);
        }
    }

    static void resendVerificationCode(ProfileController activity, Snackbar snackbar) {
        final String phoneNumber = activity.phoneNumber;
        final PhoneAuthProvider.ForceResendingToken token = activity.resendToken;
        // Same number format as startPhoneVerification, but passing the saved resendToken forces a
        // new SMS instead of reusing the pending one.
        final String s1 = "+" + phoneNumber;
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                s1,
                60,
                TimeUnit.SECONDS,
                activity,
                activity.verificationCallbacks,
                token);
        snackbar.dismiss();
    }

    static SingleSource uploadAvatar(ApiService service, RequestBody userId, MultipartBody.Part part) {
        return service.uploadAvatar(userId, part);
    }

    static SingleSource storeUploadedAvatar(ProfileInfo info) throws Exception {
        // info.result must be non-null; its url is the address of the uploaded avatar.
        final String url = info.result.url;
        Timber.d("handleResponse: avatarUrl=%s", url);
        final AttachmentInfo user = UserManager.getInstance().currentUser;
        // A missing user or user id fails the upload chain, which then reaches
        // RegistrationErrorCallback.
        if (user == null || user.userId == null) {
            throw new Exception("User cannot be null");
        }
        final UserManager userManager = UserManager.getInstance();
        final String userId = user.userId;
        // The local update runs on io and is observed on main, then becomes a Single of TRUE; an
        // error in the update becomes FALSE, so a failed local write never fails the upload chain.
        Completable update = Completable.fromAction(new AvatarUrlUpdateAction(userManager, userId, url));
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        CompletableSubscribeOn subscribedOn = new CompletableSubscribeOn(update, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        CompletableObserveOn observedOn = new CompletableObserveOn(subscribedOn, mainScheduler);
        Boolean completionValue = Boolean.TRUE;
        ObjectHelper.requireNonNull(completionValue, "completionValue is null");
        CompletableToSingle single = new CompletableToSingle<>(observedOn, completionValue);
        Boolean fallback = Boolean.FALSE;
        ObjectHelper.requireNonNull(fallback, "value is null");
        // With a null mapper, SingleOnErrorReturn emits the fixed fallback value on error.
        return new SingleOnErrorReturn<>(single, null, fallback);
    }

    static SingleSource checkConnection() {
        return ConnectionChecker.isConnected();
    }

    static void hideUploadProgress(ProfileController activity) {
        // Checked first so a dismiss when the dialog was never shown, or was already hidden, does
        // nothing.
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    static void onAvatarUploadError(ProfileController activity, Throwable e) {
        Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        Timber.e(e, "avatar upload failed");
    }

    /**
     * user must be non-null, which onAvatarUrlReady checks before building the callable; the URL
     * comes from activity.avatarUrl, so it must be set first.
     */
    static Single storeAvatarUrl(ProfileController activity, AttachmentInfo user) throws Exception {
        Timber.d("handleResponse: avatarUrl=%s", activity.avatarUrl);
        if (user.userId == null) {
            throw new Exception("User cannot be null");
        }
        final UserManager userManager = UserManager.getInstance();
        final String userId = user.userId;
        final String url = activity.avatarUrl;
        // Same io and main hop and the same TRUE or FALSE result as storeUploadedAvatar.
        Completable update = Completable.fromAction(new AvatarUrlUpdateAction(userManager, userId, url));
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        CompletableSubscribeOn subscribedOn = new CompletableSubscribeOn(update, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        CompletableObserveOn observedOn = new CompletableObserveOn(subscribedOn, mainScheduler);
        Boolean completionValue = Boolean.TRUE;
        ObjectHelper.requireNonNull(completionValue, "completionValue is null");
        CompletableToSingle single = new CompletableToSingle<>(observedOn, completionValue);
        Boolean fallback = Boolean.FALSE;
        ObjectHelper.requireNonNull(fallback, "value is null");
        return new SingleOnErrorReturn<>(single, null, fallback);
    }

    static void hideSaveProgress(ProfileController activity) {
        if (activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }

    static void onAvatarSaveError(ProfileController activity, Throwable e) {
        Toast.makeText(activity.getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        Timber.e(e, "avatar upload failed");
    }

    static void insertOwnContactInBackground(ProfileController activity, AttachmentInfo user) {
        // The own-contact insert runs on the disk executor, off the caller's thread.
        AppExecutors.getInstance().diskIO.execute(new OwnContactTask(activity, user));
    }

    static void postUserDetails(ProfileController activity) {
        Timber.d("postUserDetails", new Object[0]);
        // This check sits outside both try blocks, so the exception reaches the caller,
        // ProfileResultCallback in the nickname flow.
        if (UserManager.getInstance().currentUser == null) {
            throw new IllegalArgumentException("User should not be null");
        }
        try {
            final CsrResultCallback callback = new CsrResultCallback(activity);
            final AttachmentInfo user = UserManager.getInstance().currentUser;
            // Any exception from key generation, CSR building or CsrResultCallback.onSuccess
            // itself goes to onFailure, which only logs it.
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                if (user != null) {
                    // 2048-bit RSA; a new pair is made on every call and replaces the one stored
                    // before.
                    generator.initialize(2048);
                    KeyPair pair = generator.generateKeyPair();
                    PrivateKey privateKey = pair.getPrivate();
                    PublicKey publicKey = pair.getPublic();
                    SharedPreferences.Editor editor = activity.getSharedPreferences("PrivateKey", 0).edit();
                    // Both halves are saved Base64 with flag 0, which is DEFAULT and inserts line
                    // breaks, in the PrivateKey preferences file.
                    editor.putString("priv", Base64.encodeToString(privateKey.getEncoded(), 0));
                    editor.putString("pub", Base64.encodeToString(publicKey.getEncoded(), 0));
                    editor.apply();
                    // The subject uses the lowercased user id; for example AbC9 gives CN=abc9,
                    // O=ExampleOrg, OU=ExampleApp.
                    String subject = String.format("CN=%s, O=ExampleOrg, OU=ExampleApp", user.userId.toLowerCase());
                    // The CSR is signed with the new private key using SHA256withRSA, so the
                    // server can check it matches the public key inside.
                    CsrHelper.PrivateKeySigner signer = new CsrHelper.PrivateKeySigner(pair.getPrivate(), "SHA256withRSA");
                    PKCS10CertificationRequest csr = new JcaPKCS10CertificationRequestBuilder(new X500Name(subject), pair.getPublic()).build(signer);
                    StringWriter csrWriter = new StringWriter();
                    JcaPEMWriter csrPemWriter = new JcaPEMWriter(csrWriter);
                    csrPemWriter.writeObject(csr);
                    // Closing the PEM writer flushes it, so toString below returns the complete
                    // CSR text.
                    csrPemWriter.close();
                    String csrPem = csrWriter.toString();
                    StringWriter keyWriter = new StringWriter();
                    JcaPEMWriter keyPemWriter = new JcaPEMWriter(keyWriter);
                    keyPemWriter.writeObject(privateKey);
                    keyPemWriter.close();
                    // The pair order, key then PEM, is what CsrResultCallback.onSuccess unpacks.
                    callback.onSuccess(new Pair<>(privateKey, csrPem));
                } else {
                    callback.onFailure(new Exception("no user"));
                }
            } catch (Exception e) {
                callback.onFailure(e);
            }
        } catch (Exception e) {
            // Catches anything thrown by the callback construction or by onFailure itself.
            Timber.d(e);
        }
    }

    static void clearDataAndStoreCertificate(ProfileController activity, UserSettings settings, CsrAuth auth, PrivateKey privateKey) {
        ContactRepository repository = ContactRepository.getInstance(activity.database, activity.executors);
        Completable clear = Completable.fromAction(new ClearContactsAction(repository));
        // The clear runs on the repository's disk executor rather than the shared io pool.
        Scheduler diskScheduler = Schedulers.from(repository.executors.diskIO);
        ObjectHelper.requireNonNull(diskScheduler, "scheduler is null");
        CompletableSubscribeOn subscribedOn = new CompletableSubscribeOn(clear, diskScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        // Only completion is handled: DataClearedAction runs on main once the contacts are
        // cleared.
        activity.addDisposable(new CompletableObserveOn(subscribedOn, mainScheduler)
                .subscribe(new DataClearedAction(activity, settings, auth, privateKey)));
    }

    static void requireUsersCheckAndStore(ProfileController activity, UserSettings settings, CsrAuth auth, PrivateKey privateKey) {
        // The flag is set in memory and in the UserSettings preferences before storing, since
        // storeCertificate may move straight on to HomeActivity.
        settings.requireBongaUsersCheck = true;
        settings.context.getSharedPreferences("UserSettings", 0).edit().putBoolean("requireBongaUsersCheck", true).apply();
        activity.storeCertificate(auth, privateKey);
    }

    static void insertOwnContact(ProfileController activity, AttachmentInfo user) {
        Contact contact = new Contact();
        contact.favorite = false;
        contact.displayName = "You";
        contact.avatar = user.avatar;
        contact.userId = user.userId;
        contact.phoneNumber = user.phoneNumber;
        // Marked OWN_CONTACT with priority 1 and the display name You; status and lastSeen start
        // at 0 and it is not a favorite.
        contact.priority = 1L;
        contact.type = "OWN_CONTACT";
        contact.status = 0;
        contact.nickname = user.name;
        contact.lastSeen = 0L;
        // Runs on the calling thread; insertOwnContactInBackground is the path that puts this on
        // the disk executor.
        activity.database.contactDao().insert(contact);
    }

    /**
     * No success work is needed; the progress dialog is already handled by the finally step of the
     * chain.
     */
    static void onUploadComplete() {
    }

    static void onSaveComplete() {
    }

    // The names the screen's helper classes call.

    /** RegistrationAuthCallback: the certificate of a register reply. */
    static void storeCertificate(ProfileController activity, CsrAuth auth, PrivateKey privateKey) {
        // Goes through the prompt rather than storing directly; the instance storeCertificate is
        // the last step either way.
        confirmAndStoreCertificate(activity, auth, privateKey);
    }

    /** CsrSignClickListener: "clear" in the keep/clear-data dialog. */
    static void confirmCsrSave(ProfileController activity, UserSettings settings, CsrAuth auth, PrivateKey privateKey) {
        // Contacts are cleared before the certificate is stored.
        clearDataAndStoreCertificate(activity, settings, auth, privateKey);
    }

    /** CsrSignTask: the contacts are cleared. */
    static void saveCsrCertificate(ProfileController activity, UserSettings settings, CsrAuth auth, PrivateKey privateKey) {
        // Marks the users check as required in memory and preferences, then stores the
        // certificate.
        requireUsersCheckAndStore(activity, settings, auth, privateKey);
    }

    /** ProfileRunnableTask: the own contact row. */
    static void showAttachment(ProfileController activity, AttachmentInfo user) {
        insertOwnContact(activity, user);
    }

    /** SelectedItemClickListener: "RESEND CODE". */
    static void onActionClicked(ProfileController activity, Snackbar snackbar) {
        resendVerificationCode(activity, snackbar);
    }

    /** SavedUserConsumer: the saved user becomes the current user and gets its own contact row. */
    static void onAttachmentLoaded(ProfileController activity, AttachmentInfo user) {
        // Must happen before postUserDetails, which throws when no current user is set.
        UserManager.getInstance().currentUser = user;
        insertOwnContactInBackground(activity, user);
    }

    /** ProfileResultCallback: the user is saved; the key pair, CSR and registration follow. */
    static void onVerificationSuccess(ProfileController activity) {
        // Starts key generation, CSR building and the register request in one synchronous call.
        postUserDetails(activity);
    }

    /** ProfileErrorHandler. */
    static void onVerificationError(ProfileController activity, Throwable e) {
        onAvatarSaveError(activity, e);
    }

    /** RegistrationErrorCallback. */
    static void onRegistrationError(ProfileController activity, Throwable e) {
        onAvatarUploadError(activity, e);
    }

    /** RegistrationRequestCallable: stores the avatar URL for the user (runs on io). */
    static Object requestRegistration(ProfileController activity, AttachmentInfo user) throws Exception {
        // Blocks the io thread that runs the callable until the local update settles; the value is
        // TRUE, or FALSE after a failed update.
        return storeAvatarUrl(activity, user).blockingGet();
    }

    /** RegistrationTask. */
    static void startRegistration(ProfileController activity) {
        hideSaveProgress(activity);
    }

    /** ProfileRefreshTask. */
    static void refreshProfile(ProfileController activity) {
        // Called from the upload chain's finally step, so the dialog hides on success, error or
        // disposal.
        hideUploadProgress(activity);
    }

    /** ProfileInfoSupplier. */
    static SingleSource extractProfileInfo(ProfileInfo info) throws Exception {
        // Throws when no user is current, which fails the upload chain at this stage.
        return storeUploadedAvatar(info);
    }

    /** ProfileCompletionSupplier. */
    static SingleSource createEmptyResult() {
        return checkConnection();
    }

    /** ResetPinCallback. */
    static void onResetPinAccepted() {
        onUploadComplete();
    }

    /** ResetPinCompleteCallback. */
    static void onResetPinCompleted() {
        onSaveComplete();
    }
}
