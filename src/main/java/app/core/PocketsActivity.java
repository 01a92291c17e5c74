/*
 * Runs the pockets screen by swapping a home fragment and a list fragment in one container.
 * onCreate sets up the toolbar and the create-pocket button and then shows the home fragment.
 * showHomeFragment and onResume subscribe to that fragment's selectionSubject, and each selected
 * id reaches showFragmentForView, which shows the list fragment and sets the toolbar title. Up and
 * back return from the list fragment to home and otherwise finish the activity, and Companion
 * builds the PagingViewModel from app-wide singletons.
 */
package app.core;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.ActionBar;
import io.reactivex.Observable;
import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.HashMap;

import safaricom.alpha.bonga.database.BongaDatabase;
import safaricom.alpha.bonga.R;

/**
 * Hosts the pockets screens in one fragment container. WalletHomeFragment is the home list, and a
 * WalletListFragment is shown for a view id picked from it.
 */
public final class PocketsActivity extends BaseActivity2 {
	
	/**
	 * Static holder for createViewModel; the byte parameter of the public constructor is ignored,
	 * and the constructor only delegates to the private one.
	 */
	public static final Companion Companion = new Companion((byte) 0);
	/**
	 * Maps each view id to its View for findViewCached; the field stays null until the first
	 * lookup creates it.
	 */
	private HashMap viewCache;
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pockets);
		ButterKnife.bind((Activity) this);
		setSupportActionBar((Toolbar) findViewById(com.firebase.ui.auth.R.id.toolbar));
		ActionBar supportActionBar = getSupportActionBar();
		// A null bar is routed to NullChecks.throwNpe before setDisplayHomeAsUpEnabled
		// dereferences it.
		if(supportActionBar == null) {
			NullChecks.throwNpe();
		}
		supportActionBar.setDisplayHomeAsUpEnabled(true);
		// The bar's words are textViewToolBarTitle and textViewToolBarSubtitle, not the app's name.
		supportActionBar.setDisplayShowTitleEnabled(false);
		TextView textView = (TextView) findViewCached(R.id.textViewToolBarSubtitle);
		NullChecks.checkNotNull(textView, "textViewToolBarSubtitle");
		// 8 is View.GONE, so the subtitle takes no room in the toolbar on this screen.
		textView.setVisibility(8);
		PocketsActivity activity = this;
		((FloatingActionButton) findViewById(R.id.fabCreatePocket)).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// Each tap starts CreatePocketActivity with no extras and no result request; this
				// activity is not finished.
				activity.startActivity(new Intent((Context) activity, CreatePocketActivity.class));
			}
		});
		// Runs on every onCreate, including after recreation; showHomeFragment reuses a
		// WalletHomeFragment already in the container instead of creating a second one.
		showHomeFragment();
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		// Repeated on every resume, so a home fragment present at that point has its
		// selectionSubject subscribed from here.
		bindListFragment();
	}
	
	/**
	 * Does nothing unless the container holds a WalletHomeFragment. Each Integer the fragment
	 * emits is taken as a view id and passed to showFragmentForView.
	 */
	private final void bindListFragment() {
		Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.container);
		if(findFragmentById == null || !(findFragmentById instanceof WalletHomeFragment)) {
			return;
		}
		PocketsActivity activity = this;
		// The subscription's disposable goes to addDisposable. Errors go to
		// Functions.ON_ERROR_MISSING, which RxJava reports through RxJavaPlugins.onError as an
		// OnErrorNotImplementedException, and completion does nothing.
		addDisposable(((Observable) ((WalletHomeFragment) findFragmentById).selectionSubject).subscribe((Consumer) new Consumer() {
			@Override
			public final void accept(Object obj) {
				// Items must be Integer; any other type fails with ClassCastException here, before
				// the null check runs.
				Number number = (Integer) obj;
				PocketsActivity ay = activity;
				NullChecks.checkNotNull(number, "clickedItem");
				// Example: an emitted R.id.pocketListCurrent shows the list fragment with the
				// title 'My Pockets'.
				showFragmentForView(ay, number.intValue());
			}
		}, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
	}
	
	/**
	 * Reuses a WalletHomeFragment already in the container, otherwise creates one with empty
	 * arguments. It then swaps the fragment in, binds its selections and sets the title.
	 */
	private final void showHomeFragment() {
		Fragment fragment;
		Fragment findFragmentById = getSupportFragmentManager().findFragmentById(R.id.container);
		if(findFragmentById == null || !(findFragmentById instanceof WalletHomeFragment)) {
			WalletHomeFragment.Companion companion = WalletHomeFragment.Companion;
			Bundle bundle = new Bundle();
			Fragment listFragment = new WalletHomeFragment();
			listFragment.setArguments(bundle);
			fragment = (Fragment) listFragment;
		} else {
			fragment = findFragmentById;
		}
		UiHelper uiHelper = UiHelper.INSTANCE;
		FragmentManager supportFragmentManager = getSupportFragmentManager();
		NullChecks.checkNotNull(supportFragmentManager, "supportFragmentManager");
		if(fragment == null) {
			NullChecks.throwNpe();
		}
		UiHelper.replaceFragment(supportFragmentManager, fragment);
		// Must follow the swap, because bindListFragment reads the container's current fragment
		// and returns early unless it is a WalletHomeFragment.
		bindListFragment();
		TextView textView = (TextView) findViewCached(R.id.textViewToolBarTitle);
		NullChecks.checkNotNull(textView, "textViewToolBarTitle");
		textView.setText((CharSequence) "Welcome to Pockets!");
	}
	
	@Override
	public final boolean onSupportNavigateUp() {
		// From a list fragment, up goes back to home in place; from home or any other content it
		// finishes the activity. Returning true marks the up event as handled.
		if(getSupportFragmentManager().findFragmentById(R.id.container) instanceof WalletListFragment) {
			showHomeFragment();
		} else {
			finish();
		}
		return true;
	}
	
	@Override
	public final void onBackPressed() {
		// super.onBackPressed is never called; the activity itself chooses between going home and
		// finishing, using the same rule as up.
		if(getSupportFragmentManager().findFragmentById(R.id.container) instanceof WalletListFragment) {
			showHomeFragment();
		} else {
			finish();
		}
	}
	
	/**
	 * Shows a WalletListFragment for view id i and sets the toolbar title from i. A
	 * WalletListFragment already in the container is reused as it is, so its ViewId argument keeps
	 * the earlier value even when i differs; otherwise a new fragment is created with i stored
	 * under the key ViewId.
	 */
	public static final void showFragmentForView(PocketsActivity pocketsActivity, int i) {
		Fragment walletListFragment;
		Fragment findFragmentById = pocketsActivity.getSupportFragmentManager().findFragmentById(R.id.container);
		if(findFragmentById == null || !(findFragmentById instanceof WalletListFragment)) {
			WalletListFragment.Companion companion = WalletListFragment.Instance;
			Bundle bundle = new Bundle();
			bundle.putInt("ViewId", i);
			Fragment listFragment = new WalletListFragment();
			listFragment.setArguments(bundle);
			walletListFragment = listFragment;
		} else {
			walletListFragment = findFragmentById;
		}
		UiHelper uiHelper = UiHelper.INSTANCE;
		FragmentManager supportFragmentManager2 = pocketsActivity.getSupportFragmentManager();
		NullChecks.checkNotNull(supportFragmentManager2, "supportFragmentManager");
		if(walletListFragment == null) {
			NullChecks.throwNpe();
		}
		UiHelper.replaceFragmentWithAnimation(supportFragmentManager2, walletListFragment);
		// Example: i equal to R.id.pocketListArchive gives 'Archived Pockets'; an id outside the
		// three cases leaves the title unchanged, although the fragment swap above has already
		// happened.
		switch (i) {
			case R.id.pocketListArchive:
				TextView textView = (TextView) pocketsActivity.findViewCached(R.id.textViewToolBarTitle);
				NullChecks.checkNotNull(textView, "textViewToolBarTitle");
				textView.setText((CharSequence) "Archived Pockets");
				return;
			case R.id.pocketListCurrent:
				TextView textView2 = (TextView) pocketsActivity.findViewCached(R.id.textViewToolBarTitle);
				NullChecks.checkNotNull(textView2, "textViewToolBarTitle");
				textView2.setText((CharSequence) "My Pockets");
				return;
			case R.id.pocketListInvited:
				TextView textView3 = (TextView) pocketsActivity.findViewCached(R.id.textViewToolBarTitle);
				NullChecks.checkNotNull(textView3, "textViewToolBarTitle");
				textView3.setText((CharSequence) "Requests");
				return;
			default:
				return;
		}
	}
	
	/**
	 * Looks each view up by id once and caches it. A null from findViewById is stored too, but get
	 * then returns null, which counts as a miss, so the lookup is retried on the next call.
	 */
	private View findViewCached(int i) {
		if(this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(i);
		if(view == null) {
			view = findViewById(i);
			this.viewCache.put(i, view);
		}
		return view;
	}
	
	public static final class Companion {
		private Companion() {
		}
		
		public Companion(byte b) {
			this();
		}
		
		/**
		 * Assembles a PagingViewModelFactory from app-wide singletons and returns the
		 * PagingViewModel kept in the owner's ViewModelStore.
		 */
		public static PagingViewModel createViewModel(FragmentActivity viewModelOwner){
			
			AppExecutors appExecutors = AppExecutors.getInstance();
			BongaApplication instance = BongaApplication.getInstance();
			// The database is created when first needed and stored on the application; the same
			// check comes before each DAO below and does nothing once the field is set.
			if( instance.database == null ){
				instance.database = BongaDatabase.getInstance( instance );
			}
			ResultGate resultGate = ResultGate.getInstance( appExecutors , instance.database.getWalletDao() );
			WalletManager.InstanceHolder holder = WalletManager.holder;
			WalletManager walletManager = WalletManager.InstanceHolder.getInstance();
			AppExecutors appExecutors2 = AppExecutors.getInstance();
			BongaApplication instance2 = BongaApplication.getInstance();
			if( instance2.database == null ){
				instance2.database = BongaDatabase.getInstance( instance2 );
			}
			SettingsHolder settingsHolder = SettingsHolder.getInstance( ConfigManager.getInstance( appExecutors2 , instance2.database.getGroupMemberDao() ) , ObservableLauncher.getInstance( ApiClient.getInstance() ) , ContactsManager.getInstance() );
			AppExecutors appExecutors3 = AppExecutors.getInstance();
			BongaApplication instance3 = BongaApplication.getInstance();
			if( instance3.database == null ){
				instance3.database = BongaDatabase.getInstance( instance3 );
			}
			// serviceHolder combines resultGate, walletManager, settingsHolder and a SessionHolder
			// built from the member DAO; the next step pairs a SessionManager on getBuilder with
			// RemoteDataSource.
			ServiceHolder serviceHolder = ServiceHolder.getInstance( resultGate , walletManager , settingsHolder , SessionHolder.getInstance( ServiceBinder.getInstance( appExecutors3 , instance3.database.getMemberDao() ) , HakikishaRepository.getInstance() ) );
			AppExecutors appExecutors4 = AppExecutors.getInstance();
			BongaApplication instance4 = BongaApplication.getInstance();
			if( instance4.database == null ){
				instance4.database = BongaDatabase.getInstance( instance4 );
			}
			ApiClientHolder apiClientHolder = ApiClientHolder.getInstance( SessionManager.getInstance( appExecutors4 , instance4.database.getBuilder() ) , RemoteDataSource.getInstance() );
			UserManager instance5 = UserManager.getInstance();
			PagingViewModelFactory factory = new PagingViewModelFactory(serviceHolder, apiClientHolder, instance5);
			ViewModelProvider.Factory factory2 = factory;
			// A null owner is routed to NullChecks.throwNpe; an owner whose getApplication is null
			// is not attached yet and gets an IllegalStateException.
			if (viewModelOwner == null) {
				NullChecks.throwNpe();
			}
			if (viewModelOwner.getApplication() == null) {
				throw new IllegalStateException("Your activity/fragment is not yet attached to Application. You can't request ViewModel before onCreate call.");
			}
			ViewModelStore viewModelStore = viewModelOwner.getViewModelStore();
			ViewModelProvider viewModelProvider = new ViewModelProvider(viewModelStore, factory2);
			// Returns the PagingViewModel already held in this store if there is one, otherwise
			// creates it with factory2, so repeated calls for one owner share one instance while
			// its store lives.
			ViewModel viewModel = viewModelProvider.get(PagingViewModel.class);
			NullChecks.checkNotNull(viewModel, "ViewModelProviders\n     …istViewModel::class.java)");
			return (PagingViewModel) viewModel;
		}
	}
}
