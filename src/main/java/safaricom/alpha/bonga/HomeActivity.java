/*
 * Runs the main screen: four tab fragments in a ViewPager kept in step with a bottom navigation
 * bar, a search toolbar that routes each query to whichever tab is showing, and an options menu.
 * onCreate also starts a background update check, handles storage and contacts permissions, and
 * decides from stored consent whether to show the GDPR dialog. onResume watches groups and pockets
 * while a user is signed in, and onStart re-runs a contacts lookup through the API client while a
 * persisted flag says it is needed; the failure path sets that flag again. The static helpers at
 * the end are the entry points that the helper callback classes call back into.
 */
package safaricom.alpha.bonga;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.michaelflisar.gdprdialog.GDPRNetwork;
import com.michaelflisar.gdprdialog.GDPRSetup;

import io.intercom.android.sdk.Intercom;

import java.util.List;

import androidx.appcompat.app.AlertDialog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import androidx.appcompat.app.AlertDialog;
import app.core.AnalyticsTracker;
import app.core.ApiClient;
import app.core.BaseActivity2;
import app.core.BongaApplication;
import app.core.ConnectionService;
import app.core.ConsentStatus;
import app.core.ContactsFragment;
import app.core.ContactsManager;
import app.core.CrashlyticsErrorConsumer;
import app.core.DoOnSuccessOperator;
import app.core.EeaStatus;
import app.core.FirstElementSource;
import app.core.FlattenOperator;
import io.reactivex.Flowable;
import io.reactivex.Flowable;
import app.core.FlowableSubscribeOn;
import androidx.fragment.app.FragmentManager;
import app.core.FragmentTabAdapter;
import io.reactivex.internal.functions.Functions;
import app.core.GdprDialogFragment;
import app.core.GdprManager;
import app.core.GdprPreference;
import app.core.GdprResult;
import app.core.GdprSettings;
import app.core.GdprSetupTask;
import app.core.HomeActivityAction;
import app.core.HomeActivityRefresh;
import app.core.HomeContactsMapper;
import app.core.HomeErrorHandler;
import app.core.HomeLoadingDialog;
import app.core.HomeUpdateCallback;
import app.core.Listener;
import app.core.Logger2;
import io.reactivex.Maybe;
import app.core.MediaBaseFragment;
import app.core.MediaStorageHelper;
import app.core.MenuPopup;
import app.core.MessageRouter;
import app.core.NetworkHelper;
import io.reactivex.Observable;
import app.core.ObserveOnOperator;
import app.core.PermissionUtils;
import app.core.PhoneNumberFunction;
import app.core.PhoneNumberListCallable;
import app.core.Preconditions;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.SearchToolbar;
import app.core.SettingsSuccessConsumer;
import app.core.SharedTransactionParser;
import app.core.StatusBarUtils;
import app.core.SubscribeOnOperator;
import app.core.ToastMessage;
import app.core.UpdateCheckTask;
import app.core.UpdateContext;
import app.core.UserManager;
import app.core.UserSettings;
import app.core.WalletListFragment;
import app.core.WalletHomeFragment;

import safaricom.alpha.bonga.activities.EditGroupMembershipActivity;
import safaricom.alpha.bonga.activities.ProfileActivity;
import safaricom.alpha.bonga.adapters.WalletListAdapter;
import safaricom.alpha.bonga.fragments.ContactableListFragment;
import safaricom.alpha.bonga.fragments.GroupsListFragment;
import safaricom.alpha.bonga.fragments.KapuHomeFragment;
import safaricom.alpha.bonga.fragments.MpesaTabFragment;
import safaricom.alpha.bonga.models.api_responses.ContactsInBonga;
import app.core.LogErrorConsumer;

/**
 * The home activity.
 *
 */
