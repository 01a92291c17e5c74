/*
 * Builds a screen with a toolbar, a floating button and four tabbed pages in a ViewPager, then
 * runs an Rx chain on each resume that fetches a group wallet and logs it. onCreate fills the page
 * and title lists of a FragmentTabAdapter in step, hands the adapter to the ViewPager and links
 * the TabLayout to it. onResume passes its subscription to addDisposable.
 */
package app.core;
import com.google.android.material.tabs.TabLayout;
import io.reactivex.Observable;

import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.kapu.KapuPayoutFragment;

/**
 * Displays a Kapu room with activity, contributions, payouts and members tabs.
 */
public class KapuPayoutActivity extends DisposableFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558481);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Status and navigation bars are made translucent only on API 19 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setTranslucentStatusBar(this);
            StatusBarUtils.setTranslucentNavigationBar(this);
        }
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(ActionClickListener.instance);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        FragmentTabAdapter adapter =
                new FragmentTabAdapter(getSupportFragmentManager(), KapuPayoutActivity.this);

        PocketListFragment feedFragment = PocketListFragment.newInstance("Test", "Test1");
        // Pages go straight into the adapter's lists, one fragment and one title each, before
        // setAdapter, so no notifyDataSetChanged is needed. Tab order is insertion order:
        // Activity, Contributions, Payouts, Members.
        adapter.fragments.add(feedFragment);
        adapter.titles.add("Activity");

        ContributionsFragment topFragment = ContributionsFragment.newInstance(1L);
        adapter.fragments.add(topFragment);
        adapter.titles.add("Contributions");

        KapuPayoutFragment newFragment = new KapuPayoutFragment();
        adapter.fragments.add(newFragment);
        adapter.titles.add("Payouts");

        KapuTransactionsFragment shopFragment = KapuTransactionsFragment.newInstance(1L);
        adapter.fragments.add(shopFragment);
        adapter.titles.add("Members");


        viewPager.setAdapter(adapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // Showing and then hiding leaves the action bar hidden.
        getSupportActionBar().show();
        getSupportActionBar().hide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the single key 1L is flat-mapped by LongToSingleMapper, successes
        // go to ResultLogger and errors go to LogErrorConsumer.
        Observable keys = Observable.just(1L);
        LongToSingleMapper mapper = LongToSingleMapper.instance;
        Preconditions.checkNotNull(mapper, "mapper is null");
        addDisposable(new FlatMapOperator<>(keys, mapper)
                .subscribe(ResultLogger.instance, LogErrorConsumer.INSTANCE));
    }

}
