/*
 * Hosts a two-tab inner pager, with a payment screen and a transactions list, under a header that
 * shows the user's avatar and a balance button. onViewCreated builds the pager and restyles the
 * tab strip. Each resume reloads the avatar through an io-to-main Rx chain. The balance button
 * starts a chain that runs from a PIN dialog to the balance request, shows the balance, and
 * finally resets the button. The static helpers take the fragment as an argument and touch its
 * bound view fields, which hold views only between onCreateView and onDestroyView.
 */
package safaricom.alpha.bonga.fragments;
import app.core.ResultSubject;
import app.core.SingleSubscribeOn;
import app.core.MaybeObserveOn;
import app.core.MaybeSubscribeOn;
import app.core.SingleDelay;
import app.core.SingleDoFinally;
import app.core.SingleDoOnError;
import app.core.SingleFlatMap;
import app.core.SingleMap;
import app.core.SingleObserveOn;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.concurrent.TimeUnit;

import app.core.AppLogger;
import app.core.AttachmentInfo;
import app.core.BalanceExtractor;
import app.core.CrashlyticsLogConsumer;
import app.core.DisposableBindingFragment;
import app.core.ErrorLogConsumer;
import app.core.FragmentTabAdapter;
import app.core.PaymentRequest;
import app.core.PaymentTabsFragment;
import app.core.PlaceholderTabAdapter;
import app.core.UserManager;

import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Maybe;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.subjects.SingleSubject;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.tabs.TabLayout;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import app.core.GlideRequestBuilder;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.activities.ProfileActivity;
import safaricom.alpha.bonga.models.apothecary.ShowBalanceRequest;
import app.core.LogErrorConsumer;

public class MpesaTabFragment extends DisposableBindingFragment {

