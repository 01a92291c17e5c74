/*
 * Shows one group wallet, picked by the long id in the intent extra, across four tabs with a
 * summary panel above them. onCreate reads the id, builds the tab pager and fills the summary with
 * zeros; onResume then starts three independent loads of the same wallet and writes their results
 * into the header and summary views. Selecting a tab calls showSummary, which leaves one of the
 * four summary panels visible for positions 0 to 3. View lookups go through findCachedView, and
 * all three subscriptions started in onResume are handed to addDisposable.
 */
package app.core;
import kotlin.jvm.functions.Function1;
import androidx.appcompat.app.ActionBar;
import com.google.android.material.tabs.TabLayout;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.kapu.KapuPayoutFragment;

public final class KapuDetailActivity extends DisposableFragment {
    /**
     * Created once when the class loads; it carries no fields.
     */
    public static final Companion companion;
    /**
     * Extra key read in onCreate and exposed through getWalletIdKey.
     */
    private static String walletIdKey;
    /**
     * Lazily created map from view id to View, filled by findCachedView.
     */
    private HashMap viewCache;
    /**
     * Receives the loaded wallet's name through setTitleText.
     */
    private String title;
    /**
     * Stays 0 when the intent or the extra is absent, and that 0 is then fed to all three loads in
     * onResume.
     */
    private long walletId;
    /**
     * Public so KapuWalletIdMapper's consumer can store the loaded wallet; it stays null until
     * that load succeeds, and readers check it before use.
     */
    public GroupWallet wallet;

    static {
        walletIdKey = "WALLET_ID";
        companion = new Companion((byte) 0);
        walletIdKey = "WALLET_ID";
    }

    /** Intent extra key under which the wallet id is passed. */
    public static final String getWalletIdKey() {
        return walletIdKey;
    }

