/*
 * Shows one group wallet: its header, member avatars, balance totals and a contribution form.
 * onCreate reads the wallet id from the launching Intent and wires up the views. onResume then
 * starts four RxJava chains from that id, each running its lookups on the IO scheduler and
 * delivering results on the main thread. Through the mapper classes the chains fetch the wallet,
 * its member avatars, its room, its members and its balance. WalletUiUpdater and BalanceConsumer
 * write into this activity's views and stored wallet. findCachedView serves every view lookup, and
 * addDisposable collects each subscription.
 */
package app.core;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import androidx.fragment.app.FragmentTransaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import safaricom.alpha.bonga.adapters.AvatarAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;

public final class WalletOverviewActivity
  extends DisposableFragment
{
  public static final Companion companion = new Companion((byte)0);
  /**
   * Created in onCreate; the avatar consumer in onResume checks it for null before use.
   */
  private AvatarAdapter avatarAdapter;
  /**
   * Fixed at construction from the application database, so getDao works even before onCreate.
   */
  private final GroupWalletDao dao;
  private final BongaDatabase database;
  /**
   * Maps view ids to the views found by findCachedView; created on first use.
   */
  private HashMap viewCache;
  /**
   * Read from the "wallet_id" Intent extra in onCreate; it stays 0 when the Intent or the extra is
   * absent.
   */
  private long walletId;
  /**
   * Set by WalletUiUpdater once the wallet loads; getWalletName throws while it is still null.
   */
  private String walletName;
  /**
   * Assigned by WalletUiUpdater with the loaded wallet, which then reads it back for the status,
   * jid and image checks.
   */
  public GroupWallet wallet;
  
  /**
   * Creates the application database on first use and keeps it on the application singleton, so
   * every later instance reuses the same database and DAO.
   */
  public WalletOverviewActivity()
  {
    BongaApplication application = BongaApplication.getInstance();
    NullChecks.checkNotNullExpressionValue(application, "BongaApplication.getInstance()");
    if (application.database == null) {
      application.database = BongaDatabase.getInstance(application);
    }
    database = application.database;
    dao = database.getWalletDao();
  }
  
  public static final long getWalletId(WalletOverviewActivity activity)
  {
    return activity.walletId;
  }
  
  /**
   * Precondition: WalletUiUpdater must already have run. Until then the name is null, and this
   * throws an uninitialized-property exception instead of returning null.
   */
  public static final String getWalletName(WalletOverviewActivity activity)
  {
    String name = activity.walletName;
    if (name == null) {
      NullChecks.throwUninitializedPropertyAccessException("walletName");
    }
    return name;
  }
  
  public static final void setWalletName(WalletOverviewActivity activity, String name)
  {
    activity.walletName = name;
  }
  
  /**
   * Prepares a fragment transaction that drops any existing "dialog" fragment and joins the back
   * stack. It then looks the wallet up by id, maps it through JidMapper and lets
   * ContributeDialogConsumer show the pay-in dialog with that transaction. The dialog appears only
   * after the lookup succeeds; an empty lookup shows nothing and leaves the transaction
   * uncommitted. Errors go to Functions.ON_ERROR_MISSING, which reports them to RxJavaPlugins as
   * unhandled.
   */
  public static final void showContributeDialog(WalletOverviewActivity activity, String amount)
  {
    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
    NullChecks.checkNotNullExpressionValue(transaction, "supportFragmentManager.beginTransaction()");
    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("dialog");
    // Removing the older dialog first leaves only one fragment tagged "dialog" once the new one is
    // shown.
    if (fragment != null) {
      transaction.remove(fragment);
    }
    transaction.addToBackStack((String)null);
    Maybe walletLookup = PocketsRepository.byWalletId(Long.valueOf(activity.walletId));
    Function mapper = (Function)JidMapper.INSTANCE;
    ObjectHelper.requireNonNull(mapper, "mapper is null");
    // No scheduler is set here, so the lookup is subscribed on the calling thread; the
    // subscription is kept with the other disposables.
    activity.addDisposable(new MaybeMapOperator<>(walletLookup, mapper).subscribe((Consumer)new ContributeDialogConsumer<>(activity, amount, transaction), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
  }
  
  public static final AvatarAdapter getAdapter(WalletOverviewActivity activity)
  {
    return activity.avatarAdapter;
  }
  
  public static final GroupWalletDao getDao(WalletOverviewActivity activity)
  {
    return activity.dao;
  }
  
  /**
   * Looks up each id with findViewById once and reuses the map entry afterwards. A null result is
   * stored too, but because get also returns null for it, that id is looked up again on the next
   * call. The cache is never cleared, so it relies on the content view set in onCreate staying in
   * place.
   */
  public final View findCachedView(int paramInt)
  {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View localView2 = (View)viewCache.get(Integer.valueOf(paramInt));
    View localView1 = localView2;
    if (localView2 == null)
    {
      localView1 = findViewById(paramInt);
      viewCache.put(Integer.valueOf(paramInt), localView1);
    }
    return localView1;
  }
  
  @Override
  public final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The content view must be set before any findCachedView call; otherwise the lookups return
    // null.
    setContentView(2131558476);
    setSupportActionBar((Toolbar)findCachedView(com.firebase.ui.auth.R.id.toolbar));
    SupportActionBar supportActionBar = getSupportActionBar();
    // getSupportActionBar is checked for null on each use, because the activity may have no action
    // bar.
    if (supportActionBar != null) {
      supportActionBar.enableHome();
    }
    supportActionBar = getSupportActionBar();
    if (supportActionBar != null) {
      supportActionBar.hideTitle();
    }
    // The adapter exists before the RecyclerView is wired up and before onResume's avatar chain
    // delivers a list.
    avatarAdapter = new AvatarAdapter((Context)this);
    RecyclerView recyclerView = (RecyclerView)findCachedView(2131362002);
    // Orientation 0 is LinearLayoutManager.HORIZONTAL and false means not reversed, so the avatars
    // form one horizontal row.
    recyclerView.setLayoutManager((RecyclerView.LayoutManager)new LinearLayoutManager((Context)this, 0, false));
    recyclerView.addItemDecoration((RecyclerView.ItemDecoration)new ItemSpacingDecoration());
    // Tells the RecyclerView that its own size does not change with the adapter's contents.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter((RecyclerView.Adapter)avatarAdapter);
    // With no Intent or no "wallet_id" extra, walletId keeps 0, and onResume then looks up id 0.
    if (getIntent() != null) {
      walletId = getIntent().getLongExtra("wallet_id", 0L);
    }
    Button activityButton = (Button)findCachedView(2131363316);
    // Opens KapuDetailActivity for this wallet, passing the id under the extra key that
    // KapuDetailActivity provides.
    activityButton.setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        KapuDetailActivity.Companion kapuCompanion = KapuDetailActivity.Companion;
        Context context = (Context)WalletOverviewActivity.this;
        long id = WalletOverviewActivity.getWalletId(WalletOverviewActivity.this);
        NullChecks.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, KapuDetailActivity.class);
        intent.putExtra(KapuDetailActivity.getExtraWalletId(), id);
        context.startActivity(intent);
      }
    });
    FloatingActionButton contributeButton = (FloatingActionButton)findCachedView(2131362331);
    // Passes the amount exactly as typed, with no parsing or validation here, to
    // showContributeDialog.
    contributeButton.setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        EditText amountText = (EditText)WalletOverviewActivity.this.findCachedView(2131362244);
        NullChecks.checkNotNullExpressionValue(amountText, "editTextAmount");
        WalletOverviewActivity.showContributeDialog(WalletOverviewActivity.this, amountText.getText().toString());
      }
    });
    // Shows the contribution form, then focuses the amount field once the layout is visible
    final class ContributeClickListener
      implements View.OnClickListener, Runnable
    {
      /**
       * The activity whose contribution form this listener shows and focuses.
       */
      private WalletOverviewActivity activity;
      
      @Override
      public final void onClick(View view)
      {
        View layout = (ParentContainerView)this.activity.findCachedView(2131362537);
        NullChecks.checkNotNullExpressionValue(layout, "layoutContribute");
        // Visibility 0 is View.VISIBLE. The focus request is posted so it runs after the newly
        // shown form has been laid out, not while it is still hidden.
        layout.setVisibility(0);
        ((ParentContainerView)this.activity.findCachedView(2131362537)).post((Runnable)this);
      }
      
      /**
       * Runs from the post in onClick, on the UI thread, after the form has become visible.
       */
      @Override
      public final void run()
      {
        ((EditText)this.activity.findCachedView(2131362244)).requestFocus();
      }
      
      ContributeClickListener(WalletOverviewActivity activity)
      {
        this.activity = activity;
      }
    }
    FloatingActionButton fab = (FloatingActionButton)findCachedView(2131362302);
    // This FAB only reveals the contribution form; the contribute button wired above is the one
    // that opens the dialog.
    fab.setOnClickListener((View.OnClickListener)new ContributeClickListener(this));
    ImageButton closeButton = (ImageButton)findCachedView(2131362067);
    // Hides the contribution form with View.GONE (8), so it takes no layout space.
    closeButton.setOnClickListener((View.OnClickListener)new View.OnClickListener()
    {
      @Override
      public final void onClick(View paramAnonymousView)
      {
        View layout = (ParentContainerView)WalletOverviewActivity.this.findCachedView(2131362537);
        NullChecks.checkNotNullExpressionValue(layout, "layoutContribute");
        layout.setVisibility(8);
      }
    });
  }
  
  /**
   * Starts four chains from the current walletId, each adding its subscription through
   * addDisposable, so every onResume call adds four more. Every chain subscribes on the IO
   * scheduler, observes on the main thread and reports errors through LogErrorConsumer. The chains
   * share no results; each looks the wallet up again from the id.
   */
  @Override
  public final void onResume()
  {
    super.onResume();
    // Chain 1 looks the wallet up by id, with WalletIdMapper also filling the header through
    // WalletUiUpdater, and then loads the member avatars through ContactsMapper.
    Observable membersSource = Observable.just(Long.valueOf(this.walletId));
    Function walletMapper = (Function)new WalletIdMapper<>(this);
    ObjectHelper.requireNonNull(walletMapper, "mapper is null");
    FlatMapOperator walletLookup = new FlatMapOperator<>(membersSource, walletMapper);
    Function contactsMapper = (Function)ContactsMapper.INSTANCE;
    ObjectHelper.requireNonNull(contactsMapper, "mapper is null");
    FlatMapOperator contactsLookup = new FlatMapOperator<>(walletLookup, contactsMapper);
    Scheduler membersIoScheduler = Schedulers.io();
    ObjectHelper.requireNonNull(membersIoScheduler, "scheduler is null");
    SubscribeOnOperator membersOnIo = new SubscribeOnOperator<>(contactsLookup, membersIoScheduler);
    Scheduler membersMainScheduler = AndroidSchedulers.mainThread();
    ObjectHelper.requireNonNull(membersMainScheduler, "scheduler is null");
    addDisposable(new ObserveOnOperator<>(membersOnIo, membersMainScheduler).subscribe((Consumer)new Consumer()
    {
      @Override
      public final void accept(Object value)
      {
        // Replaces the adapter's list with the new avatars and refreshes every row. The list is
        // cast to ArrayList, so the upstream list must be one.
        List paramAnonymousList = (List)value;
        AvatarAdapter localAvatarAdapter = WalletOverviewActivity.getAdapter(WalletOverviewActivity.this);
        // Skips the adapter when it has not been created, but still updates the summary below.
        if (localAvatarAdapter != null)
        {
          NullChecks.checkNotNullExpressionValue(paramAnonymousList, "members");
          NullChecks.checkNotNullParameter(paramAnonymousList, "avatars");
          localAvatarAdapter.avatars = (ArrayList)paramAnonymousList;
          localAvatarAdapter.notifyDataSetChanged();
        }
        TextView summaryView = (TextView)WalletOverviewActivity.this.findCachedView(2131362644);
        NullChecks.checkNotNullExpressionValue(summaryView, "membersSummaryText");
        // The member count fills a format string resource, so an empty list shows a count of 0.
        summaryView.setText((CharSequence)WalletOverviewActivity.this.getString(2131886594, new Object[] { Integer.valueOf(paramAnonymousList.size()) }));
      }
    }, (Consumer)LogErrorConsumer.INSTANCE));
    
    // Chain 2 looks the wallet up by id and then its room by jid through ReloadAfterMapper.
    // NoOpConsumer discards the values, so only the lookups and UiThreadPoster's post have effect.
    Observable roomSource = Observable.just(Long.valueOf(this.walletId));
    Function roomIdMapper = (Function)LongIdMapper.INSTANCE;
    ObjectHelper.requireNonNull(roomIdMapper, "mapper is null");
    FlatMapOperator roomWalletLookup = new FlatMapOperator<>(roomSource, roomIdMapper);
    Function reloadMapper = (Function)new ReloadAfterMapper<>(this);
    ObjectHelper.requireNonNull(reloadMapper, "mapper is null");
    FlatMapOperator roomLookup = new FlatMapOperator<>(roomWalletLookup, reloadMapper);
    Scheduler roomIoScheduler = Schedulers.io();
    ObjectHelper.requireNonNull(roomIoScheduler, "scheduler is null");
    SubscribeOnOperator roomOnIo = new SubscribeOnOperator<>(roomLookup, roomIoScheduler);
    Scheduler roomMainScheduler = AndroidSchedulers.mainThread();
    ObjectHelper.requireNonNull(roomMainScheduler, "scheduler is null");
    addDisposable(new ObserveOnOperator<>(roomOnIo, roomMainScheduler).subscribe((Consumer)NoOpConsumer.INSTANCE, (Consumer)LogErrorConsumer.INSTANCE));
    
    // Chain 3 looks the wallet up by id and then observes its members, or gets an empty Flowable
    // when the wallet has no jid; SuccessNoOpConsumer receives the values.
    Observable walletMembersSource = Observable.just(Long.valueOf(this.walletId));
    Function walletMembersIdMapper = (Function)LongIdMapper.INSTANCE;
    ObjectHelper.requireNonNull(walletMembersIdMapper, "mapper is null");
    FlatMapOperator walletMembersLookup = new FlatMapOperator<>(walletMembersSource, walletMembersIdMapper);
    Function walletMembersMapper = (Function)WalletMembersMapper.INSTANCE;
    ObjectHelper.requireNonNull(walletMembersMapper, "mapper is null");
    FlatMapFlowableOperator walletMembers = new FlatMapFlowableOperator<>(walletMembersLookup, walletMembersMapper);
    Scheduler walletMembersIoScheduler = Schedulers.io();
    ObjectHelper.requireNonNull(walletMembersIoScheduler, "scheduler is null");
    // This chain is a Flowable, so it switches to the main thread with the Flowable's own
    // observeOn rather than ObserveOnOperator.
    addDisposable(new FlowableSubscribeOnOperator<>(walletMembers, walletMembersIoScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer)SuccessNoOpConsumer.INSTANCE, (Consumer)LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.alwaysTrue()));
    
    // Chain 4 looks the wallet up by id and then its balance by parsed jid through
    // WalletDetailMapper, whose BalanceConsumer saves the totals and refreshes the goal
    // percentage.
    Observable balanceSource = Observable.just(Long.valueOf(this.walletId));
    Function balanceIdMapper = (Function)LongIdMapper.INSTANCE;
    ObjectHelper.requireNonNull(balanceIdMapper, "mapper is null");
    FlatMapOperator balanceWalletLookup = new FlatMapOperator<>(balanceSource, balanceIdMapper);
    Function balanceMapper = (Function)new WalletDetailMapper<>(this);
    ObjectHelper.requireNonNull(balanceMapper, "mapper is null");
    FlatMapOperator balanceLookup = new FlatMapOperator<>(balanceWalletLookup, balanceMapper);
    Scheduler balanceIoScheduler = Schedulers.io();
    ObjectHelper.requireNonNull(balanceIoScheduler, "scheduler is null");
    SubscribeOnOperator balanceOnIo = new SubscribeOnOperator<>(balanceLookup, balanceIoScheduler);
    Scheduler balanceMainScheduler = AndroidSchedulers.mainThread();
    ObjectHelper.requireNonNull(balanceMainScheduler, "scheduler is null");
    addDisposable(new ObserveOnOperator<>(balanceOnIo, balanceMainScheduler).subscribe((Consumer)new Consumer()
    {
      @Override
      public final void accept(Object value)
      {
        // Fills the three totals from the balance. The remaining balance is payins minus payout,
        // so payins of 5000 and a payout of 1200 show 3800 once formatted; then the amount paid
        // out and the total contributed follow. These use the double values, while WalletUiUpdater
        // writes the same views from the stored int credit and debit.
        WalletBalance paramAnonymousWalletBalance = (WalletBalance)value;
        TextView balanceView = (TextView)WalletOverviewActivity.this.findCachedView(2131363232);
        NullChecks.checkNotNullExpressionValue(balanceView, "tvWalletBalance");
        NullChecks.checkNotNullExpressionValue(paramAnonymousWalletBalance, "balance");
        double d = paramAnonymousWalletBalance.payins.doubleValue();
        Number localNumber = paramAnonymousWalletBalance.payout;
        NullChecks.checkNotNullExpressionValue(localNumber, "balance.payout");
        balanceView.setText((CharSequence)FormattingExtensions.Amounts.format(d - localNumber.doubleValue()));
        TextView paidOutView = (TextView)WalletOverviewActivity.this.findCachedView(2131362716);
        NullChecks.checkNotNullExpressionValue(paidOutView, "paidOutAmount");
        localNumber = paramAnonymousWalletBalance.payout;
        NullChecks.checkNotNullExpressionValue(localNumber, "balance.payout");
        paidOutView.setText((CharSequence)FormattingExtensions.Amounts.format(localNumber.doubleValue()));
        TextView contributionsView = (TextView)WalletOverviewActivity.this.findCachedView(2131362175);
        NullChecks.checkNotNullExpressionValue(contributionsView, "contributionsTotal");
        localNumber = paramAnonymousWalletBalance.payins;
        NullChecks.checkNotNullExpressionValue(localNumber, "balance.payins");
        contributionsView.setText((CharSequence)FormattingExtensions.Amounts.format(localNumber.doubleValue()));
      }
    }, (Consumer)LogErrorConsumer.INSTANCE));
  }
  
  /**
   * Holds no members; the byte constructor only forwards to the private one.
   */
  public static final class Companion
  {
    private Companion() {}
    
    public Companion(byte marker)
    {
      this();
    }
  }
}