    @BindView(R.id.inner_tabs)
    TabLayout innerTabs;
    @BindView(R.id.inner_viewpager)
    ViewPager innerViewpager;
    @BindView(R.id.avatar_image_view)
    ImageView avatarImageView;
    @BindView(R.id.show_balance_action_text_view)
    TextView showBalanceActionTextView;
    @BindView(R.id.progress_bar_show_balance)
    ProgressBar progressBarShowBalance;
    /**
     * Set by onCreateView and released in onDestroyView. It stays null if no view was ever
     * created, which is why onDestroyView checks it.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mpesa_tab, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Titles and fragments are parallel lists: the title at index i labels the fragment at
        // index i, so each add to fragments must be paired with an add to titles in the same
        // order.
        FragmentTabAdapter adapter = new PlaceholderTabAdapter(getChildFragmentManager(), getActivity());
        PaymentTabsFragment paymentTabsFragment = new PaymentTabsFragment();
        getResources();
        adapter.fragments.add(paymentTabsFragment);
        adapter.titles.add("Pay");

        TransactionsListFragment transactionsListFragment = new TransactionsListFragment();
        adapter.fragments.add(transactionsListFragment);
        adapter.titles.add("Transactions");


        // The adapter is set on the pager before the tab layout is linked to it, so the tab layout
        // can create its tabs from that adapter.
        innerViewpager.setAdapter(adapter);
        innerTabs.setupWithViewPager(innerViewpager);

        // The first child of a TabLayout is the strip that holds the tab views. The divider and
        // width changes apply only when that strip is a LinearLayout; otherwise the tabs keep
        // their default look.
        View tabStrip = innerTabs.getChildAt(0);
        if (tabStrip instanceof LinearLayout) {
            // Now we perform an incredible evil hack so that we can draw a divider between the tabs
            LinearLayout tabs = (LinearLayout) tabStrip;
            tabs.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // The divider is a gray 2-by-1 pixel shape drawn only between tabs
            // (SHOW_DIVIDER_MIDDLE), with 5 pixels of divider padding. With the two tabs added
            // above, exactly one divider is drawn.
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(Color.GRAY);
            divider.setSize(2, 1);
            tabs.setDividerPadding(5);
            tabs.setDividerDrawable(divider);
            tabs.setGravity(Gravity.NO_GRAVITY);

            // Visits one strip child per tab. Each child is cast to LinearLayout, so the strip is
            // expected to hold only tab views.
            for (int i = 0; i < innerTabs.getTabCount(); i++) {
                LinearLayout tab = (LinearLayout) tabs.getChildAt(i);

                // Let each tab wrap its content instead of sharing the width
                LinearLayout.LayoutParams paramMargin = (LinearLayout.LayoutParams) tab.getLayoutParams();
                // Weight 0 with WRAP_CONTENT stops the strip from sharing its width between the
                // tabs. Each tab becomes as wide as its label plus 16 pixels on each side.
                paramMargin.weight = 0;
                paramMargin.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tab.setPadding(16, 0, 16, 0);

                // The params object is set back on the tab so the changed weight and width are
                // applied in the next layout.
                tab.setLayoutParams(paramMargin);
            }
        }

        avatarImageView.setOnClickListener(v -> openProfile(this, v));

        showBalanceActionTextView.setOnClickListener(v -> requestBalanceWithPin(this));
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Load the user's avatar every time the fragment resumes
        Maybe userInfo = UserManager.getInstance().loadUser();
        // Loading is subscribed on the io scheduler and delivered on the main thread, because
        // loadAvatar touches the ImageView. An empty result runs the empty completion action and
        // leaves the current image, and an error is only logged.
        Scheduler io = Schedulers.io();
        ObjectHelper.requireNonNull(io, "scheduler is null");
        MaybeSubscribeOn subscribed = new MaybeSubscribeOn<>(userInfo, io);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainThread, "scheduler is null");
        addDisposable(new MaybeObserveOn<>(subscribed, mainThread)
                .subscribe(avatar -> loadAvatar(this, (AttachmentInfo) avatar), LogErrorConsumer.INSTANCE, Functions.EMPTY_ACTION));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is created only in onCreateView, so it is null if no view was created.
        if (unbinder != null) unbinder.unbind();
    }

    public static void openProfile(MpesaTabFragment self, View view) {
        self.startActivity(new Intent(view.getContext(), ProfileActivity.class));
    }

    /**
     * Shows the spinner, opens the PIN dialog with a new ShowBalanceRequest, and builds a chain on
     * the dialog's result subject. Nothing is processed until the dialog emits the submitted
     * request.
     */
    public static void requestBalanceWithPin(MpesaTabFragment self) {
        ShowBalanceRequest request = ShowBalanceRequest.compose();
        self.progressBarShowBalance.setVisibility(View.VISIBLE);
        // just launch the PIN screen
        PinAuthFragment pinAuthFragment = PinAuthFragment.newInstance(request);
        pinAuthFragment.show(self.getFragmentManager(), "PIN_DIALOG");
        ResultSubject pinResults = pinAuthFragment.resultSubject;
        // The emitted request is replaced by its own processing Single, and BalanceExtractor maps
        // that Single's output to the balance string.
        SingleFlatMap processed = new SingleFlatMap<>(pinResults, pinRequest -> processBalanceRequest((PaymentRequest) pinRequest));
        BalanceExtractor extractor = BalanceExtractor.INSTANCE;
        ObjectHelper.requireNonNull(extractor, "mapper is null");
        SingleMap balances = new SingleMap<>(processed, extractor);
        Scheduler mainThread = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainThread, "scheduler is null");
        // observeOn(main) is placed before subscribeOn(io), so the request is subscribed on io
        // while the extracted balance arrives on the main thread, where showBalanceResult updates
        // the views.
        SingleObserveOn observed = new SingleObserveOn<>(balances, mainThread);
        Scheduler io = Schedulers.io();
        ObjectHelper.requireNonNull(io, "scheduler is null");
        SingleSubscribeOn subscribed = new SingleSubscribeOn<>(observed, io);
        // After the balance is shown, the chain waits on the SingleDelay returned by
        // showBalanceResult. doFinally then resets the button, whether the chain ends in success,
        // error or disposal.
        SingleFlatMap shown = new SingleFlatMap<>(subscribed, balance -> showBalanceResult(self, (String) balance));
        SingleDoFinally finished = new SingleDoFinally<>(shown, () -> showBalanceOnUiThread(self));
        LogErrorConsumer onError = LogErrorConsumer.INSTANCE;
        ObjectHelper.requireNonNull(onError, "onError is null");
        // Errors pass the doOnError logger before they reach the subscriber's error consumer. A
        // success only logs the balance string.
        self.addDisposable(new SingleDoOnError<>(finished, onError)
                .subscribe(balance -> logBalance((String) balance), LogErrorConsumer.INSTANCE));
    }

    /**
     * doFinally can run on the thread that ends the delay rather than the main thread, so the
     * reset is posted to the UI thread. getActivity() must still return the activity when this
     * runs.
     */
    public static void showBalanceOnUiThread(MpesaTabFragment self) {
        self.getActivity().runOnUiThread(() -> resetBalanceButton(self));

    }

    /**
     * Writes "Ksh. " followed by the balance, so "1,200.00" shows as "Ksh. 1,200.00", and hides
     * the spinner. It returns the same balance wrapped in a SingleDelay timed in seconds on the
     * computation scheduler, which keeps the text on screen until the delay ends and the reset
     * restores the label.
     */
    public static SingleSource showBalanceResult(MpesaTabFragment self, String balance) {
        self.showBalanceActionTextView.setText("Ksh. " + balance);
        self.progressBarShowBalance.setVisibility(View.GONE);
        Single shownBalance = Single.just(balance);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler computation = Schedulers.computation();
        ObjectHelper.requireNonNull(unit, "unit is null");
        ObjectHelper.requireNonNull(computation, "scheduler is null");
        return new SingleDelay<>(shownBalance, unit, computation);
    }

    /**
     * Hides the spinner and restores the SHOW BALANCE label, returning the button to its state
     * before the PIN flow.
     */
    public static void resetBalanceButton(MpesaTabFragment mpesaTabFragment) {
        mpesaTabFragment.progressBarShowBalance.setVisibility(View.GONE);
        mpesaTabFragment.showBalanceActionTextView.setText("SHOW BALANCE");
    }

    /**
     * The cast expects the PIN dialog to emit the ShowBalanceRequest it was created with. Any
     * other PaymentRequest type throws ClassCastException, and the chain ends in error.
     */
    public static SingleSource processBalanceRequest(PaymentRequest transaction) {
        return ((ShowBalanceRequest) transaction).processTransaction();
    }

    public static void logBalance(String balance) {
        AppLogger.log(balance);
    }

    /**
     * A null avatar leaves the ImageView unchanged. The ObjectKey signature built from
     * avatarUpdated makes Glide treat each new update value as a new image, so a changed avatar at
     * the same URL is fetched again instead of being served from cache. The same drawable resource
     * serves as both placeholder and error image, and the circle-cropped result is what gets
     * cached on disk.
     */
    public static void loadAvatar(MpesaTabFragment self, AttachmentInfo avatar) {
        if (avatar != null) {
            GlideRequestBuilder<Drawable> request = BongaGlide.with(self.getActivity())
                    .load(avatar.url)
                    .signature(new ObjectKey(String.valueOf(avatar.avatarUpdated)));
            request.apply(RequestOptions.circleCropTransform())
                    .error(2131230843)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(2131230843)
                    .into(self.avatarImageView);
        }
    }
}