    /**
     * Called by KapuWalletIdMapper with the wallet name once the wallet loads; it only stores the
     * string.
     */
    public static final void setTitleText(KapuDetailActivity kapuDetailActivity, String str) {
        kapuDetailActivity.title = str;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.kapu_detail_activity);
        setSupportActionBar((Toolbar) findCachedView(com.firebase.ui.auth.R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        if (supportActionBar2 != null) {
            supportActionBar2.setDisplayShowHomeEnabled(true);
        }
        if (getIntent() != null) {
            // getLongExtra returns 0 when the key is missing.
            this.walletId = getIntent().getLongExtra(walletIdKey, 0);
        }
        // fragments and titles are parallel lists: the item added at index n becomes the tab at
        // position n, which the icon setup below and the cases in showSummary both assume.
        // Reordering one list without the other mismatches titles, icons and summary panels.
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getSupportFragmentManager(), this);
        // The Activity tab's fragment is not given walletId; the other three are.
        Fragment activityFragment = PocketListFragment.newInstance("Test", "Test1");
        fragmentTabAdapter.fragments.add(activityFragment);
        fragmentTabAdapter.titles.add("Activity");
        Fragment contributionsFragment = ContributionsFragment.newInstance(this.walletId);
        fragmentTabAdapter.fragments.add(contributionsFragment);
        fragmentTabAdapter.titles.add("Contributions");
        Fragment payoutFragment = KapuPayoutFragment.newInstance(this.walletId);
        fragmentTabAdapter.fragments.add(payoutFragment);
        fragmentTabAdapter.titles.add("Payouts");
        Fragment membersFragment = KapuTransactionsFragment.newInstance(this.walletId);
        fragmentTabAdapter.fragments.add(membersFragment);
        fragmentTabAdapter.titles.add("Members");
        ((TabLayout) findCachedView(R.id.tabLayout)).setupWithViewPager((ViewPager) findCachedView(R.id.viewPager));
        ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
        NullChecks.checkNotNullExpressionValue(viewPager, "viewPager");
        viewPager.setAdapter(fragmentTabAdapter);
        ((TabLayout) findCachedView(R.id.tabLayout)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                KapuDetailActivity kapuDetailActivity = KapuDetailActivity.this;
                if (tab == null) {
                    NullChecks.throwNpe();
                }
                // The position, 0 to 3 here, picks which summary panel is shown; a null tab throws
                // before it is read.
                KapuDetailActivity.showSummary(kapuDetailActivity, tab.getPosition());
            }
        });
        // Tabs exist only once the adapter is set, so icons are added afterwards; each null check
        // skips an icon when no tab exists at that index.
        TabLayout.Tab activityTab = ((TabLayout) findCachedView(R.id.tabLayout)).getTabAt(0);
        if (activityTab != null) {
            activityTab.setIcon(R.drawable.ic_activity_icon);
        }
        TabLayout.Tab contributionsTab = ((TabLayout) findCachedView(R.id.tabLayout)).getTabAt(1);
        if (contributionsTab != null) {
            contributionsTab.setIcon(R.drawable.ic_casting_in);
        }
        TabLayout.Tab payoutsTab = ((TabLayout) findCachedView(R.id.tabLayout)).getTabAt(2);
        if (payoutsTab != null) {
            payoutsTab.setIcon(R.drawable.ic_arrow_right_up);
        }
        TabLayout.Tab membersTab = ((TabLayout) findCachedView(R.id.tabLayout)).getTabAt(3);
        if (membersTab != null) {
            membersTab.setIcon(R.drawable.ic_people_icon);
        }
        TabLayout tabLayout = (TabLayout) findCachedView(R.id.tabLayout);
        NullChecks.checkNotNullExpressionValue(tabLayout, "tabLayout");
        // One colour state list tints all four icons.
        tabLayout.setTabIconTint(ResourceHelper.getColorStateList(this, R.color.appOliveGreen));
        TextView textView = (TextView) findCachedView(R.id.membersWhoContributed);
        NullChecks.checkNotNullExpressionValue(textView, "membersWhoContributed");
        // Zero placeholders stay until the balance load in onResume succeeds; 0.0 goes through the
        // same AmountFormatter used there, so the format does not change when real data arrives.
        textView.setText(getString(R.string.girika_numbers2, new Object[]{"0"}));
        TextView textView2 = (TextView) findCachedView(R.id.totalAmount);
        NullChecks.checkNotNullExpressionValue(textView2, "totalAmount");
        textView2.setText(Formatters.AmountFormatter.format(0.0d));
        ProgressBar progressBar = (ProgressBar) findCachedView(com.firebase.ui.auth.R.id.progressBar);
        NullChecks.checkNotNullExpressionValue(progressBar, "progressBar");
        progressBar.setProgress(0);
        TextView textView3 = (TextView) findCachedView(R.id.contributionsPercentage);
        NullChecks.checkNotNullExpressionValue(textView3, "contributionsPercentage");
        textView3.setText("0%");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Chain one: id to wallet through KapuWalletIdMapper, which fills the header and stores
        // wallet, then to the member list through KapuWalletMembersMapper, which sets the member
        // count and passes the wallet on.
        Single just = Single.just(Long.valueOf(this.walletId));
        Function walletIdMapper = new KapuWalletIdMapper(this);
        Preconditions.checkNotNull(walletIdMapper, "mapper is null");
        SingleFlatMap flatMap = new SingleFlatMap(just, walletIdMapper);
        Function walletMembersMapper = new KapuWalletMembersMapper(this);
        Preconditions.checkNotNull(walletMembersMapper, "mapper is null");
        Single walletSingle = new SingleFlatMap(flatMap, walletMembersMapper);
        // The final wallet is ignored; errors reach Logger2.e through the Kotlin function
        // reference adapted to an Rx Consumer. This chain applies no subscribeOn or observeOn,
        // unlike the two below.
        Consumer emptyConsumer = EmptyConsumer.INSTANCE;
        Function1 logError = LogErrorFunction.INSTANCE;
        addDisposable(walletSingle.subscribe(emptyConsumer, (Consumer) new SamConversions.ConsumerAdapter(logError)));

        // Chain two: loads the wallet again and flat-maps it into
        // PocketsRepository.getSingle(wallet) as an Observable; NoOpConsumer drops every item, so
        // only the load and its error logging have effect.
        Single just2 = Single.just(Long.valueOf(this.walletId));
        Function walletIdSingleMapper = WalletIdSingleMapper.INSTANCE;
        Preconditions.checkNotNull(walletIdSingleMapper, "mapper is null");
        SingleFlatMap flatMap2 = new SingleFlatMap(just2, walletIdSingleMapper);
        Function groupWalletMapper = GroupWalletMapper.INSTANCE;
        Preconditions.checkNotNull(groupWalletMapper, "mapper is null");
        SingleFlatMapObservable flatMapObservable = new SingleFlatMapObservable(flatMap2, groupWalletMapper);
        Scheduler ioScheduler = Schedulers.io();
        Preconditions.checkNotNull(ioScheduler, "scheduler is null");
        // Subscribed on the io scheduler and delivered on the main thread; completion and the
        // subscription event are ignored.
        addDisposable(new ObservableSubscribeOn(flatMapObservable, ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer) NoOpConsumer.INSTANCE, (Consumer) LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer()));

        // Chain three: loads the wallet, parses its jid and fetches the balance for it; a jid that
        // fails to parse ends the chain in LogErrorConsumer.
        Single just3 = Single.just(Long.valueOf(this.walletId));
        Function walletIdSingleMapper2 = WalletIdSingleMapper.INSTANCE;
        Preconditions.checkNotNull(walletIdSingleMapper2, "mapper is null");
        SingleFlatMap flatMap3 = new SingleFlatMap(just3, walletIdSingleMapper2);
        Function groupWalletMembersMapper = GroupWalletMembersMapper.INSTANCE;
        Preconditions.checkNotNull(groupWalletMembersMapper, "mapper is null");
        SingleFlatMap flatMap4 = new SingleFlatMap(flatMap3, groupWalletMembersMapper);
        Scheduler ioScheduler2 = Schedulers.io();
        Preconditions.checkNotNull(ioScheduler2, "scheduler is null");
        // io for the repository calls, main thread for the view updates in the success consumer.
        SingleSubscribeOn subscribeOn = new SingleSubscribeOn(flatMap4, ioScheduler2);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        Preconditions.checkNotNull(mainThread, "scheduler is null");
        addDisposable(new SingleObserveOn(subscribeOn, mainThread).subscribe(new Consumer() {
            @Override
            public final void accept(Object obj) {
                WalletBalance balance = (WalletBalance) obj;
                TextView textView = (TextView) KapuDetailActivity.this.findCachedView(R.id.membersWhoContributed);
                NullChecks.checkNotNullExpressionValue(textView, "membersWhoContributed");
                Context context = KapuDetailActivity.this;
                Object[] args = new Object[1];
                NullChecks.checkNotNullExpressionValue(balance, "balance");
                // The same payins value fills both views: as a plain string inside girika_numbers2
                // and through AmountFormatter in totalAmount. For payins 1500 the first receives
                // String.valueOf(1500.0), which is "1500.0".
                args[0] = String.valueOf(balance.payins.doubleValue());
                textView.setText(context.getString(R.string.girika_numbers2, args));
                TextView textView2 = (TextView) KapuDetailActivity.this.findCachedView(R.id.totalAmount);
                NullChecks.checkNotNullExpressionValue(textView2, "totalAmount");
                Number payins = balance.payins;
                NullChecks.checkNotNullExpressionValue(payins, "balance.payins");
                textView2.setText(Formatters.AmountFormatter.format(payins.doubleValue()));
            }
        }, (Consumer) LogErrorConsumer.INSTANCE));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        Number itemId;
        if (menuItem != null) {
            itemId = menuItem.getItemId();
        } else {
            itemId = null;
        }
        if (itemId != null && itemId.intValue() == 16908332) {
            finish();
        }
        return true;
    }

    /** Shows the summary panel that belongs to the selected tab and hides the others. */
    public static final void showSummary(KapuDetailActivity kapuDetailActivity, int i) {
        // Each branch looks up the same four panels, sets one to visibility 0 and the other three
        // to 8; a position outside 0 to 3 leaves all four as they were. The panel order matches
        // the tab order built in onCreate.
        if (i == 0) {
            LinearLayout linearLayout = (LinearLayout) kapuDetailActivity.findCachedView(R.id.activitySummary);
            NullChecks.checkNotNullExpressionValue(linearLayout, "activitySummary");
            linearLayout.setVisibility(0);
            RelativeLayout relativeLayout = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.contributionsSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout, "contributionsSummary");
            relativeLayout.setVisibility(8);
            RelativeLayout relativeLayout2 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.payoutSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout2, "payoutSummary");
            relativeLayout2.setVisibility(8);
            RelativeLayout relativeLayout3 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.memberSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout3, "memberSummary");
            relativeLayout3.setVisibility(8);
        } else if (i == 1) {
            LinearLayout linearLayout2 = (LinearLayout) kapuDetailActivity.findCachedView(R.id.activitySummary);
            NullChecks.checkNotNullExpressionValue(linearLayout2, "activitySummary");
            linearLayout2.setVisibility(8);
            RelativeLayout relativeLayout4 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.contributionsSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout4, "contributionsSummary");
            relativeLayout4.setVisibility(0);
            RelativeLayout relativeLayout5 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.payoutSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout5, "payoutSummary");
            relativeLayout5.setVisibility(8);
            RelativeLayout relativeLayout6 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.memberSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout6, "memberSummary");
            relativeLayout6.setVisibility(8);
        } else if (i == 2) {
            LinearLayout linearLayout3 = (LinearLayout) kapuDetailActivity.findCachedView(R.id.activitySummary);
            NullChecks.checkNotNullExpressionValue(linearLayout3, "activitySummary");
            linearLayout3.setVisibility(8);
            RelativeLayout relativeLayout7 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.contributionsSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout7, "contributionsSummary");
            relativeLayout7.setVisibility(8);
            RelativeLayout relativeLayout8 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.payoutSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout8, "payoutSummary");
            relativeLayout8.setVisibility(0);
            RelativeLayout relativeLayout9 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.memberSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout9, "memberSummary");
            relativeLayout9.setVisibility(8);
        } else if (i == 3) {
            LinearLayout linearLayout4 = (LinearLayout) kapuDetailActivity.findCachedView(R.id.activitySummary);
            NullChecks.checkNotNullExpressionValue(linearLayout4, "activitySummary");
            linearLayout4.setVisibility(8);
            RelativeLayout relativeLayout10 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.contributionsSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout10, "contributionsSummary");
            relativeLayout10.setVisibility(8);
            RelativeLayout relativeLayout11 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.payoutSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout11, "payoutSummary");
            relativeLayout11.setVisibility(8);
            RelativeLayout relativeLayout12 = (RelativeLayout) kapuDetailActivity.findCachedView(R.id.memberSummary);
            NullChecks.checkNotNullExpressionValue(relativeLayout12, "memberSummary");
            relativeLayout12.setVisibility(0);
        }
    }

    /** Looks a view up once and caches it by id. */
    public final View findCachedView(int i) {
        // Created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A cached null counts as a miss, so an id absent from the layout is searched again on
        // each call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        // Views stay cached by id for the life of this activity, which relies on the content view
        // set in onCreate staying in place.
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Holds no state; the public constructor ignores its byte and only calls the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
