/*
 * Runs a pocket creation flow of up to three steps in one container: details
 * (CreateWalletFragment), member picking (AddMembersFragment) and, when required, contribution
 * assignment (AssignContributionsFragment). The floating next button looks at whichever fragment
 * is showing. It then moves to the next step, asks for a PIN through PinAuthFragment, or starts
 * the save chain in createPocketSubscription. Back and up go one step back through handleBack and
 * finish from the first step. onCreate builds the repositories and CreatePocketViewModel.
 * Consumers in this package reach back into its viewModel, database and globalKapuWallet fields,
 * and each subscription is kept through addDisposable.
 */
package app.core;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.fragments.PinAuthFragment;
import safaricom.alpha.bonga.fragments.kapu.AddMembersFragment;
import safaricom.alpha.bonga.fragments.kapu.AssignContributionsFragment;
import safaricom.alpha.bonga.fragments.kapu.CreateWalletFragment;
import safaricom.alpha.bonga.models.apothecary.CheckIdentityRequest;

public final class CreatePocketActivity extends DisposableFragment implements AddMembersFragment.AddMembersListener,
        AssignContributionsFragment.AssignContributionsListener, FragmentManager.OnBackStackChangedListener {
    /**
     * Taken from the application in the constructor, which creates it first if absent.
     * createPocketSubscription and SaveContactsMapper read and write through it.
     */
    BongaDatabase database;
    /**
     * Application settings. The next button reads the stored key through their context's shared
     * preferences.
     */
    UserSettings userSettings;
    /** The create steps' view models come from the activity's factory (they share its pocket). */
    private ViewModelProvider.Factory defaultViewModelFactory;

    /**
     * Until onCreate sets defaultViewModelFactory, this falls back to the framework default. After
     * that, a provider built from this activity, such as the CreateWalletViewModel lookup in the
     * next button, gets CreatePocketViewModelFactory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return defaultViewModelFactory != null ? defaultViewModelFactory : super.getDefaultViewModelProviderFactory();
    }
    /**
     * Set in onCreate. The null checks before each use throw an uninitialized-property exception
     * named mViewModel.
     */
    CreatePocketViewModel viewModel;

    /**
     * Cache for getCachedView, keyed by boxed view id and created lazily on first lookup.
     */
    private HashMap _$_findViewCache;
    /**
     * Set by WalletSavedMapper to the wallet read back after saving. WalletFallbackMapper re-emits
     * it after a PIN retry, and it is null until a save reaches that point.
     */
    GroupWallet globalKapuWallet;

    /**
     * Runs before onCreate, so the application singleton must already exist. It creates the shared
     * database on the application if none is set yet.
     */
    public CreatePocketActivity() {
        BongaApplication bongaApp = BongaApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(bongaApp, "BongaApplication.getInstance()");
        if (bongaApp.database == null) {
            bongaApp.database = BongaDatabase.getInstance(bongaApp);
        }
        BongaDatabase database = bongaApp.database;
        Intrinsics.checkNotNullExpressionValue(database, "BongaApplication.getInstance().database");
        this.database = database;
        BongaApplication application = BongaApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(application, "BongaApplication.getInstance()");
        userSettings = application.settings;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pocket);

        // The toolbar must be set before getSupportActionBar is read, otherwise the null check
        // below throws.
        setSupportActionBar((Toolbar) getCachedView(com.firebase.ui.auth.R.id.toolbar));

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar == null) {
            Intrinsics.throwNpe();
        }
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // The bar's words are textViewToolBarTitle and textViewToolBarSubtitle, not the app's name.
        supportActionBar.setDisplayShowTitleEnabled(false);

        // Build the repositories behind the pocket view model
        AppExecutors walletExecutors = AppExecutors.getInstance();
        // The constructor already ensured the database exists, so these repeated checks normally
        // find it set and reuse it.
        BongaApplication walletApp = BongaApplication.getInstance();
        if (walletApp.database == null) {
            walletApp.database = BongaDatabase.getInstance(walletApp);
        }
        GroupWalletLocalDataSource walletLocalDataSource = GroupWalletLocalDataSource.getInstance(walletExecutors,
                walletApp.database.getWalletDao());
        GroupWalletRemoteDataSource walletRemoteDataSource = GroupWalletRemoteDataSource.Companion.getInstance();
        AppExecutors memberExecutors = AppExecutors.getInstance();
        BongaApplication memberApp = BongaApplication.getInstance();
        if (memberApp.database == null) {
            memberApp.database = BongaDatabase.getInstance(memberApp);
        }
        GroupMemberRepository memberRepository = GroupMemberRepository.getInstance(
                GroupMemberLocalDataSource.getInstance(memberExecutors, memberApp.database.getGroupMemberDao()),
                GroupMemberRemoteDataSource.getInstance(ApiClient.getInstance()), ContactsManager.getInstance());
        AppExecutors transactionExecutors = AppExecutors.getInstance();
        BongaApplication transactionApp = BongaApplication.getInstance();
        if (transactionApp.database == null) {
            transactionApp.database = BongaDatabase.getInstance(transactionApp);
        }
        // ServiceHolder bundles the wallet sources, member repository and transaction repository
        // into the one object the view model factory takes.
        final ServiceHolder serviceHolder = ServiceHolder.getInstance(walletLocalDataSource, walletRemoteDataSource,
                memberRepository, GroupTransactionRepository.getInstance(
                        GroupTransactionLocalDataSource.getInstance(transactionExecutors,
                                transactionApp.database.getGroupTransactionDao()),
                        GroupTransactionRemoteDataSource.getInstance()));

        ViewModelProvider.Factory viewModelFactory = new CreatePocketViewModelFactory(serviceHolder, ContactsManager.getInstance(),
                UserManager.getInstance(), this);
        // Throws if the activity is not yet attached to its Application, since a view model cannot
        // be requested then.
        if (getApplication() == null) {
            throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
        }
        ViewModelStore viewModelStore = getViewModelStore();
        // The view model lives in this activity's ViewModelStore, so it survives configuration
        // changes of this activity.
        CreatePocketViewModel viewModel = new ViewModelProvider(viewModelStore, viewModelFactory).get(CreatePocketViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026letViewModel::class.java)");
        this.viewModel = viewModel;
        // Stored only after the view model exists. From here on, the default factory override
        // returns it.
        this.defaultViewModelFactory = viewModelFactory;

        TextView textViewToolBarTitle = (TextView) getCachedView(R.id.textViewToolBarTitle);
        Intrinsics.checkNotNullExpressionValue(textViewToolBarTitle, "textViewToolBarTitle");
        textViewToolBarTitle.setText("Create Pocket");

        // From now on, each back stack change calls onBackStackChanged, which runs handleBack
        // through onBackPressed.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // The flow starts on the details step. showCreateWallet reuses the fragment if the
        // container already holds one.
        showCreateWallet();

        final CreatePocketActivity activity = this;
        FloatingActionButton fabNext = (FloatingActionButton) getCachedView(R.id.fab_next);
        // The action depends on the fragment in the container. With any fragment other than the
        // three steps, or none, nothing happens beyond creating the dialog.
        fabNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                final CreatePocketActivity createPocketActivity = activity;
                // Created on every click but shown only when a PIN request is needed. The PIN
                // consumers hide it when the request ends.
                final ProgressDialog progressDialog = new ProgressDialog(createPocketActivity);
                progressDialog.setMessage("Authenticating...");
                progressDialog.setCancelable(false);
                final Fragment fragment = createPocketActivity.getSupportFragmentManager()
                        .findFragmentById(R.id.container);
                if (fragment instanceof CreateWalletFragment) {
                    // When validateAndSave returns false, the user stays on the details step and
                    // nothing else happens.
                    boolean valid = ((CreateWalletFragment) fragment).validateAndSave();
                    if (valid) {
                        // The preference is read with the in-memory kapuPrivateKey as its default.
                        // A key in the preferences, or in memory when the preference is missing,
                        // skips the PIN.
                        UserSettings userSettings = createPocketActivity.userSettings;
                        Intrinsics.checkNotNullExpressionValue(userSettings, "userSettings");
                        // A stored key means the PIN was already confirmed
                        if (userSettings.context.getSharedPreferences("UserSettings", 0)
                                .getString("kapu_private_key", userSettings.kapuPrivateKey) != null) {
                            createPocketActivity.showAddMembers();
                        } else {
                            // On success, RetryConsumer hides the dialog and moves to the members
                            // step. On failure, CreateWalletErrorConsumer hides it and logs the
                            // error.
                            progressDialog.show();
                            Observable<KeyRegisterIQ> requestPinAuth = createPocketActivity.requestPinAuth();
                            Consumer<KeyRegisterIQ> success = new RetryConsumer<>(createPocketActivity, progressDialog);
                            Consumer<Throwable> error = new CreateWalletErrorConsumer<>(createPocketActivity, progressDialog);

                            // The identity call runs on the io scheduler, and its result returns
                            // on the main thread, where the consumers touch views.
                            createPocketActivity.addDisposable(requestPinAuth.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(success, error));
                        }
                    }
                } else if (fragment instanceof AddMembersFragment) {
                    // Member data is read from the fragment's view model, while the contributions
                    // flag below goes to the activity's own view model.
                    final CreatePocketViewModel viewModel = ((AddMembersFragment) fragment).viewModel;

                    final AttachmentInfo mUser = viewModel.userManager.currentUser;
                    // The current user's msisdn is entered in memberIdMap with the value "0"
                    // before the members are resolved.
                    viewModel.memberIdMap.put(mUser.msisdn, "0");
                    // Looks up the selected members' contacts off the main thread and passes them
                    // to MembersAddedConsumer, with errors going to Functions.ERROR_CONSUMER. The
                    // step change below does not wait for this lookup.
                    viewModel.contactsManager.contactDao.findContactsByIds(viewModel.wallet.getMemberIds())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MembersAddedConsumer(viewModel), Functions.ERROR_CONSUMER);

                    if (createPocketActivity.viewModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
                    }
                    // Whether contributions are required comes from the CreateWalletViewModel
                    // obtained from this activity. It is copied into the pocket view model before
                    // branching.
                    createPocketActivity.viewModel.contributionsRequired = new ViewModelProvider(createPocketActivity).get(core.CreateWalletViewModel.class).assignContributions;
                    if (createPocketActivity.viewModel.contributionsRequired) {
                        Fragment findFragment = createPocketActivity
                                .getSupportFragmentManager()
                                .findFragmentById(R.id.container);

                        // The container still holds the AddMembersFragment found above, so this
                        // check creates a new AssignContributionsFragment.
                        if (!(findFragment != null && findFragment instanceof AssignContributionsFragment)) {
                            findFragment = (Fragment) AssignContributionsFragment.newInstance();
                        }

                        UiHelper uiHelper = UiHelper.INSTANCE;
                        final FragmentManager supportFragmentManager = createPocketActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                        if (findFragment == null) {
                            Intrinsics.throwNpe();
                        }
                        UiHelper.replaceFragment(supportFragmentManager, findFragment);

                        TextView textViewToolBarSubtitle = (TextView) createPocketActivity.getCachedView(R.id.textViewToolBarSubtitle);
                        Intrinsics.checkNotNullExpressionValue(textViewToolBarSubtitle, "textViewToolBarSubtitle");
                        textViewToolBarSubtitle.setText("Assign Contribution");
                    } else {
                        // With no contributions to assign, the pocket is saved straight from the
                        // members step.
                        Disposable createPocketSubscription = createPocketActivity.createPocketSubscription();
                        createPocketActivity.addDisposable(createPocketSubscription);
                    }
                } else if (fragment instanceof AssignContributionsFragment) {
                    // The final step saves the pocket, and SaveContactsMapper reads the
                    // contributions from memberIdMap.
                    Disposable createPocketSubscription = createPocketActivity.createPocketSubscription();
                    createPocketActivity.addDisposable(createPocketSubscription);
                }
            }
        });
    }

    /**
     * super is not called, so back presses go only through handleBack.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public boolean onSupportNavigateUp() {
        handleBack();
        return true;
    }

    /**
     * Goes one screen back: details finishes the activity, members returns to details, and
     * contributions returns to members. With any other fragment, or none, nothing happens.
     */
    private void handleBack() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof CreateWalletFragment) {
            finish();
        } else if (fragment instanceof AddMembersFragment) {
            showCreateWallet();
        } else if (fragment instanceof AssignContributionsFragment) {
            showAddMembers();
        }
    }

    /**
     * Callbacks from AddMembersFragment: the next button shows while members are selected and
     * hides when the selection is cleared.
     */
    @Override
    public void onMembersSelected() {
        ((FloatingActionButton) getCachedView(R.id.fab_next)).show();
    }

    @Override
    public void onMembersCleared() {
        ((FloatingActionButton) getCachedView(R.id.fab_next)).hide();
    }

    /**
     * Puts the details fragment into the container through UiHelper.replaceFragment and sets the
     * subtitle. A details fragment already in the container is reused.
     */
    private void showCreateWallet() {
        Fragment findFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (findFragment == null || !(findFragment instanceof CreateWalletFragment)) {
            findFragment = (Fragment) CreateWalletFragment.newInstance();
        }

        UiHelper uiHelper = UiHelper.INSTANCE;
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        if (findFragment == null) {
            Intrinsics.throwNpe();
        }
        UiHelper.replaceFragment(supportFragmentManager, findFragment);

        TextView textViewToolBarSubtitle = (TextView) getCachedView(R.id.textViewToolBarSubtitle);
        Intrinsics.checkNotNullExpressionValue(textViewToolBarSubtitle, "textViewToolBarSubtitle");
        textViewToolBarSubtitle.setText("Pocket Details");
    }

    /**
     * Public so RetryConsumer can move on after the PIN is confirmed. It works like
     * showCreateWallet, but for the members step.
     */
    public final void showAddMembers() {
        Fragment findFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (findFragment == null || !(findFragment instanceof AddMembersFragment)) {
            findFragment = (Fragment) AddMembersFragment.newInstance();
        }

        UiHelper uiHelper = UiHelper.INSTANCE;
        final FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        if (findFragment == null) {
            Intrinsics.throwNpe();
        }
        UiHelper.replaceFragment(supportFragmentManager, findFragment);

        TextView textViewToolBarSubtitle = (TextView) getCachedView(R.id.textViewToolBarSubtitle);
        Intrinsics.checkNotNullExpressionValue(textViewToolBarSubtitle, "textViewToolBarSubtitle");
        textViewToolBarSubtitle.setText("Add Members");
    }

    /**
     * Every back stack change is treated as a back press, so it also runs handleBack.
     */
    @Override
    public void onBackStackChanged() {
        onBackPressed();
    }

    /**
     * Marks the pocket with the admin role and member status, then shows a progress dialog. It
     * loads the selected members' records and lets SaveContactsMapper save the wallet and members.
     * After a one-second delay on the computation scheduler, results reach the main thread. There,
     * PocketCreatedConsumer finishes the activity on success, and CreatePocketErrorConsumer
     * handles failures, possibly asking for the PIN again. The caller must pass the returned
     * Disposable to addDisposable.
     */
    Disposable createPocketSubscription() {
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        // The role and status must be set before SaveContactsMapper copies the wallet into the
        // database.
        viewModel.wallet.setRole(GroupMember.MemberRole.admin.name());
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        viewModel.wallet.setMembershipStatus("member");
        BongaApplication bongaApp = BongaApplication.getInstance();
        Intrinsics.checkNotNullExpressionValue(bongaApp, "BongaApplication.getInstance()");
        // These settings go to the error consumer, which clears the stored key on any failure.
        final UserSettings userSettings = bongaApp.settings;
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        // subscribeOn(io) keeps the query and the mapper's inserts off the main thread.
        Disposable subscribe = database.getMessageDao()
                .getWalletsByRowIds(viewModel.wallet.getMemberIds())
                .subscribeOn(Schedulers.io())
                .flatMap(new SaveContactsMapper(this, progressDialog))
                .delay(1L, TimeUnit.SECONDS, Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PocketCreatedConsumer<>(this, progressDialog),
                        new CreatePocketErrorConsumer<>(this, userSettings, progressDialog));
        Intrinsics.checkNotNullExpressionValue(subscribe, "database.bongaContactDao\u2026     }\n                })");
        return subscribe;
    }

    /**
     * Shows the PIN dialog with a new CheckIdentityRequest and returns the dialog's result subject
     * mapped through CheckIdentityMapper, so the identity call starts only when the subject emits.
     * It shows a dialog, so call it on the main thread.
     */
    Observable<KeyRegisterIQ> requestPinAuth() {
        final PinAuthFragment instance = PinAuthFragment.newInstance(new CheckIdentityRequest());
        instance.show(getSupportFragmentManager(), "PIN_DIALOG");
        ResultSubject resultSubject = instance.resultSubject;
        Observable<KeyRegisterIQ> pinObservable = resultSubject.flatMap(CheckIdentityMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(pinObservable, "PinAuthFragment.newInsta\u2026equest)\n                }");

        return pinObservable;
    }

    /**
     * Caches each found view by id. A missing view is looked up again on every call, because a
     * stored null reads the same as no entry.
     */
    final View getCachedView(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