public class HomeActivity extends BaseActivity2 implements MenuPopup.OnMenuItemClickListener, Listener,
    BottomNavigationView.OnNavigationItemSelectedListener, GdprManager.Callback {

  /**
   * Its menu items must be in the same order as the ViewPager pages, because page selection checks
   * the menu item at the page's index.
   */
  @BindView(R.id.navigation)
  BottomNavigationView bottomNavigationView;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.viewpager)
  ViewPager viewpager;


  private SearchToolbar searchController;
  private Toolbar searchToolbar;
  /**
   * Indexed by ViewPager position: this order must match the tabs added to the adapter and the ids
   * mapped in onNavigationItemSelected.
   */
  Fragment[] fragments;
  private int currentPage = 0;

  /**
   * Kept so that showGdprDialog builds the dialog from the same setup that onCreate used for the
   * consent check.
   */
  private GDPRSetup gdprSetup;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger2.debug("onCreate");
    setContentView(R.layout.activity_kapu);

    // Must run after setContentView so the bound views exist; the toolbar, viewpager and
    // navigation fields are null until then.
    ButterKnife.bind(this);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      StatusBarUtils.setTransparent(this);
      StatusBarUtils.setLight(this);
    }

    toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    setSupportActionBar(toolbar);

    // The adapter's fragments and titles lists are filled below, before the adapter is set on the
    // pager.
    FragmentTabAdapter tabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), this);

    fragments = new Fragment[]{
        new ContactsFragment(),
        new GroupsListFragment(),
        new MpesaTabFragment(),
        new KapuHomeFragment()
    };

    // Keeps the bottom bar in step when the user swipes: selecting page 2 checks the third menu
    // item.
    viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public final void onPageScrolled(int position, float positionOffset,
          int positionOffsetPixels) {

      }

      @Override
      public final void onPageSelected(int position) {
        bottomNavigationView.getMenu()
            .getItem(position)
            .setChecked(true);
      }

      @Override
      public final void onPageScrollStateChanged(int state) {

      }
    });

    // Pages and titles are added in pairs, so index i of both lists describes the same tab.
    tabAdapter.fragments.add(fragments[0]);
    tabAdapter.titles.add("Chats");
    tabAdapter.fragments.add(fragments[1]);
    tabAdapter.titles.add("Groups");
    tabAdapter.fragments.add(fragments[2]);
    tabAdapter.titles.add("M-PESA");
    tabAdapter.fragments.add(fragments[3]);
    tabAdapter.titles.add("Pockets");

    // Set only after all four tabs are added, so the pager's first read of the adapter sees every
    // tab.
    viewpager.setAdapter(tabAdapter);

    bottomNavigationView.setOnNavigationItemSelectedListener(this);

    // A null tint list leaves the item icons in their own colours.
    bottomNavigationView.setItemIconTintList(null);

    searchToolbar = findViewById(R.id.search_toolbar);
    // When the layout has no search toolbar, searchController stays null, and the search menu
    // action then skips showing and expanding it.
    if (searchToolbar != null) {
      searchController = new SearchToolbar(this, searchToolbar);
      searchController.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
          // Single-character queries are ignored
          if (query == null || query.length() <= 0 || query.length() >= 2) {
            // The query goes to the fragment on the visible page, and each fragment type has its
            // own filter entry point.
            @SuppressWarnings("VariableNotUsedInsideIf")
            Fragment fragment = fragments[viewpager.getCurrentItem()];
            if (fragment instanceof ContactableListFragment) {
              ContactableListFragment fragment1 = (ContactableListFragment) fragment;
              if (fragment1.adapter != null) {
                // Despite its name, empty is true when the query has text. When that differs from
                // showAllContacts, the contacts query is rebuilt: typing "ab" into an unfiltered
                // list flips showAllContacts to true and calls setupContactsQuery("ab"), while a
                // following "abc" only filters the adapter. A null or empty query flips it back
                // and rebuilds again.
                boolean empty = !TextUtils.isEmpty(query);
                if (fragment1.showAllContacts != empty) {
                  fragment1.showAllContacts = empty;
                  fragment1.adapter.query = query;
                  fragment1.setupContactsQuery(query);
                } else {
                  fragment1.adapter.applySearchQuery(query);
                }
              }
            } else if (fragment instanceof ContactsFragment) {
              ((ContactsFragment) fragment).adapter.applySearchQuery(query);
            } else if (fragment instanceof GroupsListFragment) {
              ((GroupsListFragment) fragment).adapter.applySearchQuery(query);
            } else if (fragment instanceof KapuHomeFragment) {
              KapuHomeFragment fragment1 = (KapuHomeFragment) fragment;
              // WalletHomeFragment is tested before WalletListFragment, so a fragment of both
              // types uses mCurrentWalletListAdapter.
              if (fragment1.currentFragment instanceof WalletHomeFragment) {
                WalletHomeFragment fragment2 = (WalletHomeFragment) fragment1.currentFragment;
                WalletListAdapter adapter = fragment2.currentAdapter;
                adapter.filter(query);
              } else if (fragment1.currentFragment instanceof WalletListFragment) {
                WalletListFragment fragment2 = (WalletListFragment) fragment1.currentFragment;
                WalletListAdapter adapter = fragment2.walletListAdapter;
                adapter.filter(query);
              }
            }
          }
          // Returning true marks the submit as handled.
          return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
          // Single-character queries are ignored
          if (newText == null || newText.length() <= 0 || newText.length() >= 2) {
            // Same routing as onQueryTextSubmit, so the list filters live on each keystroke that
            // passes the length check.
            @SuppressWarnings("VariableNotUsedInsideIf")
            Fragment fragment = fragments[viewpager.getCurrentItem()];
            if (fragment instanceof ContactableListFragment) {
              ContactableListFragment fragment1 = (ContactableListFragment) fragment;
              if (fragment1.adapter != null) {
                boolean empty = !TextUtils.isEmpty(newText);
                if (fragment1.showAllContacts != empty) {
                  fragment1.showAllContacts = empty;
                  fragment1.adapter.query = newText;
                  fragment1.setupContactsQuery(newText);
                } else {
                  fragment1.adapter.applySearchQuery(newText);
                }
              }
            } else if (fragment instanceof ContactsFragment) {
              ((ContactsFragment) fragment).adapter.applySearchQuery(newText);
            } else if (fragment instanceof GroupsListFragment) {
              ((GroupsListFragment) fragment).adapter.applySearchQuery(newText);
            } else if (fragment instanceof KapuHomeFragment) {
              KapuHomeFragment fragment1 = (KapuHomeFragment) fragment;
              if (fragment1.currentFragment instanceof WalletHomeFragment) {
                WalletHomeFragment fragment2 = (WalletHomeFragment) fragment1.currentFragment;
                WalletListAdapter adapter = fragment2.currentAdapter;
                adapter.filter(newText);
              } else if (fragment1.currentFragment instanceof WalletListFragment) {
                WalletListFragment fragment2 = (WalletListFragment) fragment1.currentFragment;
                WalletListAdapter adapter = fragment2.walletListAdapter;
                adapter.filter(newText);
              }
            }
          }

          return true;
        }

      });
    } else {
      Logger2.warn("initSearchToolbar: missing searchtoolbar view");
    }

    // The update check runs on the context's background executor, and HomeUpdateCallback receives
    // its outcome; the task is queued only when the context holds a callback.
    UpdateContext.Builder builder = new UpdateContext.Builder(this);
    builder.callback = new HomeUpdateCallback(this);
    UpdateContext updateContext =
        new UpdateContext(builder.context, builder.callback);
    if (updateContext.callback != null) {
      updateContext.executors.background.execute(new UpdateCheckTask(updateContext));
    }

    // Without storage permission this method makes no further permission call; the contacts
    // request then waits for the storage result in onRequestPermissionsResult.
    if (PermissionUtils.hasStoragePermission(this)) {
      MediaStorageHelper.createMediaDirectories();
      // One request at a time: with storage held the contacts are asked now, else once storage is answered.
      PermissionUtils.ensureContactsPermission(this);
    }

    GDPRNetwork gdprNetwork =
        new GDPRNetwork(this, "Example App!", "http://www.app.example/pockets/terms.html",
            R.string.gdpr_accept, false);

    // This setup drives both the consent check below and the later dialog.
    GDPRSetup gdprSetup = new GDPRSetup(gdprNetwork);
    // Privacy policy link, prefixed with http:// when it has no scheme
    gdprSetup.policyLink = !"http://www.app.example/pockets/terms.html".startsWith("https://")
        && !"http://www.app.example/pockets/terms.html".startsWith("http://")
        ? "http://".concat(String.valueOf("http://www.app.example/pockets/terms.html"))
        : "http://www.app.example/pockets/terms.html";
    gdprSetup.allowNoConsent = false;
    int[] locationChecks = GdprSettings.defaultLocationChecks;
    // A null default becomes an empty array, so the length test in the consent branch cannot fail
    // on null.
    gdprSetup.locationChecks = locationChecks == null ? new int[0] : locationChecks;
    gdprSetup.ʻॱ = 2;
    gdprSetup.ॱˋ = 2;
    gdprSetup.ʻ = false;
    gdprSetup.ʽ = true;
    gdprSetup.ˏॱ = true;
    gdprSetup.ˊॱ = true;

    this.gdprSetup = gdprSetup;

    // The manager is a lazily created shared instance; showGdprDialog makes the same check.
    if (GdprManager.instance == null) {
      GdprManager.instance = new GdprManager();
    }
    GdprManager manager = GdprManager.instance;
    GDPRSetup setup = this.gdprSetup;
    // The manager's preferences must have been initialised before this activity starts; otherwise
    // onCreate ends with this exception.
    if (manager.preferences == null) {
      throw new RuntimeException("You have not initialised GDPR. Plase call 'GDPR.getInstance().init(context)' once from anywhere, preferable from your application.");
    }
    if (manager.preferences == null) {
      throw new RuntimeException("You have not initialised GDPR. Plase call 'GDPR.getInstance().init(context)' once from anywhere, preferable from your application.");
    }
    // The stored preference is read once and cached on the manager. The stored ints index the enum
    // constants, so missing keys give the first constant of each enum along with a zero date and
    // app version.
    if (manager.preference == null) {
      int consent = manager.preferences.getInt("gdpr_consent", 0);
      int eeaStatus = manager.preferences.getInt("gdpr_preference_is_in_eea_or_unknown", 0);
      long date = manager.preferences.getLong("gdpr_preference_date", 0L);
      int appVersion = manager.preferences.getInt("gdpr_preference_app_version", 0);
      manager.preference = new GdprPreference(ConsentStatus.values()[consent],
          EeaStatus.values()[eeaStatus], date, appVersion);
    }
    GdprPreference preference = manager.preference;
    boolean needsConsent;
    // UNKNOWN always asks for consent. NO_CONSENT asks only when both setup.allowNoConsent and setup.allowNonPersonalisedConsent are
    // false. Every other status never asks.
    switch (preference.consent) {
      case UNKNOWN:
        needsConsent = true;
        break;
      case NO_CONSENT:
        if (!setup.allowNoConsent && !setup.allowNonPersonalisedConsent) {
          needsConsent = true;
          break;
        }
        // falls through
      default:
        needsConsent = false;
        break;
    }
    Object[] logArgs = {needsConsent, preference.logString()};
    if (needsConsent) {
      // With location checks or networks to resolve, GdprSetupTask does that work asynchronously
      // with this activity; otherwise the dialog is shown straight away, with the EEA status left
      // undefined.
      if (setup.locationChecks.length > 0 || setup.networks.size() > 0) {
        manager.setupTask = new GdprSetupTask<>(this, setup);
        manager.setupTask.execute();
      } else {
        GdprManager.Callback callback = this;
        GdprResult result = new GdprResult();
        result.eeaStatus = EeaStatus.UNDEFINED;
        result.entries.clear();
        result.completed = false;
        result.eeaStatus = EeaStatus.UNDEFINED;
        callback.showGdprDialog();
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions,
      int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // For request code 1231, both of the first two results must be granted before the media
    // directories are made.
    switch (requestCode) {
      case 1231:
        if (grantResults.length > 0) {

          if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            MediaStorageHelper.createMediaDirectories();
          }
        }
        break;
    }
    // The contacts permission follows the storage answer; once granted, the device's contacts are synced.
    if (requestCode == PermissionUtils.STORAGE_REQUEST_CODE) {
      PermissionUtils.ensureContactsPermission(this);
    } else if (requestCode == PermissionUtils.CONTACTS_REQUEST_CODE && grantResults.length > 0
        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      BongaApplication.getInstance().performContactsSync(null);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Context context = BongaApplication.getInstance();

    // Live updates run only for a signed-in user, and the ConnectionService is stopped first.
    if (UserManager.getInstance().currentUser != null) {
      context.stopService(new Intent(context, ConnectionService.class));
      // Group rows are read on the io scheduler, and each emission reaches HomeActivityAction on
      // the main thread, with errors sent to the log consumer. Both subscriptions are registered
      // through addDisposable.
      Flowable query = database.getGroupDao().findAll();
      Scheduler scheduler = Schedulers.io();
      Preconditions.requireNonNull(scheduler, "scheduler is null");
      addDisposable(new FlowableSubscribeOn<>(query, scheduler)
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(HomeActivityAction.INSTANCE, LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION));
      // the pockets: wallets, details and members from the pockets service
      addDisposable(app.core.PocketsRepository.createFlowable().subscribeOn(scheduler)
          .subscribe(wallets -> logUpdatedGroupsAndPockets(), LogErrorConsumer.INSTANCE));
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    PhoneNumberFunction function =
        ApiClient.getInstance().service;

    UserSettings userSettings = BongaApplication.getInstance().settings;

    // The lookup runs only while the persisted flag is set and a network is connected.
    // onContactLookupFailed sets the flag to true again, so a failed lookup is retried on a later
    // start.
    if (userSettings.requireBongaUsersCheck) {
      ConnectivityManager connectivityManager =
          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      boolean isConnectedOrConnecting = networkInfo != null && networkInfo.isConnected();

      if (isConnectedOrConnecting) {
        // The pipeline takes the first emission of the message DAO's contacts and maps it through
        // SharedTransactionParser with the API service. It then maps the result through
        // HomeContactsMapper, which stores the reply via syncContacts, and SettingsSuccessConsumer
        // runs on success.
        Flowable contactsQuery = database.getMessageDao().getContacts(false);
        if (0L < 0L) {
          throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        FirstElementSource source = new FirstElementSource<>(contactsQuery);
        SharedTransactionParser parser = new SharedTransactionParser(function);
        Preconditions.requireNonNull(parser, "mapper is null");
        FlattenOperator flatten = new FlattenOperator<>(source, parser);
        HomeContactsMapper mapper = HomeContactsMapper.INSTANCE;
        Preconditions.requireNonNull(mapper, "mapper is null");
        FlattenOperator contacts = new FlattenOperator<>(flatten, mapper);
        SettingsSuccessConsumer onSuccess = new SettingsSuccessConsumer(userSettings);
        Preconditions.requireNonNull(onSuccess, "onSuccess is null");
        DoOnSuccessOperator checked = new DoOnSuccessOperator<>(contacts, onSuccess);
        Scheduler io = Schedulers.io();
        Preconditions.requireNonNull(io, "scheduler is null");
        // The work runs on io, and results are delivered on the main thread to
        // HomeActivityRefresh, with failures going to HomeErrorHandler.
        SubscribeOnOperator subscribed = new SubscribeOnOperator<>(checked, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainThread, "scheduler is null");
        addDisposable(new ObserveOnOperator<>(subscribed, mainThread).subscribe(HomeActivityRefresh.INSTANCE,
            new HomeErrorHandler(userSettings)));
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // The menu is cleared first so that repeated calls do not add duplicate items.
    menu.clear();
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();

    // The home button is consumed with no action.
    if (id == android.R.id.home) {
      return true;
    } else if (id == R.id.action_search) {
      // Showing the toolbar and expanding its search item opens the search field ready for typing;
      // both steps are skipped when the layout had no search toolbar, but the analytics events are
      // still sent.
      if (searchController != null) {
        searchController.setSearchVisible(true);
      }
      FirebaseAnalytics firebaseAnalytics =
          FirebaseAnalytics.getInstance(BongaApplication.getInstance().getApplicationContext());
      firebaseAnalytics.logEvent("search", null);
      if (searchToolbar != null) {
        Menu menu = searchToolbar.getMenu();
        MenuItem itemSearch = menu.findItem(R.id.menu_item_search);
        itemSearch.expandActionView();
      }
      ToastMessage message = new ToastMessage();
      MessageRouter.getInstance(this).send("Searched For Contact Or Group", message);
      AnalyticsTracker.trackEvent("CONTACTS", "USER_SEARCH_CONTACTS_OR_GROUPS",
          "SEARCH_CONTACTS_OR_GROUPS_ON_SEARCH_BAR", 1L);
    } else if (id == R.id.action_profile) {
      Intent intent = new Intent(this, ProfileActivity.class);
      startActivity(intent);
      ToastMessage message = new ToastMessage();
      MessageRouter.getInstance(this).send("Viewed Profile Screen", message);
      AnalyticsTracker.trackEvent("CONTACTS_VIEW", "VIEWED_PROFILE_SCREEN_OF_USER",
          "VIEWED_PROFILE_SCREEN_OF_USER", 1L);
    } else if (id == R.id.action_new_group) {
      Intent intent = new Intent(this, EditGroupMembershipActivity.class);
      startActivity(intent);
      ToastMessage message = new ToastMessage();
      MessageRouter.getInstance(this).send("Viewed New Group Screen", message);
      AnalyticsTracker.trackEvent("GROUP_VIEW", "VIEWED_NEW_GROUP_SCREEN",
          "VIEWED_NEW_GROUP_SCREEN", 1L);
    } else if (id == R.id.action_talk_to_us) {
      Intercom.client().displayMessageComposer();
      ToastMessage message = new ToastMessage();
      MessageRouter.getInstance(this).send("Viewed Talk to Us Screen", message);
      AnalyticsTracker.trackEvent("TALK_TO_US", "VIEW_TALK_TO_US_SCREEN",
          "VIEW_TALK_TO_US_SCREEN", 1L);
    } else {
      // Unknown ids go to the superclass; every handled id above falls through to return true.
      return super.onOptionsItemSelected(item);
    }
    return true;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    // Both share actions are consumed without doing anything, and other items are reported as not
    // handled.
    switch (item.getItemId()) {
      case R.id.action_share_all:
      case R.id.action_share_one:
        return true;
    }
    return false;
  }

  @Override
  public final void onEvent(MediaBaseFragment fragment) {
  }

  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // This is the inverse of the page listener in onCreate: each navigation id selects its page
    // index, which in turn fires onPageSelected.
    switch (item.getItemId()) {
      case R.id.navigation_chats:
        viewpager.setCurrentItem(0);
        return true;
      case R.id.navigation_groups:
        viewpager.setCurrentItem(1);
        return true;

      case R.id.navigation_mmktsend:
        viewpager.setCurrentItem(2);
        return true;

      case R.id.navigation_wallets:
        viewpager.setCurrentItem(3);
        return true;
    }
    return false;
  }

  @Override
  public void onBackPressed() {
    // Fragments on the back stack are popped first, and back leaves the activity only when the
    // stack is empty.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      getSupportFragmentManager().popBackStack();
    } else {
      super.onBackPressed();
    }

  }

  @Override
  public final void showGdprDialog() {
    if (GdprManager.instance == null) {
      GdprManager.instance = new GdprManager();
    }
    GDPRSetup setup = this.gdprSetup;
    EeaStatus eea = EeaStatus.UNDEFINED;
    FragmentManager fragManager = getSupportFragmentManager();
    // A dialog already attached under this tag is not shown a second time.
    if (fragManager.findFragmentByTag(GdprDialogFragment.class.getName()) == null) {
      try {
        // Showing a dialog after the state is saved throws IllegalStateException, so the dialog is
        // skipped in that case.
        if (!fragManager.isStateSaved()) {
          GdprDialogFragment.newInstance(setup, eea)
              .show(fragManager, GdprDialogFragment.class.getName());
        }
      } catch (NoSuchMethodError error) {
        // Falls back to showing without the saved-state check
        try {
          // If isStateSaved is missing at run time, the dialog is shown directly, and an
          // IllegalStateException then drops it.
          GdprDialogFragment.newInstance(setup, eea)
              .show(fragManager, GdprDialogFragment.class.getName());
        } catch (IllegalStateException illegalStateException) {
          // The dialog is not shown
        }
      }
    }
  }

  /**
   * The dialog is not cancelable, so the user must choose: update runs HomeLoadingDialog with the
   * url, and cancel runs MediaStorageHelper for the activity. The prompt is logged to analytics
   * after the dialog is shown.
   */
  public static void showUpdateDialog(HomeActivity activity, String url) {
    new AlertDialog.Builder(activity)
        .setTitle(R.string.appUpdate)
        .setMessage(R.string.newUpdate)
        .setPositiveButton(R.string.updateAction, new HomeLoadingDialog(activity, url))
        .setNegativeButton(R.string.cancelAction, new MediaStorageHelper(activity))
        .setCancelable(false)
        .create()
        .show();
    FirebaseAnalytics firebaseAnalytics =
        FirebaseAnalytics.getInstance(BongaApplication.getInstance().getApplicationContext());
    firebaseAnalytics.logEvent("prompt_update", null);
  }

  public static void logUpdatedGroupsAndPockets() {
    Logger2.debug("Updated Groups and Pockets");
  }

  /**
   * Wraps the phone number list in a callable and flattens it through NetworkHelper with the given
   * API function, giving a single deferred lookup.
   */
  public static SingleSource buildContactsObservable(PhoneNumberFunction function,
      List phoneNumberList) {
    Observable contacts =
        Observable.fromCallable(new PhoneNumberListCallable(phoneNumberList));
    NetworkHelper mapper = new NetworkHelper(function);
    Preconditions.requireNonNull(mapper, "mapper is null");
    return new FlattenOperator<>(contacts, mapper);
  }

  public static SingleSource syncContacts(ContactsInBonga response) throws Exception {
    ContactsManager contactsManager = ContactsManager.getInstance();
    Single maybe = contactsManager.syncContacts(response);
    return maybe;
  }

  /**
   * Clears the flag both in memory and in the UserSettings preferences, so onStart skips the
   * lookup until the flag is set again.
   */
  public static void clearBongaUsersCheckFlag(UserSettings settings) {
    settings.requireBongaUsersCheck = false;
    settings.context
        .getSharedPreferences("UserSettings", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("requireBongaUsersCheck", false).apply();
  }

  /**
   * Sets the flag back to true in memory and in preferences so that a later onStart retries, then
   * reports the failure to Crashlytics.
   */
  public static void onContactLookupFailed(UserSettings settings, Throwable throwable) {
    Logger2.error(throwable, "lookup contacts failed");
    settings.requireBongaUsersCheck = true;
    settings.context
        .getSharedPreferences("UserSettings", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("requireBongaUsersCheck", true).apply();
    Crashlytics.logException(throwable);
  }

  public static void doNothing() {
  }

  public static void openUrl(HomeActivity local, String str) {
    // The view intent carries FLAG_ACTIVITY_NEW_TASK, so its target opens in its own task.
    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    local.startActivity(intent);
  }

  public static void finishActivity(HomeActivity receiver) {
    receiver.finish();
  }

  // The names Home's helper classes call.

  /** HomeActivityAction: the groups list changed. */
  public static void refreshContacts() {
    logUpdatedGroupsAndPockets();
  }

  /** HomeActivityRefresh: the users check is done. */
  public static void refreshActivity() {
    doNothing();
  }

  /** HomeContactsMapper: the lookup reply is stored. */
  public static Object mapContacts(ContactsInBonga response) throws Exception {
    // Returns the SingleSource from ContactsManager.syncContacts as a plain Object, for the mapper
    // to use.
    return syncContacts(response);
  }

  /** HomeErrorHandler: the users check failed. */
  public static void handleError(UserSettings settings, Throwable throwable) {
    onContactLookupFailed(settings, throwable);
  }

  /** The update dialog's "update": the store page opens. */
  public static void onDialogConfirmed(HomeActivity activity, String storeUrl) {
    // Unlike openUrl, this adds no new-task flag.
    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl)));
  }

  /** The update dialog's "cancel": an update is required, so Home closes. */
  public static void onDialogConfirmed(HomeActivity activity) {
    // Declining the update ends the home screen.
    activity.finish();
  }
}
