/*
 * Shows the user's group wallets in three RecyclerViews, each with its own WalletListAdapter:
 * current wallets (role "member"), archived ones (role "none") and pending invitations (the
 * invited role). onActivityCreated builds the adapters, layout managers and PagingViewModel, and
 * onResume depends on them. onResume wires the header buttons into selectionSubject, sends list
 * taps to openWallet (pending items through WalletSelectMapper) and subscribes to three database
 * queries. Each query result refills its adapter and stores the list size in the view model:
 * current in total, archived in offset, pending in limit. updateEmptyState then recomputes
 * visibility from those counts.
 */
package app.core;
import androidx.core.view.ViewCompat;
import kotlin.jvm.functions.Function1;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.functions.Function1;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.crashlytics.android.Crashlytics;

import java.util.HashMap;
import java.util.List;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.adapters.WalletListAdapter;

public final class WalletHomeFragment extends DisposableBindingFragment {
    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Adapter of the current list, created in onActivityCreated with variant 0. The role "member"
     * query in onResume replaces its allWallets.
     */
    public WalletListAdapter currentAdapter;
    /** The current-list adapter under the name HomeActivity's search reads. */
    public WalletListAdapter mCurrentWalletListAdapter;
    /**
     * Created in the constructor rather than with the view, so a subscriber taken from
     * getSelectionSubject keeps receiving clicks after the view is rebuilt. The payload is the
     * tapped button's view id.
     */
    public ActionRelay<Integer> selectionSubject;
    /**
     * Maps view id to View. It is filled lazily by _$_findCachedViewById and emptied in
     * onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * Archived list adapter (variant 2), fed by the role "none" query.
     */
    private WalletListAdapter archivedAdapter;
    /**
     * Pending list adapter (variant 1). It is fed through submitList on its differ rather than
     * through allWallets.
     */
    private WalletListAdapter pendingAdapter;
    /**
     * Obtained from PocketsActivity.Companion.createViewModel. Its total, offset and limit fields
     * hold the current, archived and pending list sizes that updateEmptyState reads.
     */
    private PagingViewModel viewModel;

    /**
     * The relay exists before any view does, so getSelectionSubject can be called right after
     * construction.
     */
    public WalletHomeFragment() {
        ActionRelay<Integer> subject = ActionRelay.create();
        NullChecks.checkValueNotNull(subject, "PublishSubject.create<Int>()");
        this.selectionSubject = subject;
    }

    /** Emits the id of the header button tapped (KapuHomeFragment subscribes). */
    public final ActionRelay<Integer> getSelectionSubject() {
        return this.selectionSubject;
    }

    /**
     * Static accessors let the anonymous listeners in onResume read private fields. The adapter
     * and view model accessors are usable only after onActivityCreated has set the field, because
     * an unset field goes to NullChecks.throwUninitialized.
     */
    public static final WalletListAdapter access$getArchivedAdapter$p(WalletHomeFragment walletListFragment2) {
        WalletListAdapter walletListAdapter = walletListFragment2.archivedAdapter;
        if (walletListAdapter == null) {
            NullChecks.throwUninitialized("mArchivedWalletListAdapter");
        }
        return walletListAdapter;
    }

    public static final PagingViewModel access$getViewModel$p(WalletHomeFragment walletListFragment2) {
        PagingViewModel pagingViewModel = walletListFragment2.viewModel;
        if (pagingViewModel == null) {
            NullChecks.throwUninitialized("mViewModel");
        }
        return pagingViewModel;
    }

    /**
     * No null check is needed here, because the constructor sets selectionSubject.
     */
    public static final ActionRelay access$getSelectionSubject$p(WalletHomeFragment walletListFragment2) {
        return walletListFragment2.selectionSubject;
    }

    public static final WalletListAdapter access$getCurrentAdapter$p(WalletHomeFragment walletListFragment2) {
        WalletListAdapter walletListAdapter = walletListFragment2.currentAdapter;
        if (walletListAdapter == null) {
            NullChecks.throwUninitialized("mCurrentWalletListAdapter");
        }
        return walletListAdapter;
    }

    public static final WalletListAdapter access$getPendingAdapter$p(WalletHomeFragment walletListFragment2) {
        WalletListAdapter walletListAdapter = walletListFragment2.pendingAdapter;
        if (walletListAdapter == null) {
            NullChecks.throwUninitialized("mPendingWalletListAdapter");
        }
        return walletListAdapter;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        NullChecks.checkParameterNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(2131558636, viewGroup, false);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.currentAdapter = new WalletListAdapter(getContext(), 0);
        // Both fields refer to the same adapter object.
        this.mCurrentWalletListAdapter = this.currentAdapter;
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerViewCurrentKapuList);
        NullChecks.checkValueNotNull(recyclerView, "recyclerViewCurrentKapuList");
        WalletListAdapter walletListAdapter = this.currentAdapter;
        if (walletListAdapter == null) {
            NullChecks.throwUninitialized("mCurrentWalletListAdapter");
        }
        recyclerView.setAdapter((RecyclerView.Adapter) walletListAdapter);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recyclerViewCurrentKapuList);
        NullChecks.checkValueNotNull(recyclerView2, "recyclerViewCurrentKapuList");
        getContext();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, so current wallets scroll sideways. The
        // archived and pending lists below use 1, which is VERTICAL.
        recyclerView2.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        // The variant numbers differ per list (0 current, 2 archived, 1 pending) and are passed to
        // WalletListAdapter unchanged.
        this.archivedAdapter = new WalletListAdapter(getContext(), 2);
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.recyclerViewArchivedKapuList);
        NullChecks.checkValueNotNull(recyclerView3, "recyclerViewArchivedKapuList");
        WalletListAdapter walletListAdapter2 = this.archivedAdapter;
        if (walletListAdapter2 == null) {
            NullChecks.throwUninitialized("mArchivedWalletListAdapter");
        }
        recyclerView3.setAdapter((RecyclerView.Adapter) walletListAdapter2);
        RecyclerView recyclerView4 = (RecyclerView) _$_findCachedViewById(R.id.recyclerViewArchivedKapuList);
        NullChecks.checkValueNotNull(recyclerView4, "recyclerViewArchivedKapuList");
        getContext();
        recyclerView4.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.pendingAdapter = new WalletListAdapter(getContext(), 1);
        RecyclerView recyclerView5 = (RecyclerView) _$_findCachedViewById(R.id.recyclerViewPendingKapuList);
        NullChecks.checkValueNotNull(recyclerView5, "recyclerViewPendingKapuList");
        WalletListAdapter walletListAdapter3 = this.pendingAdapter;
        if (walletListAdapter3 == null) {
            NullChecks.throwUninitialized("mPendingWalletListAdapter");
        }
        recyclerView5.setAdapter((RecyclerView.Adapter) walletListAdapter3);
        RecyclerView recyclerView6 = (RecyclerView) _$_findCachedViewById(R.id.recyclerViewPendingKapuList);
        NullChecks.checkValueNotNull(recyclerView6, "recyclerViewPendingKapuList");
        getContext();
        recyclerView6.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        // Turns off nested scrolling on all three lists, so none of them dispatches nested-scroll
        // events to a scrolling parent.
        ViewCompat.setNestedScrollingEnabled((RecyclerView) _$_findCachedViewById(R.id.recyclerViewCurrentKapuList), false);
        ViewCompat.setNestedScrollingEnabled((RecyclerView) _$_findCachedViewById(R.id.recyclerViewPendingKapuList), false);
        ViewCompat.setNestedScrollingEnabled((RecyclerView) _$_findCachedViewById(R.id.recyclerViewArchivedKapuList), false);
        PocketsActivity.Companion companion = PocketsActivity.Companion;
        // Set last in this method. onResume and updateEmptyState read viewModel, so they rely on
        // this method having run.
        this.viewModel = PocketsActivity.Companion.createViewModel(getActivity());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Captured by the anonymous listeners and consumers below, which reach private fields
        // through the static accessors.
        final WalletHomeFragment fragment = this;
        ((DrawableTextView2) _$_findCachedViewById(R.id.button_my_pockets)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Sends the clicked button's own view id, so subscribers tell the three header
                // buttons apart by their R.id value.
                WalletHomeFragment.access$getSelectionSubject$p(fragment).onNext(Integer.valueOf(R.id.button_my_pockets));
            }
        });
        ((DrawableTextView2) _$_findCachedViewById(R.id.buttonRequests)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WalletHomeFragment.access$getSelectionSubject$p(fragment).onNext(Integer.valueOf(R.id.buttonRequests));
            }
        });
        ((DrawableTextView2) _$_findCachedViewById(R.id.buttonCreateKapu)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WalletHomeFragment.access$getSelectionSubject$p(fragment).onNext(Integer.valueOf(R.id.buttonCreateKapu));
            }
        });
        // Taps in the archived list, and in the current list below, open the tapped wallet
        // directly.
        WalletListAdapter walletListAdapter = this.archivedAdapter;
        if (walletListAdapter == null) {
            NullChecks.throwUninitialized("mArchivedWalletListAdapter");
        }
        addDisposable(walletListAdapter.actionRelay.subscribe(new Consumer() {
            @Override
            public final void accept(Object t) {
                WalletListAdapter.ActionEvent event = (WalletListAdapter.ActionEvent) t;
                WalletHomeFragment target = fragment;
                // event.item is the GroupWallet that is handed to openWallet.
                GroupWallet wallet = event.item;
                NullChecks.checkValueNotNull(wallet, "event.wallet");
                target.openWallet(wallet);
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        WalletListAdapter walletListAdapter2 = this.currentAdapter;
        if (walletListAdapter2 == null) {
            NullChecks.throwUninitialized("mCurrentWalletListAdapter");
        }
        addDisposable(walletListAdapter2.actionRelay.subscribe(new Consumer() {
            @Override
            public final void accept(Object t) {
                WalletListAdapter.ActionEvent event = (WalletListAdapter.ActionEvent) t;
                WalletHomeFragment target = fragment;
                GroupWallet wallet = event.item;
                NullChecks.checkValueNotNull(wallet, "event.wallet");
                target.openWallet(wallet);
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        // Pending-list actions are not opened directly. WalletSelectMapper turns each one into a
        // Single that either answers the invitation or opens the wallet. The chain is subscribed
        // on RxSchedulers.io() and observed on the Android main thread.
        WalletListAdapter walletListAdapter3 = this.pendingAdapter;
        if (walletListAdapter3 == null) {
            NullChecks.throwUninitialized("mPendingWalletListAdapter");
        }
        ActionRelay actionRelay3 = walletListAdapter3.actionRelay;
        Function2 function2 = new WalletSelectMapper<>(this);
        Preconditions.requireNonNull(function2, "mapper is null");
        FlatMapSingleObservable flatMapped = new FlatMapSingleObservable<>(actionRelay3, function2);
        Scheduler scheduler = RxSchedulers.io();
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        Observable observableOn = new SubscribeOnObservable<>(flatMapped, scheduler).observeOn(AndroidSchedulers.mainThread());
        Consumer noOpConsumer = NoOpConsumer.INSTANCE;
        Function1 errorLogger = ErrorLogFunction.INSTANCE;
        // Items go to NoOpConsumer.INSTANCE. Errors go through KotlinSamAdapters.ConsumerWrapper
        // to ErrorLogFunction, which hands the Throwable to Logger2.e.
        addDisposable(observableOn.subscribe(noOpConsumer, (Consumer) new KotlinSamAdapters.ConsumerWrapper(errorLogger), Functions.EMPTY_ACTION, Functions.emptyConsumer()));
        PagingViewModel pagingViewModel = this.viewModel;
        if (pagingViewModel == null) {
            NullChecks.throwUninitialized("mViewModel");
        }
        // Current list: wallets with role "member". The query runs on RxSchedulers.io() and
        // results arrive on the main thread, where the views may be touched.
        addDisposable(pagingViewModel.walletRepository.database.wallet.findByRole("member").subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object t) {
                List list = (List) t;
                WalletListAdapter access$getCurrentAdapter$p = WalletHomeFragment.access$getCurrentAdapter$p(fragment);
                // allWallets is replaced by the new list and then re-filtered with the adapter's
                // stored query, so an active search still applies when the database emits again.
                access$getCurrentAdapter$p.allWallets = list;
                access$getCurrentAdapter$p.applySearchQuery(access$getCurrentAdapter$p.query);
                // total takes the unfiltered size. With 5 member wallets and a search matching 2,
                // total is 5, and updateEmptyState still hides the overall empty state.
                WalletHomeFragment.access$getViewModel$p(fragment).total = list.size();
                // Called after the count is stored, since it reads all three counts. The current
                // list then scrolls back to its first item.
                fragment.updateEmptyState();
                ((RecyclerView) fragment._$_findCachedViewById(R.id.recyclerViewCurrentKapuList)).scrollToPosition(0);
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableHelpers.MaxRequester.INSTANCE));
        PagingViewModel pagingViewModel2 = this.viewModel;
        if (pagingViewModel2 == null) {
            NullChecks.throwUninitialized("mViewModel");
        }
        // Archived list: wallets with role "none". Its size goes into offset, which also controls
        // the archived list's own visibility.
        addDisposable(pagingViewModel2.walletRepository.database.wallet.findByRole("none").subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object t) {
                List list = (List) t;
                WalletListAdapter access$getArchivedAdapter$p = WalletHomeFragment.access$getArchivedAdapter$p(fragment);
                access$getArchivedAdapter$p.allWallets = list;
                access$getArchivedAdapter$p.applySearchQuery(access$getArchivedAdapter$p.query);
                WalletHomeFragment.access$getViewModel$p(fragment).offset = list.size();
                fragment.updateEmptyState();
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableHelpers.MaxRequester.INSTANCE));
        // Pending list: wallets whose role equals the toString() value of the invited member role.
        PagingViewModel pagingViewModel3 = this.viewModel;
        if (pagingViewModel3 == null) {
            NullChecks.throwUninitialized("mViewModel");
        }
        ServiceHolder serviceHolder = pagingViewModel3.walletRepository;
        String apiValue = GroupMember.MemberRole.invited.toString();
        Flowable invitedWallets = serviceHolder.database.wallet.findByRole(apiValue).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // WalletListMapper turns each emitted list into a Single of the same wallets with owner
        // names filled in from contacts, so each database emission yields one list here.
        Function2 function22 = WalletListMapper.INSTANCE;
        Preconditions.requireNonNull(function22, "mapper is null");
        Preconditions.verifyPositive(Integer.MAX_VALUE, "maxConcurrency");
        addDisposable(new FlatMapSingleFlowable<>(invitedWallets, function22).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object t) {
                List list = (List) t;
                // Goes to the adapter's differ with submitList, not through allWallets and
                // applySearchQuery like the other two lists, so the stored search query is not
                // applied to this list here.
                WalletHomeFragment.access$getPendingAdapter$p(fragment).differ.submitList(list);
                // limit holds the pending count that updateEmptyState reads.
                WalletHomeFragment.access$getViewModel$p(fragment).limit = list.size();
                fragment.updateEmptyState();
            }
        }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableHelpers.MaxRequester.INSTANCE));
    }

    /**
     * Recomputes every visibility from the three stored counts. This lets each query consumer call
     * it after changing only its own count, in any order. Visibility 8 is View.GONE and 0 is
     * View.VISIBLE.
     */
    public final void updateEmptyState() {
        try {
            boolean z = false;
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerViewArchivedKapuList);
            NullChecks.checkValueNotNull(recyclerView, "recyclerViewArchivedKapuList");
            PagingViewModel pagingViewModel = this.viewModel;
            if (pagingViewModel == null) {
                NullChecks.throwUninitialized("mViewModel");
            }
            // With offset 0 the archived RecyclerView is GONE and its empty text is VISIBLE. With
            // offset 3 it is the other way round.
            recyclerView.setVisibility(pagingViewModel.offset == 0 ? 8 : 0);
            TextView textView = (TextView) _$_findCachedViewById(R.id.textViewEmptyArchivedKapuList);
            NullChecks.checkValueNotNull(textView, "textViewEmptyArchivedKapuList");
            PagingViewModel pagingViewModel2 = this.viewModel;
            if (pagingViewModel2 == null) {
                NullChecks.throwUninitialized("mViewModel");
            }
            textView.setVisibility(pagingViewModel2.offset == 0 ? 0 : 8);
            RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recyclerViewPendingKapuList);
            NullChecks.checkValueNotNull(recyclerView2, "recyclerViewPendingKapuList");
            PagingViewModel pagingViewModel3 = this.viewModel;
            if (pagingViewModel3 == null) {
                NullChecks.throwUninitialized("mViewModel");
            }
            // The same rule applies to the pending list and its empty text, driven by limit.
            recyclerView2.setVisibility(pagingViewModel3.limit == 0 ? 8 : 0);
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.textViewEmptyPendingKapuList);
            NullChecks.checkValueNotNull(textView2, "textViewEmptyPendingKapuList");
            PagingViewModel pagingViewModel4 = this.viewModel;
            if (pagingViewModel4 == null) {
                NullChecks.throwUninitialized("mViewModel");
            }
            textView2.setVisibility(pagingViewModel4.limit == 0 ? 0 : 8);
            PagingViewModel pagingViewModel5 = this.viewModel;
            if (pagingViewModel5 == null) {
                NullChecks.throwUninitialized("mViewModel");
            }
            // The overall empty state appears only when all three counts are 0. For example, total
            // 0, limit 0 and offset 2 sum to 2, so z stays false and the layout is hidden.
            int i = pagingViewModel5.total + pagingViewModel5.limit;
            if (pagingViewModel5.offset + i == 0) {
                z = true;
            }
            if (z) {
                RelativeLayout relativeLayout = (RelativeLayout) _$_findCachedViewById(R.id.layoutEmptyState);
                NullChecks.checkValueNotNull(relativeLayout, "layoutEmptyState");
                // Visibility changes only from GONE to VISIBLE here and from VISIBLE to GONE
                // below. A layout in any other state, such as INVISIBLE, is left as it is.
                if (relativeLayout.getVisibility() == 8) {
                    RelativeLayout relativeLayout2 = (RelativeLayout) _$_findCachedViewById(R.id.layoutEmptyState);
                    NullChecks.checkValueNotNull(relativeLayout2, "layoutEmptyState");
                    relativeLayout2.setVisibility(0);
                }
            }
            if (!z) {
                RelativeLayout relativeLayout3 = (RelativeLayout) _$_findCachedViewById(R.id.layoutEmptyState);
                NullChecks.checkValueNotNull(relativeLayout3, "layoutEmptyState");
                if (relativeLayout3.getVisibility() == 0) {
                    RelativeLayout relativeLayout4 = (RelativeLayout) _$_findCachedViewById(R.id.layoutEmptyState);
                    NullChecks.checkValueNotNull(relativeLayout4, "layoutEmptyState");
                    relativeLayout4.setVisibility(8);
                }
            }
        } catch (Exception e) {
            // Any exception from the lookups or setVisibility calls is logged to Crashlytics
            // instead of reaching the Rx consumer that called this method. One example is a null
            // view when the fragment currently has no view.
            Crashlytics.logException(e);
        }
    }

    /**
     * Opens WalletDetailActivity for one wallet. Callers are the archived and current list taps
     * and WalletSelectMapper for non-invite actions on pending items. The fragment must be
     * attached, because a null getContext() goes to NullChecks.throwNpe.
     */
    public final void openWallet(GroupWallet groupWallet) {
        NullChecks.checkParameterNotNull(groupWallet, "kapuWallet");
        WalletDetailActivity.Companion companion = WalletDetailActivity.Companion;
        Context context = getContext();
        if (context == null) {
            NullChecks.throwNpe();
        }
        NullChecks.checkValueNotNull(context, "context!!");
        long walletId = groupWallet.id;
        NullChecks.checkParameterNotNull(context, "context");
        Intent intent = new Intent(context, WalletDetailActivity.class);
        // wallet_id carries the wallet's local numeric id, sent alongside the jid extra below.
        intent.putExtra("wallet_id", walletId);
        // the pocket's remote id (its jid), which the wallet screen's tabs and payments use
        intent.putExtra("extra_kapu_id", groupWallet.jid);
        startActivity(intent);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    /**
     * Returns the view with id i from the fragment's current view, caching it per id. If getView()
     * is null, it returns null and caches nothing. A cache hit skips findViewById. A miss that
     * finds nothing stores null, so that id is searched again on the next call.
     */
    public final View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Holds no members. The byte constructor only delegates to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
